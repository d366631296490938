/*
 * Stand-in for the Xiaomi game center SDK (com.xiaomi.gamecenter.sdk), a sign-in service that no
 * registry serves. Init reports its end and the end of its splash; sign-in succeeds (a test may set
 * the code of the next sign-in once); exit answers 10001, the player's "exit". Callbacks are posted
 * to the main looper.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform instance = new MiCommplatform();
    private static int nextLoginCode = 0;

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** For tests: the code that the next sign-in answers, once. */
    public static void setNextLoginCode(int code) {
        nextLoginCode = code;
    }

    public static void Init(Context context, MiAppInfo appInfo, final OnInitProcessListener listener) {
        Log.i(TAG, "Init appId=" + appInfo.getAppId());
        post(new Runnable() {
            @Override
            public void run() {
                listener.finishInitProcess(new ArrayList<String>(), 0);
                listener.onMiSplashEnd();
            }
        });
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed " + activity.getClass().getName());
    }

    public void requestPermission(Activity activity) {
        Log.i(TAG, "requestPermission " + activity.getClass().getName());
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final int code = nextLoginCode;
        nextLoginCode = 0;
        Log.i(TAG, "miLogin -> " + code);
        post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(code, code == 0 ? new MiAccountInfo() : null);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        Log.i(TAG, "miAppExit -> 10001");
        post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(10001);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
