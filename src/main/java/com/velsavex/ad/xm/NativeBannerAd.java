package com.velsavex.ad.xm;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.jni.JNIHelper;

/**
 * 原生模板 banner ("mod"): 一个广告位一个, 广告 SDK 渲染进添加在界面底部的容器
 * 加载失败时交给列表中的下一个广告位
 */
public class NativeBannerAd {
    private XiaomiAd xiaomiAd;
    private Activity mActivity;
    private String posId;
    private int height;
    private int index;
    private FrameLayout container = null;

    public NativeBannerAd(XiaomiAd xiaomiAd, Activity activity, String posId, int height, int index) {
        this.xiaomiAd = xiaomiAd;
        this.mActivity = activity;
        this.posId = posId;
        this.height = height;
        this.index = index;
    }

    public void loadNativeAd() {
        if (container == null) {
            container = new FrameLayout(mActivity);
            mActivity.addContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        }
        container.removeAllViews();
        MMAdTemplate adTemplate = new MMAdTemplate(mActivity, posId);
        adTemplate.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.setTemplateContainer(container);
        adTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(MMTemplateAd ad) {
                ad.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        container.setVisibility(View.VISIBLE);
                        xiaomiAd.isShowBanner = true;
                        xiaomiAd._iAdListeners.sendEvent(AdEventConfig.key.banner_show_all, AdEventConfig.banner_show_all);
                    }
                });
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生模板banner加载失败 " + posId + " " + error.errorMessage);
                xiaomiAd._iAdListeners.sendEvent(AdEventConfig.key.banner_show_error, AdEventConfig.banner_show_error + "adId=" + posId + "code=" + error.errorCode + "msg=" + error.errorMessage);
                xiaomiAd.showNativeBannerAd(index + 1);
            }
        });
    }

    public void hideNativeAd() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
