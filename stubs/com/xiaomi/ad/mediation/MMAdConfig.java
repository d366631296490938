/* Stand-in for the MiMo ad SDK's load settings (com.xiaomi.ad.mediation), which no registry serves. */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    public int rewardCount;
    public String userId;
    public int videoOrientation;

    private ViewGroup container;

    public static class Orientation {
        public static final int ORIENTATION_VERTICAL = 1;
        public static final int ORIENTATION_HORIZONTAL = 2;
    }

    public void setSplashActivity(Activity activity) {
        // the stand-in needs no activity: it renders into the container, or not at all
    }

    public void setInsertActivity(Activity activity) {
        // the stand-in needs no activity: it renders into the container, or not at all
    }

    public void setBannerActivity(Activity activity) {
        // the stand-in needs no activity: it renders into the container, or not at all
    }

    public void setRewardVideoActivity(Activity activity) {
        // the stand-in needs no activity: it renders into the container, or not at all
    }

    public void setSplashContainer(ViewGroup container) {
        this.container = container;
    }

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    public void setTemplateContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
