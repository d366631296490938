/*
 * Exercises showBanner and hideBanner on a started GameActivity, with strategy changes merged into
 * the stub strategy. Each test either reads the visible texts under the window or counts the
 * sendEvent lines the game received, after advancing the main looper by set amounts.
 */
package com.velsavex;

import android.view.View;

import com.velsavex.rzxswd.mi.GameActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The banner: interval, sizes per location, first type, fallback along banner_ad_sort, timed refresh. */
public class BannerTest extends GameTestBase {
    /**
     * The home location with isTimeRefresh false, passed to showBanner and hideBanner in every
     * test.
     */
    private static final String HOME = "{\"location\":\"home\",\"isTimeRefresh\":false}";

    private static String screen(GameActivity game) {
        return texts(game.getWindow().getDecorView());
    }

    @Test
    public void defaultBannerShownThenHidden() throws Exception {
        GameActivity game = game("{}");
        ad().showBanner(HOME);
        idle(1000);
        // After 1 s of looper time, the default banner's text must be visible.
        assertTrue(screen(game).contains("[banner ad banner_pos_1]"));
        assertTrue(ad().isShowBanner);
        ad().hideBanner(HOME);
        assertFalse(screen(game).contains("banner ad"));
    }

    @Test
    public void bannerIntervalBlocksSecondCall() throws Exception {
        // The first call comes 30 s after start and the second 29 s later, inside the 30 s
        // show_banner_interval, so only one banner_request_all is counted.
        GameActivity game = game("{show_banner_interval: 30}");
        idle(30000);
        ad().showBanner(HOME);
        idle(29000);
        ad().showBanner(HOME);
        assertEquals(1, count(game, "sendEvent banner_request_all"));
    }

    @Test
    public void timedRefreshShowsBannerAgainUntilHidden() throws Exception {
        GameActivity game = game("{refresh_banner_ad_time: 30}");
        ad().showBanner(HOME);
        idle(1000);
        assertEquals(1, count(game, "sendEvent banner_show_success"));
        // Trace with refresh_banner_ad_time 30: the show at 0 s counts 1, and the refresh at 30 s
        // makes 2. After hideBanner, 60 s pass with no new show. A fresh showBanner shows at once
        // and refreshes 30 s later, so after 31 s the count is 4.
        idle(30000);
        assertEquals(2, count(game, "sendEvent banner_show_success"));
        ad().hideBanner(HOME);
        idle(60000);
        assertEquals(2, count(game, "sendEvent banner_show_success"));
        assertFalse(screen(game).contains("banner ad"));
        ad().showBanner(HOME);
        idle(31000);
        assertEquals(4, count(game, "sendEvent banner_show_success"));
    }

    @Test
    public void nativeFirstShowsFeedBannerAtLocationSize() throws Exception {
        GameActivity game = game("{banner_first_ad: 'native', native_banner_configs: [{location: 'home', st_banner_height: 150, st_banner_width: 500}]}");
        // initNativeInterstitial is called before showBanner, and the feed banner shown carries
        // the new_native_banner_pos_1 id.
        ad().initNativeInterstitial();
        ad().showBanner(HOME);
        idle(0);
        assertTrue(screen(game).contains("[feed ad new_native_banner_pos_1][description of feed ad new_native_banner_pos_1]"));
        // The size is read from the parent of the title text: 500 by 150, as native_banner_configs
        // sets for home.
        View banner = (View) withText(game.getWindow().getDecorView(), "feed ad new_native_banner_pos_1").getParent();
        assertEquals(500, banner.getLayoutParams().width);
        assertEquals(150, banner.getLayoutParams().height);
    }

    @Test
    public void nativeModFirstShowsTemplateBanner() throws Exception {
        GameActivity game = game("{banner_first_ad: 'native_mod'}");
        ad().initNativeBanner();
        ad().showBanner(HOME);
        idle(0);
        assertTrue(screen(game).contains("[template ad native_banner_pos_1]"));
        // count matches whole words, so banner_request_all lines are not counted here. Zero means
        // the default banner was never requested.
        assertEquals(0, count(game, "sendEvent banner_request"));
    }

    @Test
    public void usedUpTemplateBannerListFallsBackAlongAdSortOnly() throws Exception {
        // An empty native_banner_pos_id list with banner_ad_sort ['diy'] leads to the feed banner,
        // still without a default banner request.
        GameActivity game = game("{banner_first_ad: 'native_mod', native_banner_pos_id: [], banner_ad_sort: ['diy']}");
        ad().initNativeBanner();
        ad().initNativeInterstitial();
        ad().showBanner(HOME);
        idle(1000);
        assertTrue(screen(game).contains("[feed ad new_native_banner_pos_1]"));
        assertEquals(0, count(game, "sendEvent banner_request"));
    }

    @Test
    public void failedDefaultBannerFallsBackAlongAdSort() throws Exception {
        // An empty banner_pos_id makes the default banner fail once, and banner_ad_sort ['mod']
        // then shows the template banner.
        GameActivity game = game("{banner_pos_id: '', banner_ad_sort: ['mod']}");
        ad().initNativeBanner();
        ad().showBanner(HOME);
        idle(1000);
        assertEquals(1, count(game, "sendEvent banner_request_error"));
        assertTrue(screen(game).contains("[template ad native_banner_pos_1]"));
    }
}
