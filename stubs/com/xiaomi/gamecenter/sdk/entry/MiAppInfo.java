/* Stand-in for the Xiaomi game center SDK's app settings (com.xiaomi.gamecenter.sdk), which no registry serves. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    private String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        // the stand-in signs nothing with the key
    }

    public String getAppId() {
        return appId;
    }
}
