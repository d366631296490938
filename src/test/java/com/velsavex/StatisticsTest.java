/*
 * Checks what reaches the Umeng stubs, which only log their calls: the set-up with app key and
 * channel, the events, and the resume and pause of GameActivity.
 */
package com.velsavex;

import com.velsavex.jni.JNIHelper;
import com.velsavex.rzxswd.mi.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Statistics on Umeng (its stand-in logs what it gets): events, session resume and pause, the channel. */
public class StatisticsTest extends GameTestBase {
    /**
     * Returns the messages logged under the given tag, in the order they were logged.
     */
    private static List<String> umeng(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void eventsAndSessionReachUmeng() throws Exception {
        strategy("{}");
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        JNIHelper.doOnEventObject("level_end", Collections.<String, Object>singletonMap("level", 3));
        game.pause();
        // preInit comes before init. The home event is sent during start-up, before onResume, and
        // level_end lands between onResume and onPause.
        assertEquals(List.of("preInit appkey=rzxswd_mi_umeng channel=xiaomi", "init appkey=rzxswd_mi_umeng channel=xiaomi deviceType=1"), umeng("UMConfigure"));
        assertEquals(List.of("onEventObject home {index=1}", "onResume " + GameActivity.class.getName(),
                "onEventObject level_end {level=3}", "onPause " + GameActivity.class.getName()), umeng("MobclickAgent"));
    }

    @Test
    public void toutiaoWithoutHumeChannelStartsAsToutiao() throws Exception {
        // The Hume stub's getChannel gives null, so the toutiao channel from sdk_config reaches
        // init unchanged.
        JNIHelper.getSdkConfig().channel = "toutiao";
        game("{}");
        assertTrue(umeng("UMConfigure").contains("init appkey=rzxswd_mi_umeng channel=toutiao deviceType=1"));
    }
}
