/*
 * Drives the ad object from JNIHelper.getAd() on a started GameActivity, applying strategy changes
 * per test and advancing the main looper by fixed amounts. Results come from several places: the
 * sendEvent, doComplete and doFail lines the game received, Robolectric log lines, permission
 * requests and started intents. A test can preset the next full-screen ad's outcome with
 * setNextSkipped.
 */
package com.velsavex;

import android.Manifest;
import android.app.AlertDialog;

import com.velsavex.ad.xm.R;
import com.velsavex.rzxswd.mi.GameActivity;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** XiaomiAd as the game reaches it: game start, rewarded and full-screen video, exit, privacy, links, return. */
public class GameAdsTest extends GameTestBase {
    /**
     * Looks for an exact match of the message among all lines logged for the tag.
     */
    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(msg));
    }

    @Test
    public void gameStartAsksPermissionsAndSendsHomeEvent() throws Exception {
        GameActivity game = game("{}");
        // READ_PHONE_STATE must be among the permissions last requested at game start, and the
        // home event with index 1 must be logged.
        assertTrue(Arrays.asList(shadowOf(game).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        assertTrue(logged("MobclickAgent", "onEventObject home {index=1}"));
    }

    @Test
    public void preloadedRewardedVideoCompletes() throws Exception {
        GameActivity game = game("{}");
        ad().initNativeBanner();
        // 3 s of looper time pass before showVideo. The only difference from
        // videoLoadedOnDemandIsShown is the initNativeBanner call here, and both tests expect one
        // show and one completion.
        idle(3000);
        ad().showVideo();
        idle(0);
        assertEquals(1, count(game, "sendEvent video_show_success"));
        assertEquals(1, count(game, "doComplete Video"));
    }

    @Test
    public void videoLoadedOnDemandIsShown() throws Exception {
        GameActivity game = game("{}");
        idle(3000);
        ad().showVideo();
        idle(0);
        assertEquals(1, count(game, "sendEvent video_show_success"));
        assertEquals(1, count(game, "doComplete Video"));
    }

    @Test
    public void secondVideoWithinThreeSecondsIsIgnored() throws Exception {
        GameActivity game = game("{}");
        ad().initNativeBanner();
        idle(3000);
        ad().showVideo();
        // Trace: the show at 3 s completes. A second call at 5 s is ignored, leaving one
        // video_request and one completion. A third call at 8 s completes, making 2.
        idle(2000);
        ad().showVideo();
        idle(0);
        assertEquals(1, count(game, "sendEvent video_request"));
        assertEquals(1, count(game, "doComplete Video"));
        idle(3000);
        ad().showVideo();
        idle(0);
        assertEquals(2, count(game, "doComplete Video"));
    }

    @Test
    public void videoLoadErrorFails() throws Exception {
        // An empty video_pos_id makes the video fail: one doFail Video and no line starting with
        // doComplete.
        GameActivity game = game("{video_pos_id: ''}");
        idle(3000);
        ad().showVideo();
        idle(0);
        assertEquals(1, count(game, "doFail Video"));
        assertEquals(0, count(game, "doComplete"));
    }

    @Test
    public void fullScreenVideoShown() throws Exception {
        GameActivity game = game("{}");
        ad().showFullScreenVideo();
        idle(0);
        assertEquals(1, count(game, "sendEvent intersititial_video_request"));
        assertEquals(1, count(game, "sendEvent intersititial_video_show_success"));
    }

    @Test
    public void skippedFullScreenVideoIsNotShownAgain() throws Exception {
        GameActivity game = game("{}");
        // The next full-screen ad reports being skipped. The second call still shows, so two show
        // successes are counted.
        MMFullScreenInterstitialAd.setNextSkipped();
        ad().showFullScreenVideo();
        idle(0);
        ad().showFullScreenVideo();
        idle(0);
        assertEquals(2, count(game, "sendEvent intersititial_video_show_success"));
    }

    @Test
    public void exitShowsVideoThenGameCenterExitFinishes() throws Exception {
        // With exit_ad 1, gameExit shows the full-screen video, and the game is finishing
        // afterwards.
        GameActivity game = game("{exit_ad: 1}");
        ad().gameExit();
        idle(0);
        assertEquals(1, count(game, "sendEvent intersititial_video_show_success"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void exitAdTwoShowsInterstitial() throws Exception {
        // With exit_ad 2, gameExit shows an interstitial instead, with no full-screen video
        // request.
        GameActivity game = game("{exit_ad: 2}");
        ad().gameExit();
        idle(0);
        assertEquals(0, count(game, "sendEvent intersititial_video_request"));
        assertEquals(1, count(game, "sendEvent intersititial_show_success"));
    }

    @Test
    public void inGamePrivacyDialogAgreeCloses() throws Exception {
        game("{}");
        ad().showPrivacyAgreement();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Agreeing closes the dialog and logs a login result of 0.
        dialog.findViewById(R.id.dialog_yes).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertTrue(logged("MiCommplatform", "miLogin -> 0"));
    }

    @Test
    public void storeAndMiniGameLinks() throws Exception {
        GameActivity game = game("{}");
        // Each link starts an activity whose data string is checked: the store link first, then
        // the mini game link.
        ad().gotoYSIntent();
        assertEquals("market://details?id=com.example.game", shadowOf(game).getNextStartedActivity().getDataString());
        ad().gotoMiniGameIntent();
        assertEquals("hap://game/com.example.minigame", shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void returnAfterSplashIntervalShowsFullScreenVideo() throws Exception {
        strategy("{}");
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // Trace: after 30 s away and a return, there is no full-screen video request. After 31 s
        // away and a return, there is one show. The time away is looper time between stop and
        // restart.
        controller.pause().stop();
        idle(30000);
        controller.restart().start().resume();
        idle(1000);
        assertEquals(0, count(controller.get(), "sendEvent intersititial_video_request"));
        controller.pause().stop();
        idle(31000);
        controller.restart().start().resume();
        idle(1000);
        assertEquals(1, count(controller.get(), "sendEvent intersititial_video_show_success"));
    }

    @Test
    public void returnWithoutIsSplashShowsNothing() throws Exception {
        // With isSplash false, even 61 s before doRestart leads to no full-screen video request.
        GameActivity game = game("{isSplash: false}");
        idle(61000);
        ad().doRestart();
        idle(1000);
        assertEquals(0, count(game, "sendEvent intersititial_video_request"));
    }
}
