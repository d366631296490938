/*
 * Static bridge set up in two steps. doApplication runs from the Application: it stores the
 * context and the ad and statistics objects, reads sdk_config.json from assets into an SdkConfig
 * plus one AdConfig per object-valued key, and then calls their doApplication hooks. init runs
 * from the game activity: it stores the activity and calls their init. The getters and helpers
 * only read this shared static state, so the step that sets what they use must run first.
 */
package com.velsavex.jni;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.velsavex.configs.AdConfig;
import com.velsavex.configs.SdkConfig;
import com.velsavex.sdk.IAd;
import com.velsavex.sdk.IAdListeners;
import com.velsavex.sdk.IStatistics;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏与各渠道 SDK 之间的静态桥: 保存上下文、SDK 配置、广告与统计实例
 */
public class JNIHelper {
    /**
     * Set by doApplication; getContext and the local-config helpers read it.
     */
    private static Context _context = null;
    /**
     * Set by init; setNetworkMethod builds its dialog on it.
     */
    private static Activity _activity = null;
    private static IAd _ad = null;
    private static IStatistics _statistics = null;
    private static SdkConfig _sdkConfig = null;
    /**
     * Keyed by each top-level JSON key whose value is an object.
     */
    private static Map<String, AdConfig> _adConfigs = new HashMap<String, AdConfig>();

    public static void doApplication(Context context, IAd ad, IStatistics statistics) {
        _context = context;
        _ad = ad;
        _statistics = statistics;
        // Any failure here is only printed; the hooks below still run with whatever was read.
        try {
            InputStream inputStream = context.getAssets().open("sdk_config.json");
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int len = 0;
            // read returns -1 at the end; only the first len bytes of each 1024-byte chunk are
            // valid.
            while ((len = inputStream.read(bytes)) != -1) {
                arrayOutputStream.write(bytes, 0, len);
            }
            inputStream.close();
            JSONObject json = new JSONObject(arrayOutputStream.toString("UTF-8"));
            // Created before the getString calls, so a missing top-level field throws and leaves
            // this SdkConfig with that field and the later ones null.
            _sdkConfig = new SdkConfig();
            _sdkConfig.adName = json.getString("adName");
            _sdkConfig.umId = json.getString("umId");
            _sdkConfig.channel = json.getString("channel");
            _sdkConfig.screenOrientation = json.getString("screenOrientation");
            Iterator<String> names = json.keys();
            while (names.hasNext()) {
                String name = names.next();
                JSONObject item = json.optJSONObject(name);
                // String values such as adName give null from optJSONObject and are skipped; an
                // object lacking one of the four fields throws and ends the loop, so the keys not
                // yet reached get no AdConfig.
                if (item != null) {
                    AdConfig adConfig = new AdConfig();
                    adConfig.app_id = item.getString("app_id");
                    adConfig.appSecret = item.getString("appSecret");
                    adConfig.splash_pos_id = item.getString("splash_pos_id");
                    adConfig.mainClass = item.getString("mainClass");
                    _adConfigs.put(name, adConfig);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the config is read, so these hooks can use getSdkConfig and getAdConfig.
        statistics.doApplication(context);
        ad.doApplication(context);
    }

    public static void init(Activity activity, IAdListeners adListeners) {
        _activity = activity;
        // Needs doApplication first, because _statistics and _ad are null before it; the pay,
        // share and login listeners are passed as null.
        _statistics.init(activity, null);
        _ad.init(activity, null, adListeners, null, null);
    }

    public static IAd getAd() {
        return _ad;
    }

    public static IStatistics getStatistics() {
        return _statistics;
    }

    public static Context getContext() {
        return _context;
    }

    public static SdkConfig getSdkConfig() {
        return _sdkConfig;
    }

    public static AdConfig getAdConfig(String name) {
        // Gives null for a name that had no object or was not reached before a parse failure.
        return _adConfigs.get(name);
    }

    public static void curActivityToActivity(Activity activity, String className) {
        Intent intent = new Intent();
        // className must be the full name of an activity class in this app's package.
        intent.setClassName(activity, className);
        activity.startActivity(intent);
    }

    public static void hideNavbar(Activity activity) {
        // With immersive sticky, a swipe shows the bars for a moment and they hide again on their
        // own.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void doOnEventObject(String eventId, Map eventParams) {
        _statistics.doOnEventObject(eventId, eventParams);
    }

    public static boolean isNetworkAvailable() {
        // Needs the context that doApplication stored.
        return AdParamUtil.isNetworkConnected(_context);
    }

    /**
     * 网络不可用时提示玩家打开网络设置
     */
    public static void setNetworkMethod() {
        // Uses the activity from init rather than the context, because a dialog needs an activity
        // window.
        new AlertDialog.Builder(_activity)
                .setTitle("网络设置提示")
                .setMessage("网络连接不可用,是否进行设置?")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        _activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static boolean isLocalConfigKey(String key) {
        // Each local-config helper calls AdParamUtil.getConfigParam on every use.
        return AdParamUtil.getConfigParam(_context).has(key);
    }

    public static boolean localConfigIsNull(String key) {
        // org.json isNull is true both for an absent key and for an explicit JSON null.
        return AdParamUtil.getConfigParam(_context).isNull(key);
    }

    public static int getLocalConfigInt(String key) {
        // An absent key or a value that cannot be read as a number gives 0; a double such as 2.7
        // is cut to 2.
        return AdParamUtil.getConfigParam(_context).optInt(key, 0);
    }

    public static boolean getLocalConfigBool(String key) {
        // Only a boolean true, or the string "true" in any case, gives true; anything else gives
        // false.
        return AdParamUtil.getConfigParam(_context).optBoolean(key, false);
    }

    public static String getLocalConfigStr(String key) {
        // An absent key gives null, but a JSON null value gives the text "null", so check
        // localConfigIsNull first when the difference matters.
        return AdParamUtil.getConfigParam(_context).optString(key, null);
    }

    public static JSONArray getLocalConfigJSONArray(String key) {
        // Gives null when the key is absent or its value is not an array.
        return AdParamUtil.getConfigParam(_context).optJSONArray(key);
    }
}
