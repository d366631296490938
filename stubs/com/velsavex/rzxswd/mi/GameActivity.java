/*
 * Stand-in for the game's main activity (the host, which is the game engine's and not here): sdk_config's
 * mainClass. It hands itself in as the game's IAdListeners, printing what it gets (and keeping it in
 * received), and forwards its lifecycle to the ad and the statistics, as the game does.
 */
package com.velsavex.rzxswd.mi;

import android.app.Activity;
import android.os.Bundle;

import com.velsavex.jni.JNIHelper;
import com.velsavex.sdk.IAdListeners;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends Activity implements IAdListeners {
    public final List<String> received = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JNIHelper.init(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JNIHelper.getAd().doResume();
        JNIHelper.getStatistics().doResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JNIHelper.getAd().doPause();
        JNIHelper.getStatistics().doPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JNIHelper.getAd().doRestart();
        JNIHelper.getStatistics().doRestart();
    }

    @Override
    public void sendEvent(String eventId, String eventDesc) {
        print("sendEvent " + eventId + " " + eventDesc);
    }

    @Override
    public void doComplete(String adType) {
        print("doComplete " + adType);
    }

    @Override
    public void doFail(String adType, String msg) {
        print("doFail " + adType + " " + msg);
    }

    private void print(String line) {
        received.add(line);
        System.out.println("[game] " + line);
    }
}
