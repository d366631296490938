/* Stand-in for the Xiaomi game center SDK (com.xiaomi.gamecenter.sdk), which no registry serves. */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> permission, int notGrantPermissionCount);

    void onMiSplashEnd();
}
