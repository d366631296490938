/*
 * Template banner slot pinned full width to the bottom at a fixed pixel height. When the SDK
 * reports the ad shown, it marks the banner as shown, and a failed load is handed to the next
 * slot.
 */
package com.velsavex.ad.xm;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.velsavex.configs.AdEventConfig;

/**
 * 原生模板 banner ("mod"): 一个广告位一个, 显示在界面底部
 */
public class NativeBannerAd extends NativeTemplateAd {
    /**
     * Pixel height given to FrameLayout.LayoutParams; the width always fills the parent.
     */
    private int height;

    public NativeBannerAd(XiaomiAd xiaomiAd, Activity activity, String posId, int height, int index) {
        super(xiaomiAd, activity, posId, index);
        this.height = height;
    }

    @Override
    protected FrameLayout.LayoutParams layoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM);
    }

    @Override
    protected void onShow() {
        // Needed because hideNativeAd leaves the container GONE and a later load does not make it
        // visible again.
        container.setVisibility(View.VISIBLE);
        xiaomiAd.isShowBanner = true;
        xiaomiAd._iAdListeners.sendEvent(AdEventConfig.key.banner_show_all, AdEventConfig.banner_show_all);
    }

    @Override
    protected void onLoadError(String error) {
        xiaomiAd._iAdListeners.sendEvent(AdEventConfig.key.banner_show_error, AdEventConfig.banner_show_error + error);
        // index + 1 asks XiaomiAd for the next slot in its list.
        xiaomiAd.showNativeBannerAd(index + 1);
    }

    public void hideNativeAd() {
        // The container exists only after the first loadNativeAd; the ad inside is kept, only
        // hidden.
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
