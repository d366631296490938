/* Stand-in for the Xiaomi game center SDK (com.xiaomi.gamecenter.sdk), which no registry serves. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
