/*
 * Self-rendered interstitial. Each loadNativeAd fetches a feed ad, and when it arrives the code
 * builds the title-and-description view, appends a close button, adds the view centered on the
 * activity and reports a show. No ad is kept, so there is no separate show or hide step. A failed
 * load reports the error and asks XiaomiAd for the next slot.
 */
package com.velsavex.ad.xm;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.jni.JNIHelper;

/**
 * 自渲染原生插屏 ("diy"): 一个广告位一个, 用广告的标题和描述自建视图, 显示在界面中央, 带关闭按钮
 * 加载失败时交给列表中的下一个广告位
 */
public class NewNativeInterstitialAd {
    private XiaomiAd xiaomiAd;
    private Activity mActivity;
    private String posId;
    /**
     * Position of this slot in XiaomiAd's list; a failure passes index + 1.
     */
    private int index;

    public NewNativeInterstitialAd(XiaomiAd xiaomiAd, Activity activity, String posId, int index) {
        this.xiaomiAd = xiaomiAd;
        this.mActivity = activity;
        this.posId = posId;
        this.index = index;
    }

    public void loadNativeAd() {
        MMAdFeed adFeed = new MMAdFeed(mActivity, posId);
        adFeed.onCreate();
        adFeed.load(new MMAdConfig(), new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(MMFeedAd ad) {
                // final so that the close listener can capture it.
                final LinearLayout adView = NewImageNativeBannerAd.feedAdView(mActivity, ad);
                Button close = new Button(mActivity);
                close.setText("关闭");
                // Removing the view from its parent is the only way it leaves the screen.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                });
                adView.addView(close);
                // Each successful load adds a new view, so two loads before a close leave two
                // views on screen.
                mActivity.addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                xiaomiAd._iAdListeners.sendEvent(AdEventConfig.key.intersititial_show_all, AdEventConfig.intersititial_show_all);
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "自渲染插屏加载失败 " + posId + " " + error.errorMessage);
                // Fields are joined after the prefix with no separators, as in
                // "adId=a1code=5msg=x".
                xiaomiAd._iAdListeners.sendEvent(AdEventConfig.key.intersititial_show_error, AdEventConfig.intersititial_show_error + "adId=" + posId + "code=" + error.errorCode + "msg=" + error.errorMessage);
                xiaomiAd.showNewNativeInterstitialAd(index + 1);
            }
        });
    }
}
