/* Stand-in for the MiMo ad SDK's banner (com.xiaomi.ad.mediation), which no registry serves. */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdBase;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner extends MMAdBase {
    public MMAdBanner(Context context, String posId) {
        super(context, posId);
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (hasPosId()) {
                    listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config, posId)));
                } else {
                    listener.onBannerAdLoadError(noPosIdError());
                }
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
