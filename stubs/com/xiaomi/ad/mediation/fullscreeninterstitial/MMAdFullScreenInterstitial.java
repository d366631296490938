/*
 * Stand-in for the MiMo ad SDK's full-screen interstitial (com.xiaomi.ad.mediation), which no registry
 * serves: a load logs its pos id and the video orientation asked for.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdBase;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial extends MMAdBase {
    public MMAdFullScreenInterstitial(Context context, String posId) {
        super(context, posId);
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        Log.i("MMAdFullScreenInterstitial", "load " + posId + " videoOrientation " + config.videoOrientation);
        post(new Runnable() {
            @Override
            public void run() {
                if (hasPosId()) {
                    listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
                } else {
                    listener.onFullScreenInterstitialAdLoadError(noPosIdError());
                }
            }
        });
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
