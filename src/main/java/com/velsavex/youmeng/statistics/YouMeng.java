/*
 * Sends app lifecycle calls and custom events to an analytics library through the IStatistics
 * interface. init stores the context and starts UMConfigure with JNIHelper's umId and a channel
 * name. doApplication creates the UM helper, and doResume and doPause forward to it only after
 * that call. doOnEventObject reports events through MobclickAgent with the context saved by init.
 * The other lifecycle hooks do nothing.
 */
package com.velsavex.youmeng.statistics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.velsavex.jni.JNIHelper;
import com.velsavex.sdk.ILoginListeners;
import com.velsavex.sdk.IStatistics;

import java.util.Map;

public class YouMeng implements IStatistics {
    private Context _app = null;
    private UM _um = null;

    @Override
    public void init(Context gameObject, ILoginListeners listeners) {
        this._app = gameObject;
        String channel = JNIHelper.getSdkConfig().channel;
        // For the "toutiao" channel the name comes from HumeSDK and falls back to "toutiao" when
        // HumeSDK returns null or empty; every other channel is passed to UMConfigure unchanged.
        if (channel.equals("toutiao")) {
            String sdkChannel = HumeSDK.getChannel(gameObject);
            if (sdkChannel == null || "".equals(sdkChannel)) {
                sdkChannel = "toutiao";
            }
            UMConfigure.init(gameObject, JNIHelper.getSdkConfig().umId, sdkChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
        } else {
            UMConfigure.init(gameObject, JNIHelper.getSdkConfig().umId, JNIHelper.getSdkConfig().channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        }
    }

    @Override
    public void doStart() {

    }

    @Override
    public void doRestart() {

    }

    @Override
    public void doNewIntent(Intent intent) {

    }

    @Override
    public void doResume() {
        // _um stays null until doApplication runs, so resume calls made before then are ignored.
        if(_um!=null){
            _um.doResume(_app);
        }
    }

    @Override
    public void doPause() {
        if(_um!=null){
            _um.doPause(_app);
        }
    }

    @Override
    public void doStop() {

    }

    @Override
    public void doDestroy() {

    }

    @Override
    public void doOnConfigurationChanged(Configuration paramConfiguration) {

    }

    @Override
    public void doOnTrimMemory() {

    }

    @Override
    public void doOnTerminate() {

    }

    @Override
    public void doOnLowMemory() {

    }

    @Override
    public void doApplication(Context mApplication) {
        _um = new UM(mApplication);
    }

    @Override
    public void doOnEventObject(String eventId,Map eventParams) {
        Log.i("doOnEventObject","doOnEventObject: "+eventId);
        // _app is the context saved by init and is null if init has not run yet.
        MobclickAgent.onEventObject(_app,eventId,eventParams);
    }

    @Override
    public void doAttachBaseContext(Context paramContext) {

    }

}
