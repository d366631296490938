/*
 * Stand-in for the MiMo ad SDK's template ads (com.xiaomi.ad.mediation), which no registry serves: a
 * loaded template ad, once shown, adds a plain view naming its pos id to the template container.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdBase;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdTemplate extends MMAdBase {
    public MMAdTemplate(Context context, String posId) {
        super(context, posId);
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (hasPosId()) {
                    listener.onTemplateAdLoaded(new MMTemplateAd(config, posId));
                } else {
                    listener.onTemplateAdLoadError(noPosIdError());
                }
            }
        });
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(MMTemplateAd ad);

        void onTemplateAdLoadError(MMAdError error);
    }
}
