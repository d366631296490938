/*
 * Stand-in for the MiMo ad SDK's loaded full-screen interstitial (com.xiaomi.ad.mediation), which no
 * registry serves: showing it reports shown, video complete and closed (a test may have the next one
 * skipped instead of completed, once). An ad shows once: showing it again fails to render.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdBase;

public class MMFullScreenInterstitialAd {
    private static boolean nextSkipped = false;
    private FullScreenInterstitialAdInteractionListener listener;
    private boolean shown = false;

    /** For tests: the next ad shown is skipped, then closed, once. */
    public static void setNextSkipped() {
        nextSkipped = true;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final boolean again = shown;
        final boolean skipped = nextSkipped;
        shown = true;
        nextSkipped = false;
        MMAdBase.post(new Runnable() {
            @Override
            public void run() {
                if (again) {
                    listener.onAdRenderFail(MMFullScreenInterstitialAd.this, -400, "ad already shown");
                    return;
                }
                listener.onAdShown(MMFullScreenInterstitialAd.this);
                if (skipped) {
                    listener.onAdVideoSkipped(MMFullScreenInterstitialAd.this);
                } else {
                    listener.onAdVideoComplete(MMFullScreenInterstitialAd.this);
                }
                listener.onAdClosed(MMFullScreenInterstitialAd.this);
            }
        });
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }
}
