/*
 * Stand-in for the MiMo ad SDK's feed ads (com.xiaomi.ad.mediation), which no registry serves: a
 * loaded feed ad carries a title and a description made from its pos id; the app draws it itself.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdBase;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFeed extends MMAdBase {
    public MMAdFeed(Context context, String posId) {
        super(context, posId);
    }

    public void load(MMAdConfig config, final FeedAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (hasPosId()) {
                    listener.onFeedAdLoaded(new MMFeedAd("feed ad " + posId, "description of feed ad " + posId));
                } else {
                    listener.onFeedAdLoadError(noPosIdError());
                }
            }
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(MMFeedAd ad);

        void onFeedAdLoadError(MMAdError error);
    }
}
