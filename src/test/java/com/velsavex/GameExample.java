/*
 * Walks the whole host flow once, printing each step with a ==> prefix. Each stage launches the
 * next activity from the intent the previous one started: YsxyActivity after agreeing, then
 * SplashActivity once its permissions are granted, then GameActivity. The order of steps therefore
 * matters. Once in the game, it calls each ad job on JNIHelper.getAd(), comes back after 61 s
 * away, and ends with gameExit.
 */
package com.velsavex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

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

import static com.velsavex.GameTestBase.idle;
import static com.velsavex.GameTestBase.texts;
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
        // Points the app's strategy fetch at the local server. Logging to stdout puts the
        // library's log lines among the printed steps.
        System.setProperty("adconfig.base_url", server.baseUrl());
        System.setProperty("robolectric.logging", "stdout");
    }

    @AfterClass
    public static void stopConfigServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        // Waits up to 100 × 100 ms of real sleep, about 10 s, for the cached strategy.
        for (int i = 0; i < 100 && AdParamUtil.getConfigParamString(RuntimeEnvironment.getApplication()).isEmpty(); i++) {
            Thread.sleep(100);
        }
        step("strategy fetched, decrypted and cached: " + AdParamUtil.getConfigParam(RuntimeEnvironment.getApplication()).length() + " keys");

        YsxyActivity ysxy = Robolectric.setupActivity(YsxyActivity.class);
        step("privacy dialog shown: " + ShadowAlertDialog.getLatestAlertDialog().isShowing() + ", agree");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(com.velsavex.ad.xm.R.id.dialog_yes).performClick();
        idle(0);
        // The intent YsxyActivity started after agreement becomes the splash's launch intent.
        Intent next = started(ysxy);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        idle(0);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        step("splash permissions asked: " + asked.length + ", granted");
        // new int[n] is all zeros, which is PackageManager.PERMISSION_GRANTED, so every permission
        // asked for is reported as granted.
        splash.onRequestPermissionsResult(1024, asked, new int[asked.length]);
        idle(0);
        step("splash container: " + texts(splash.findViewById(com.velsavex.ad.xm.R.id.splash_container)));
        // The splash's next started intent launches the game.
        next = started(splash);

        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, next).setup();
        GameActivity game = controller.get();
        idle(0);
        step("permissions asked: " + shadowOf(game).getLastRequestedPermission().requestedPermissions.length);

        step("initNativeBanner, initNativeInterstitial");
        JNIHelper.getAd().initNativeBanner();
        JNIHelper.getAd().initNativeInterstitial();
        // 4 s of looper time pass before showVideo.
        idle(4000);
        step("showVideo");
        JNIHelper.getAd().showVideo();
        idle(0);
        step("showBanner");
        JNIHelper.getAd().showBanner("{\"location\":\"home\",\"isTimeRefresh\":false}");
        idle(1000);
        step("game views: " + texts(game.getWindow().getDecorView()));
        step("hideBanner");
        JNIHelper.getAd().hideBanner("{\"location\":\"home\"}");
        idle(0);
        step("showInterstitial");
        JNIHelper.getAd().showInterstitial();
        idle(0);
        step("showFullScreenVideo");
        JNIHelper.getAd().showFullScreenVideo();
        idle(0);
        step("showPrivacyAgreement");
        JNIHelper.getAd().showPrivacyAgreement();
        idle(0);
        step("privacy dialog shown: " + ShadowAlertDialog.getLatestAlertDialog().isShowing());
        step("gotoYSIntent, gotoMiniGameIntent");
        JNIHelper.getAd().gotoYSIntent();
        JNIHelper.getAd().gotoMiniGameIntent();
        // getNextStartedActivity removes each intent it returns, so the two calls print the two
        // link intents in order.
        started(game);
        started(game);
        step("the player leaves the game for 61 s, then comes back (doRestart)");
        // Pause and stop, 61 s of looper time, then restart: this is the return to the game.
        controller.pause().stop();
        idle(61000);
        controller.restart().start().resume();
        idle(1000);
        step("gameExit");
        JNIHelper.getAd().gameExit();
        idle(0);
        step("game finished: " + game.isFinishing());
    }

    private static void step(String text) {
        System.out.println("==> " + text);
    }

    /**
     * Prints and returns the oldest started intent not yet taken, or null when there is none.
     */
    private static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        step("started: " + intent);
        return intent;
    }
}
