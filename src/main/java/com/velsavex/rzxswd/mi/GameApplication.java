/*
 * Once the Application is set up, registers a XiaomiAd and a YouMeng with JNIHelper, which reads
 * the SDK config and runs their application hooks.
 */
package com.velsavex.rzxswd.mi;

import android.app.Application;

import com.velsavex.ad.xm.XiaomiAd;
import com.velsavex.jni.JNIHelper;
import com.velsavex.youmeng.statistics.YouMeng;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        JNIHelper.doApplication(this, new XiaomiAd(), new YouMeng());
    }
}
