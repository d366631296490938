/*
 * Runs the app start against a local config server. The server is started once for the class, and
 * the adconfig.base_url system property points at it while the class runs. Each test waits on
 * AdParamUtil's cached strategy string. It then checks the cached content, the no-network log
 * line, or that an unknown channel leaves the cache empty.
 */
package com.velsavex;

import android.net.ConnectivityManager;

import com.velsavex.ad.xm.XiaomiAd;
import com.velsavex.adconfig.AdConfigServer;
import com.velsavex.jni.AdParamUtil;
import com.velsavex.jni.JNIHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app start, and the strategy's error path: the Application fetches the strategy from the config-server stand-in. */
public class AppStartTest extends GameTestBase {
    private static AdConfigServer server;
    private static String unreachable;

    @BeforeClass
    public static void startConfigServer() throws Exception {
        server = AdConfigServer.start();
        // setProperty returns the previous value, which is kept here so stopConfigServer can put
        // it back.
        unreachable = System.setProperty("adconfig.base_url", server.baseUrl());
    }

    @AfterClass
    public static void stopConfigServer() {
        System.setProperty("adconfig.base_url", unreachable);
        server.stop();
    }

    private static String cached() throws Exception {
        // Polls up to 100 times with 50 ms real sleeps, about 5 s, because the loop does not idle
        // the looper. It returns the string as it is at that point, which may still be empty.
        for (int i = 0; i < 100 && AdParamUtil.getConfigParamString(app()).isEmpty(); i++) {
            Thread.sleep(50);
        }
        return AdParamUtil.getConfigParamString(app());
    }

    @Test
    public void startFetchesDecryptsAndCachesStrategyAndRecordsSplashEnd() throws Exception {
        // The cache must hold the stub file's text exactly, read as UTF-8.
        String served = new String(Files.readAllBytes(Paths.get("stubs/adconfig/rzxswd_mi_umeng_xiaomi.json")), StandardCharsets.UTF_8);
        assertEquals(served, cached());
        assertEquals("video_pos_1", JNIHelper.getLocalConfigStr("video_pos_id"));
        // idle(0) runs the queued main-looper tasks before miSplashEnd is read.
        idle(0);
        assertTrue(XiaomiAd.miSplashEnd);
    }

    @Test
    public void noNetworkReportsTheFailure() {
        // Sets a null active network. The status=0 failure line is checked right after
        // initAdConfig returns, with no waiting.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdParamUtil.initAdConfig(app());
        assertTrue(ShadowLog.getLogsForTag(AdParamUtil.class.getName()).stream().anyMatch(log -> log.msg.equals("数据请求失败！status=0")));
    }

    @Test
    public void unknownChannelCachesNothing() throws Exception {
        // Waiting for the startup fetch first keeps it from refilling the cache after the clear
        // below.
        cached();
        app().getSharedPreferences("vv", 0).edit().clear().commit();
        JNIHelper.getSdkConfig().channel = "unknown";
        AdParamUtil.initAdConfig(app());
        // Waits up to 100 × 50 ms for a status=404 log line; after that, the cache must still be
        // empty.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag(AdParamUtil.class.getName()).stream().noneMatch(log -> log.msg.contains("status=404")); i++) {
            Thread.sleep(50);
        }
        assertEquals("", AdParamUtil.getConfigParamString(app()));
    }
}
