/* Stand-in for the MiMo ad SDK's start (com.xiaomi.ad.mediation), which no registry serves. */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdBase;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Posted init succeeds for any non-empty appId, else fails with -1; context is ignored.
 */
public class MiMoNewSdk {
    public static void init(Context context, final String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        Log.i("MiMoNewSdk", "init appId=" + appId + " appName=" + appName + " debug=" + config.debug + " staging=" + config.staging);
        MMAdBase.post(new Runnable() {
            @Override
            public void run() {
                if (appId != null && !appId.isEmpty()) {
                    listener.onSuccess();
                } else {
                    listener.onFailed(-1);
                }
            }
        });
    }
}
