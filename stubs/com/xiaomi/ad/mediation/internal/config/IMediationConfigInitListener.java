/* Stand-in for the MiMo ad SDK (com.xiaomi.ad.mediation), which no registry serves. */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
