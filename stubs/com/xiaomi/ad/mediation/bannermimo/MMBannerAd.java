/*
 * Stand-in for the MiMo ad SDK's loaded banner (com.xiaomi.ad.mediation), which no registry serves:
 * showing it adds a plain view naming its pos id to the banner container, then reports shown.
 */
package com.xiaomi.ad.mediation.bannermimo;

import com.xiaomi.ad.mediation.MMAdBase;
import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {
    private final MMAdConfig config;
    private final String posId;

    MMBannerAd(MMAdConfig config, String posId) {
        this.config = config;
        this.posId = posId;
    }

    public void show(final AdBannerActionListener listener) {
        MMAdBase.post(new Runnable() {
            @Override
            public void run() {
                MMAdBase.render(config.getContainer(), "banner", posId);
                listener.onAdShow();
            }
        });
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdRenderFail(int code, String msg);

        void onAdDismissed();
    }
}
