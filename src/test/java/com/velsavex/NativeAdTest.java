/*
 * Builds the game with native first-ad settings, shows the ads and reads the result from on-screen
 * text and the recorded events. Template units are rendered by the stub SDK, while feed units are
 * drawn by the app with a close button. A failing pos id passes the request on to the next index,
 * and a list that is used up falls back along interstitial_ad_sort.
 */
package com.velsavex;

import com.velsavex.rzxswd.mi.GameActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Native ads: template ("mod") and feed ("diy") units, their hand-on to the next index and the fallback when the list is used up. */
public class NativeAdTest extends GameTestBase {
    /**
     * Returns the text of every view under the decor view; a stub ad shows its kind, "ad" and its
     * pos id, as in [template ad native_banner_pos_1].
     */
    private static String screen(GameActivity game) {
        return texts(game.getWindow().getDecorView());
    }

    @Test
    public void nativeBannerAndInterstitialsShown() throws Exception {
        GameActivity game = game("{banner_first_ad: 'native_mod', intersititial_first_ad: 'native_mod'}");
        ad().initNativeBanner();
        ad().initNativeInterstitial();
        ad().showBanner("{\"location\":\"home\",\"isTimeRefresh\":false}");
        ad().showInterstitial();
        idle(0);
        assertTrue(screen(game).contains("[template ad native_banner_pos_1]"));
        assertTrue(screen(game).contains("[template ad native_interstitial_pos_1]"));
        assertTrue(ad().isShowBanner);
        assertEquals(1, count(game, "sendEvent native_mb_intersititial_request"));
        assertEquals(0, count(game, "sendEvent native_mb_intersititial_no_data"));
    }

    @Test
    public void feedInterstitialClosesWithItsButton() throws Exception {
        GameActivity game = game("{intersititial_first_ad: 'native'}");
        ad().showInterstitial();
        idle(0);
        assertTrue(screen(game).contains("[feed ad new_native_interstitial_pos_1][description of feed ad new_native_interstitial_pos_1][关闭]"));
        // Clicking 关闭 removes the feed ad's views at once, with no idle needed before the check.
        withText(game.getWindow().getDecorView(), "关闭").performClick();
        assertFalse(screen(game).contains("feed ad"));
    }

    @Test
    public void failedUnitHandsOnToNextIndex() throws Exception {
        // The first pos id is empty and fails in the stub, which gives one show_error; the unit
        // then hands on to index 1 and shows native_interstitial_pos_2.
        GameActivity game = game("{intersititial_first_ad: 'native_mod', native_intersititial_pos_id: ['', 'native_interstitial_pos_2']}");
        ad().initNativeInterstitial();
        ad().showInterstitial();
        idle(0);
        assertEquals(1, count(game, "sendEvent intersititial_show_error"));
        assertTrue(screen(game).contains("[template ad native_interstitial_pos_2]"));
    }

    @Test
    public void usedUpListFallsBackAlongAdSort() throws Exception {
        // The only feed pos id is empty, so the list is used up (native no_data), and the 'def'
        // entry of the ad sort shows the default interstitial.
        GameActivity game = game("{intersititial_first_ad: 'native', new_native_intersititial_pos_id: [''], interstitial_ad_sort: ['def']}");
        ad().showInterstitial();
        idle(0);
        assertEquals(1, count(game, "sendEvent native_intersititial_no_data"));
        assertEquals(1, count(game, "sendEvent intersititial_show_success"));
    }
}
