/*
 * Stand-in for the MiMo ad SDK's splash ad (com.xiaomi.ad.mediation), which no registry serves: a
 * loaded splash adds a plain view naming its pos id to the splash container, reports shown, then
 * dismissed.
 */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdBase;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash extends MMAdBase {
    public MMAdSplash(Context context, String posId) {
        super(context, posId);
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (hasPosId()) {
                    render(config.getContainer(), "splash", posId);
                    listener.onAdShow();
                    listener.onAdDismissed();
                } else {
                    listener.onError(noPosIdError());
                }
            }
        });
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);

        void onAdDismissed();

        void onAdClicked();
    }
}
