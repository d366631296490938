/* Stand-in for the MiMo ad SDK's loaded template ad (com.xiaomi.ad.mediation), which no registry serves. */
package com.xiaomi.ad.mediation.template;

import com.xiaomi.ad.mediation.MMAdBase;
import com.xiaomi.ad.mediation.MMAdConfig;

/**
 * showAd only posts a render of posId into config's container, then onAdShow.
 */
public class MMTemplateAd {
    private final MMAdConfig config;
    private final String posId;

    MMTemplateAd(MMAdConfig config, String posId) {
        this.config = config;
        this.posId = posId;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        MMAdBase.post(new Runnable() {
            @Override
            public void run() {
                MMAdBase.render(config.getContainer(), "template", posId);
                listener.onAdShow();
            }
        });
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();
    }
}
