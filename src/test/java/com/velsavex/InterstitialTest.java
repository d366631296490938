/*
 * Each test builds the game from a strategy JSON, calls showInterstitial, then reads the outcome
 * from the events GameActivity records, from the stub SDK's log or from the text on screen. idle
 * comes before those reads because the stub SDK posts every callback to the main looper.
 */
package com.velsavex;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.velsavex.rzxswd.mi.GameActivity;
import com.xiaomi.ad.mediation.MMAdConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The interstitial: interval, first type, every show_default_interval-th call swapped, fallback along interstitial_ad_sort. */
public class InterstitialTest extends GameTestBase {
    @Test
    public void defaultInterstitialShown() throws Exception {
        GameActivity game = game("{}");
        ad().showInterstitial();
        idle(0);
        assertEquals(1, count(game, "sendEvent intersititial_show_all"));
        assertEquals(1, count(game, "sendEvent intersititial_show_success"));
        // The stub logs the pos id and the video orientation it was asked for on load, which pins
        // the default unit to interstitial_pos_1 with horizontal video.
        assertTrue(ShadowLog.getLogsForTag("MMAdFullScreenInterstitial").stream().anyMatch(log -> log.msg.equals("load interstitial_pos_1 videoOrientation " + MMAdConfig.Orientation.ORIENTATION_HORIZONTAL)));
    }

    @Test
    public void insertIntervalBlocksSecondCall() throws Exception {
        GameActivity game = game("{show_insert_interval: 30}");
        // The first call comes at 30 000 ms and goes through; the second comes 29 000 ms later,
        // still inside the 30 interval, so only one request_all is counted.
        idle(30000);
        ad().showInterstitial();
        idle(29000);
        ad().showInterstitial();
        assertEquals(1, count(game, "sendEvent intersititial_request_all"));
    }

    @Test
    public void everyDefaultIntervalthCallIsSwapped() throws Exception {
        GameActivity game = game("{show_default_interval: 2}");
        ad().showInterstitial();
        ad().showInterstitial();
        idle(0);
        assertEquals(0, count(game, "sendEvent native_intersititial_request"));
        // With interval 2, the first two calls both take the default path, and this third call is
        // the one swapped to native; the default requests stay at 2.
        ad().showInterstitial();
        idle(0);
        assertEquals(1, count(game, "sendEvent native_intersititial_request"));
        assertEquals(2, count(game, "sendEvent intersititial_request"));
    }

    @Test
    public void failedDefaultFallsBackAlongAdSort() throws Exception {
        // An empty pos id fails to load in the stub, so the request errors and the 'diy' entry of
        // the ad sort draws the feed ad instead.
        GameActivity game = game("{intersititia_pos_id: '', interstitial_ad_sort: ['diy']}");
        ad().showInterstitial();
        idle(0);
        assertEquals(1, count(game, "sendEvent intersititial_request_error"));
        assertEquals(1, count(game, "sendEvent intersititial_show_all"));
        assertTrue(texts(game.getWindow().getDecorView()).contains("[feed ad new_native_interstitial_pos_1]"));
    }

    @Test
    public void videoFirstShowsFullScreenVideo() throws Exception {
        // With video first, the full-screen video path succeeds and no plain interstitial request
        // is sent.
        GameActivity game = game("{intersititial_first_ad: 'video'}");
        ad().showInterstitial();
        idle(0);
        assertEquals(1, count(game, "sendEvent intersititial_video_show_success"));
        assertEquals(0, count(game, "sendEvent intersititial_request"));
    }

    @Test
    public void noNetworkAsksToOpenNetworkSettings() throws Exception {
        GameActivity game = game("{}");
        // With no active network, showInterstitial asks in a dialog, and that dialog's positive
        // button opens the wireless settings.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ad().showInterstitial();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
    }
}
