/* Stand-in for the MiMo ad SDK's reward (com.xiaomi.ad.mediation), which no registry serves. */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
