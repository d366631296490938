package com.velsavex;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsavex.ad.xm.XiaomiAd;
import com.velsavex.jni.JNIHelper;
import com.velsavex.rzxswd.mi.GameActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Iterator;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share. Each test is a new process: the manifest's Application has run, and
 * XiaomiAd's statics, which live as long as the process, start cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    @Before
    public void newProcess() throws Exception {
        XiaomiAd.miSplashEnd = false;
        // The fields are looked up by name, so renaming any of these statics in XiaomiAd makes
        // every test fail with NoSuchFieldException. long fields get 0L; all others get null.
        for (String name : new String[]{"lastClickTime", "rootContainer", "bannerContainerView", "bannerList", "newBannerList",
                "nativeImageBannerList", "nativeInterstitialList", "newNativeInterstitialList"}) {
            Field field = XiaomiAd.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == long.class ? (Object) 0L : null);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The stand-in server's strategy with the changes given (a JSON object), cached as AdParamUtil caches it. */
    static void strategy(String changes) throws Exception {
        // Changes replace top-level keys whole: a given native_banner_configs array replaces the
        // file's array rather than merging with it. Android's JSONObject is lenient, which is why
        // the tests can write unquoted keys and single quotes.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/adconfig/rzxswd_mi_umeng_xiaomi.json")), StandardCharsets.UTF_8));
        JSONObject changed = new JSONObject(changes);
        for (Iterator<String> keys = changed.keys(); keys.hasNext(); ) {
            String key = keys.next();
            json.put(key, changed.get(key));
        }
        // commit writes synchronously, so the strategy is cached before the activity reads it.
        app().getSharedPreferences("vv", 0).edit().putString("config", json.toString()).commit();
    }

    static void consent() {
        app().getSharedPreferences("ysxy_config", 0).edit().putBoolean("isMarried", true).commit();
    }

    /** The game's main activity started with the strategy given, as SplashActivity opens it. */
    static GameActivity game(String changes) throws Exception {
        strategy(changes);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle(0);
        return game;
    }

    static XiaomiAd ad() {
        return (XiaomiAd) JNIHelper.getAd();
    }

    static void idle(long millis) {
        // Advances the looper clock by millis and runs every task due by then; idle(0) runs only
        // the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** How many of what the game got start with the words given, e.g. "sendEvent video_request". */
    static long count(GameActivity game, String words) {
        // A space is appended on both sides, so "sendEvent banner_request" matches "sendEvent
        // banner_request" and "sendEvent banner_request home" but not "sendEvent
        // banner_request_all".
        return game.received.stream().filter(line -> (line + " ").startsWith(words + " ")).count();
    }

    /** The view below root that shows text. */
    static View withText(View root, String text) {
        // Searches depth first for an exact text match, returns the first one found, and returns
        // null when there is none.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts on screen below view: of the views that are visible, as are all their parents. */
    static String texts(View view) {
        // An invisible or gone view hides its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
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
