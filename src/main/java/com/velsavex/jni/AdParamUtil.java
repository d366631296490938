/*
 * Fetches a remote configuration over HTTP GET, decrypts it and stores the plain text in shared
 * preferences, then returns it as a string or as a JSON object. initAdConfig builds the query from
 * the app's version name and JNIHelper's SDK config and passes it to request. request checks
 * connectivity and downloads the body on a new background thread. The listener's onSuccess
 * decrypts the body and stores it through saveConfigParam. getConfigParam and getConfigParamString
 * return an empty result until a save has happened. initAdConfig sets the public static fields
 * packageName and version, but not channel or appKey.
 */
package com.velsavex.jni;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.velsavex.common.EncryptUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class AdParamUtil {

    private static String TAG = AdParamUtil.class.getName();

    /**
     * Query prefix that ends in "&" so the app_id, channel and game_version pairs can be appended
     * directly; the system property adconfig.base_url replaces it when set.
     */
    private static String BASE_URL = "http://apps.adconfig.example/gss?m=g&kyx=false&reqv=v1&game_type=2&";
    private static boolean isLog = true;

    public static String channel = "";
    public static String appKey = "";
    public static String packageName = "";
    public static String version = "";

    public static void initAdConfig(final Context mContext) {
        String URL = "";
        packageName = mContext.getPackageName();
        // Reset so that a failed package lookup leaves game_version empty instead of keeping a
        // value from an earlier call.
        version = "";
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Example: with umId "abc", channel "store" and versionName "1.0.7", the URL ends in
        // "app_id=abc&channel=store&game_version=1.0.7"; a null versionName is appended as the
        // text "null".
        URL = System.getProperty("adconfig.base_url", BASE_URL) +
                "app_id=" + JNIHelper.getSdkConfig().umId +
                "&channel=" + JNIHelper.getSdkConfig().channel +//渠道
                "&game_version=" + version;//版本号

        logOut("requestServer URL=" + URL);
        request(mContext, URL, new RequestListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    // A null or empty body is skipped, so the config saved by an earlier call
                    // stays in place.
                    if (json != null && json.length() > 0) {
                        // This runs on request's worker thread; a decryption failure is caught
                        // below and also leaves the saved config unchanged.
                        String result = EncryptUtil.aesDecrypt(json, "YOUR_AES_KEY_16B");
                        saveConfigParam(mContext, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //请求失败的回调
            @Override
            public void onFail(int status) {
                logOut("数据请求失败！" + "status=" + status);
            }
        });
    }

    /**
     * 检测网络是否可用
     *
     * @param context 上下文
     * @return 网络已连接时为 true
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public static void request(final Context context, final String url, final RequestListener requestListener) {
        // With no active connection, no thread is started and the listener gets onFail(0) right
        // away on the caller's thread.
        if (!isNetworkConnected(context)) {
            if (requestListener != null)
                requestListener.onFail(0);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpURLConnection = null;
                InputStream inputStream = null;
                ByteArrayOutputStream arrayOutputStream = null;
                // Stays 0 when the failure happens before a response code is read, so onFail(0)
                // covers both no network and no response.
                int status = 0;

                try {
                    httpURLConnection = (HttpURLConnection)
                            // 根据url地址创建URL对象
                            new URL(url)
                                    // 打开链接
                                    .openConnection();
                    // 链接超时时间
                    httpURLConnection.setConnectTimeout(8 * 1000);
                    // 读取超时时间
                    httpURLConnection.setReadTimeout(15 * 1000);
                    // 设置请求方式GET
                    httpURLConnection.setRequestMethod("GET");
                    // 开启长链接
                    httpURLConnection.setRequestProperty(
                            "Connection", "Keep-Alive"
                    );
                    // 获取服务器响应码
                    status = httpURLConnection.getResponseCode();
                    // Only 404 and 504 are reported here; other error codes go on to
                    // getInputStream, which throws for codes of 400 and above, so they reach the
                    // catch with their real status.
                    if (status == HttpURLConnection.HTTP_NOT_FOUND || status == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                        if (requestListener != null)
                            requestListener.onFail(status);
                        return;
                    }
                    inputStream = httpURLConnection.getInputStream();
                    arrayOutputStream = new ByteArrayOutputStream();

                    // Copies the body in 1024-byte chunks until read returns -1 at the end of the
                    // stream.
                    byte[] bytes = new byte[1024];
                    int len = 0;
                    while ((len = inputStream.read(bytes)) != -1) {
                        arrayOutputStream.write(bytes, 0, len);
                    }
                    Log.i("AdParamUtil", new String(arrayOutputStream.toByteArray()));
                    // Both callbacks run on this worker thread, not on the thread that called
                    // request.
                    if (requestListener != null)
                        requestListener.onSuccess(new String(arrayOutputStream.toByteArray()));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (requestListener != null)
                        requestListener.onFail(status);
                } finally {
                    // Cleanup runs on every path, including the early return for 404 and 504.
                    try {
                        // 关闭读取流
                        if (inputStream != null)
                            inputStream.close();
                        // 关闭字节流
                        if (arrayOutputStream != null)
                            arrayOutputStream.close();
                        // 断开链接
                        if (httpURLConnection != null)
                            httpURLConnection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    //保存参数
    private static void saveConfigParam(Context context, String param) {
        logOut(param);
        SharedPreferences sp = context.getSharedPreferences("vv", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("config", param);
        // commit writes synchronously, which blocks only request's worker thread, because
        // initAdConfig reaches this method from onSuccess.
        editor.commit();
    }

    /**
     * Receives the result of request; status is 0 when there was no network or no response code,
     * and is the HTTP code otherwise.
     */
    public interface RequestListener {
        //请求成功的回调
        void onSuccess(String data);

        //请求失败的回调
        void onFail(int status);
    }

    public static JSONObject getConfigParam(Context context) {
        SharedPreferences sp = context.getSharedPreferences("vv", Context.MODE_PRIVATE);
        String result = sp.getString("config", "");
        // Starts empty, so a missing, empty or unparsable stored value gives an empty JSONObject
        // instead of null.
        JSONObject resJson = new JSONObject();
        if (result != null && !result.equals("")) {
            try {
                resJson = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resJson;
    }

    /**
     * 直接返回保存的配置字符串
     */
    public static String getConfigParamString(Context context) {
        SharedPreferences sp = context.getSharedPreferences("vv", Context.MODE_PRIVATE);
        // Returns "" until saveConfigParam has stored a value.
        return sp.getString("config", "");
    }

    private static void logOut(String s) {
        if (isLog)
            Log.d(TAG, s);
    }
}
