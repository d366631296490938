package com.velsavex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsavex.ad.xm.SplashActivity;
import com.velsavex.ad.xm.YsxyActivity;
import com.velsavex.adconfig.AdConfigServer;
import com.velsavex.jni.AdParamUtil;
import com.velsavex.jni.JNIHelper;
import com.velsavex.rzxswd.mi.GameActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the host's part, run under Robolectric with `mvn -B test -Dtest=GameExample`.
 * It starts the config-server stand-in, launches YsxyActivity, agrees, follows the splash into the
 * game stand-in and calls each job, printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private static AdConfigServer server;

    @BeforeClass
    public static void startConfigServer() throws Exception {
        server = AdConfigServer.start();
        System.setProperty("adconfig.base_url", server.baseUrl());
        System.setProperty("robolectric.logging", "stdout");
    }

    @AfterClass
    public static void stopConfigServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        for (int i = 0; i < 100 && AdParamUtil.getConfigParamString(RuntimeEnvironment.getApplication()).isEmpty(); i++) {
            Thread.sleep(100);
        }
        step("strategy fetched, decrypted and cached: " + AdParamUtil.getConfigParam(RuntimeEnvironment.getApplication()).length() + " keys");

        YsxyActivity ysxy = Robolectric.setupActivity(YsxyActivity.class);
        step("privacy dialog shown: " + ShadowAlertDialog.getLatestAlertDialog().isShowing() + ", agree");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(com.velsavex.ad.xm.R.id.dialog_yes).performClick();
        idle();
        Intent next = started(ysxy);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        idle();
        step("splash container: " + texts(splash.findViewById(com.velsavex.ad.xm.R.id.splash_container)));
        next = started(splash);

        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, next).setup();
        GameActivity game = controller.get();
        idle();
        step("permissions asked: " + shadowOf(game).getLastRequestedPermission().requestedPermissions.length);

        step("initNativeBanner, initNativeInterstitial");
        JNIHelper.getAd().initNativeBanner();
        JNIHelper.getAd().initNativeInterstitial();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        step("showVideo");
        JNIHelper.getAd().showVideo();
        idle();
        step("showBanner");
        JNIHelper.getAd().showBanner("{\"location\":\"home\",\"isTimeRefresh\":false}");
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        step("game views: " + texts(game.getWindow().getDecorView()));
        step("hideBanner");
        JNIHelper.getAd().hideBanner("{\"location\":\"home\"}");
        idle();
        step("showInterstitial");
        JNIHelper.getAd().showInterstitial();
        idle();
        step("showFullScreenVideo");
        JNIHelper.getAd().showFullScreenVideo();
        idle();
        step("showPrivacyAgreement");
        JNIHelper.getAd().showPrivacyAgreement();
        idle();
        step("privacy dialog shown: " + ShadowAlertDialog.getLatestAlertDialog().isShowing());
        step("gotoYSIntent, gotoMiniGameIntent");
        JNIHelper.getAd().gotoYSIntent();
        JNIHelper.getAd().gotoMiniGameIntent();
        started(game);
        started(game);
        step("the player leaves the game for 61 s, then comes back (doRestart)");
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        step("gameExit");
        JNIHelper.getAd().gameExit();
        idle();
        step("game finished: " + game.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void step(String text) {
        System.out.println("==> " + text);
    }

    private static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        step("started: " + intent);
        return intent;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder builder = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                builder.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return builder.toString();
    }
}
