/*
 * Self-rendered banner. loadNativeAd fetches a feed ad, keeps it and shows it at once, and
 * showNativeAd can show the kept ad again at another size without reloading. Each show removes
 * this instance's previous view first, so it has at most one view on screen. hideNativeAd removes
 * the view but keeps the ad, and a failed load reports the error and asks XiaomiAd for the next
 * slot with the same size.
 */
package com.velsavex.ad.xm;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.jni.JNIHelper;

/**
 * 自渲染原生 banner ("diy"): 一个广告位一个, 用广告的标题和描述自建视图, 显示在界面底部
 * 加载失败时交给列表中的下一个广告位; 尺寸由 loadNativeAd / showNativeAd 给出
 */
public class NewImageNativeBannerAd {
    private XiaomiAd xiaomiAd;
    private Activity mActivity;
    private String posId;
    private int index;
    /**
     * The last loaded ad; it stays set after hideNativeAd so that showNativeAd can reuse it.
     */
    private MMFeedAd mFeedAd = null;
    /**
     * The view on screen, or null when it is hidden or was never shown.
     */
    private LinearLayout adView = null;

    public NewImageNativeBannerAd(XiaomiAd xiaomiAd, Activity activity, String posId, int height, int index) {
        this.xiaomiAd = xiaomiAd;
        this.mActivity = activity;
        this.posId = posId;
        this.index = index;
    }

    public void loadNativeAd(final int banner_show_height, final int banner_show_width) {
        MMAdFeed adFeed = new MMAdFeed(mActivity, posId);
        adFeed.onCreate();
        adFeed.load(new MMAdConfig(), new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(MMFeedAd ad) {
                mFeedAd = ad;
                showNativeAd(banner_show_height, banner_show_width);
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "自渲染banner加载失败 " + posId + " " + error.errorMessage);
                xiaomiAd._iAdListeners.sendEvent(AdEventConfig.key.banner_show_error, AdEventConfig.banner_show_error + "adId=" + posId + "code=" + error.errorCode + "msg=" + error.errorMessage);
                // The same width and height pass down the chain, so every slot shows at the size
                // first asked for.
                xiaomiAd.showImageNativeBannerAd(banner_show_height, banner_show_width, index + 1);
            }
        });
    }

    /**
     * 以给定尺寸显示已加载的广告, 没有则不显示
     */
    public void showNativeAd(int banner_show_height, int banner_show_width) {
        if (mFeedAd == null) {
            return;
        }
        // Removing the old view first keeps repeated calls from stacking banners.
        hideNativeAd();
        adView = feedAdView(mActivity, mFeedAd);
        // Sizes are pixels; the view sits at the bottom center at exactly width by height.
        mActivity.addContentView(adView, new FrameLayout.LayoutParams(banner_show_width, banner_show_height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        xiaomiAd.isShowBanner = true;
        xiaomiAd._iAdListeners.sendEvent(AdEventConfig.key.banner_show_all, AdEventConfig.banner_show_all);
    }

    public void hideNativeAd() {
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            // Cleared so that a second hide does nothing.
            adView = null;
        }
    }

    /**
     * 自渲染广告的视图: 标题和描述
     */
    static LinearLayout feedAdView(Activity activity, MMFeedAd ad) {
        // Title above description in one vertical column; NewNativeInterstitialAd appends its
        // close button as a third child.
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        layout.addView(title);
        TextView description = new TextView(activity);
        description.setText(ad.getDescription());
        layout.addView(description);
        return layout;
    }
}
