/*
 * Template interstitial slot centered at its own size; it reports each show, and on a failed load
 * it reports the error and moves to the next slot.
 */
package com.velsavex.ad.xm;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.velsavex.configs.AdEventConfig;

/**
 * 原生模板插屏 ("mod"): 一个广告位一个, 显示在界面中央
 */
public class NativeInterstitialAd extends NativeTemplateAd {
    public NativeInterstitialAd(XiaomiAd xiaomiAd, Activity activity, String posId, int index) {
        super(xiaomiAd, activity, posId, index);
    }

    @Override
    protected FrameLayout.LayoutParams layoutParams() {
        // WRAP_CONTENT lets the rendered template decide the size.
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    protected void onShow() {
        // Unlike the banner, it neither changes visibility nor sets isShowBanner.
        xiaomiAd._iAdListeners.sendEvent(AdEventConfig.key.intersititial_show_all, AdEventConfig.intersititial_show_all);
    }

    @Override
    protected void onLoadError(String error) {
        xiaomiAd._iAdListeners.sendEvent(AdEventConfig.key.intersititial_show_error, AdEventConfig.intersititial_show_error + error);
        xiaomiAd.showNativeInterstitialAd(index + 1);
    }
}
