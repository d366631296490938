/*
 * Shared load path for template ads, where a subclass supplies the layout, the show handling and
 * the failure handling. loadNativeAd puts one container on the activity and asks the ad SDK to
 * load into it. On success it shows the ad, and onShow runs when the SDK reports the show.
 * Failures are logged and passed to onLoadError with the slot's id, code and message.
 */
package com.velsavex.ad.xm;

import android.app.Activity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

/**
 * 原生模板广告 ("mod") 的一个广告位: 广告 SDK 渲染进添加到界面的容器
 */
abstract class NativeTemplateAd {
    protected XiaomiAd xiaomiAd;
    protected Activity mActivity;
    protected String posId;
    /**
     * Position of this slot in XiaomiAd's list; subclasses pass index + 1 on failure.
     */
    protected int index;
    protected FrameLayout container = null;

    NativeTemplateAd(XiaomiAd xiaomiAd, Activity activity, String posId, int index) {
        this.xiaomiAd = xiaomiAd;
        this.mActivity = activity;
        this.posId = posId;
        this.index = index;
    }

    public void loadNativeAd() {
        // The container is added once and reused by later loads, so repeated loads do not stack
        // containers.
        if (container == null) {
            container = new FrameLayout(mActivity);
            mActivity.addContentView(container, layoutParams());
        }
        // Clears the previous ad before the next one renders into the same container.
        container.removeAllViews();
        // A new template loader is made on every call.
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
                        onShow();
                    }
                });
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生模板广告加载失败 " + posId + " " + error.errorMessage);
                // The fields have no separators: posId "a1", code 5 and msg "x" give
                // "adId=a1code=5msg=x".
                onLoadError("adId=" + posId + "code=" + error.errorCode + "msg=" + error.errorMessage);
            }
        });
    }

    protected abstract FrameLayout.LayoutParams layoutParams();

    protected abstract void onShow();

    /**
     * 加载失败: 上报并交给列表中的下一个广告位
     */
    protected abstract void onLoadError(String error);
}
