/*
 * Runs SplashActivity under Robolectric through consent, runtime permissions, Mi sign-in and the
 * splash ad, and checks that it starts GameActivity exactly once. Each test sets the activity up
 * through start, which grants the permissions, or through open, which grants none. Both load the
 * strategy and return the first activity the splash started, or null while the splash is still
 * waiting. A second getNextStartedActivity that gives null proves the game was not started again.
 * The splash ad is read back as the text of splash_container, which is empty when no ad was drawn.
 */
package com.velsavex;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.velsavex.ad.xm.R;
import com.velsavex.ad.xm.SplashActivity;
import com.velsavex.ad.xm.XiaomiAd;
import com.velsavex.jni.JNIHelper;
import com.velsavex.rzxswd.mi.GameActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash (SplashActivity): consent, sign-in, splash ad, then the game's main class. */
public class SplashTest extends GameTestBase {
    /**
     * Set by open and read by every later assertion on the running splash.
     */
    private SplashActivity splash;

    private Intent start() throws Exception {
        // Granting both permissions up front keeps the splash from asking for them.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open();
    }

    private Intent open() throws Exception {
        strategy("{}");
        splash = Robolectric.setupActivity(SplashActivity.class);
        // Called so that the stub SDK's callbacks, which are posted to the main looper, can run
        // before the started activity is read.
        idle(0);
        return shadowOf(splash).getNextStartedActivity();
    }

    private String splashAd() {
        return texts(splash.findViewById(R.id.splash_container));
    }

    private static void assertGame(Intent intent) {
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void returningPlayerSignsInSeesSplashAdThenGame() throws Exception {
        consent();
        assertGame(start());
        assertEquals("[splash ad splash_pos_1]", splashAd());
        assertTrue(splash.isFinishing());
    }

    /** A returning player without the permissions answers the system dialog with result for each. */
    private void answerPermissions(int result) throws Exception {
        consent();
        open();
        // Without granted permissions the splash asks for them; each name it asked for is answered
        // with the given result.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        splash.onRequestPermissionsResult(1024, asked, results);
        idle(0);
    }

    @Test
    public void permissionGrantedInSystemDialogShowsSplashAdOnce() throws Exception {
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        assertEquals("[splash ad splash_pos_1]", splashAd());
        assertGame(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void permissionDeniedOpensGameOnceWithoutSplashAd() throws Exception {
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertEquals("", splashAd());
        assertGame(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void otherPermissionDeniedWhileSplashAdLoadsOpensGameOnce() throws Exception {
        consent();
        idle(0);
        XiaomiAd.miSplashEnd = false;
        assertNull(start());
        XiaomiAd.miSplashEnd = true;
        // Runs only the next queued main-looper task, so the permission result below arrives while
        // the splash ad is still loading.
        shadowOf(Looper.getMainLooper()).runOneTask();
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        idle(0);
        assertEquals("[splash ad splash_pos_1]", splashAd());
        assertGame(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void firstRunAsksConsentFirst() throws Exception {
        assertNull(start());
        // Without consent nothing starts; the game opens only after the dialog's yes button is
        // clicked.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_yes).performClick();
        idle(0);
        assertGame(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void portraitOpensGameWithoutSplashAd() throws Exception {
        consent();
        // In portrait the splash ad is skipped, but the game still opens.
        JNIHelper.getSdkConfig().screenOrientation = "portrait";
        assertGame(start());
        assertEquals("", splashAd());
    }

    @Test
    public void landscapeWaitsForGameCenterSplashEnd() throws Exception {
        consent();
        idle(0);
        XiaomiAd.miSplashEnd = false;
        assertNull(start());
        // With miSplashEnd false, no game has started even after 1000 ms; once it is true, 200 ms
        // more is enough for the game to open.
        idle(1000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        XiaomiAd.miSplashEnd = true;
        idle(200);
        assertGame(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void cancelledSignInTriesAgain() throws Exception {
        consent();
        // With -12 as the next login result, miLogin is logged twice: sign-in is tried again, and
        // then the game opens.
        MiCommplatform.setNextLoginCode(-12);
        assertGame(start());
        assertEquals(2, ShadowLog.getLogsForTag("MiCommplatform").stream().filter(log -> log.msg.startsWith("miLogin")).count());
    }

    @Test
    public void signInInProgressWaits() throws Exception {
        consent();
        // With -18006, sign-in is tried only once and the splash keeps waiting, so no activity
        // starts.
        MiCommplatform.setNextLoginCode(-18006);
        assertNull(start());
        assertEquals(1, ShadowLog.getLogsForTag("MiCommplatform").stream().filter(log -> log.msg.startsWith("miLogin")).count());
    }

    @Test
    public void splashAdLoadErrorStillOpensGame() throws Exception {
        consent();
        // An empty splash pos id fails to load in the stub SDK; the game opens anyway, without a
        // splash ad.
        JNIHelper.getAdConfig("XiaomiAd").splash_pos_id = "";
        assertGame(start());
        assertEquals("", splashAd());
    }
}
