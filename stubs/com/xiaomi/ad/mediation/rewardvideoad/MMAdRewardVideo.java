/* Stand-in for the MiMo ad SDK's rewarded video (com.xiaomi.ad.mediation), which no registry serves. */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdBase;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Load ignores config and fetches nothing: hasPosId alone picks loaded or error.
 */
public class MMAdRewardVideo extends MMAdBase {
    public MMAdRewardVideo(Context context, String posId) {
        super(context, posId);
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (hasPosId()) {
                    listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
                } else {
                    listener.onRewardVideoAdLoadError(noPosIdError());
                }
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
