/*
 * Connects the game's ad, privacy and account calls to the mediation ad SDK and MiCommplatform;
 * init and doApplication start both SDKs, and IAdListeners set in init receives every ad event and
 * reward result. showVideo, showInterstitial and showBanner choose an ad kind from local config
 * keys, then either play an ad already cached in a field or load one and play it when the load
 * callback arrives. Failed interstitial and banner requests walk the "interstitial_ad_sort" and
 * "banner_ad_sort" arrays, with showInterstitialCount and showBannerIndex holding the current
 * position in each. The show methods cast _app to Activity and call _iAdListeners, so init must
 * run first. Two privacy dialogs store consent in SharedPreferences and LocalTools before they log
 * the user in.
 */
package com.velsavex.ad.xm;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.velsavex.Local.LocalTools;
import com.velsavex.Type.AdType;
import com.velsavex.common.DensityUtil;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdConfig;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.jni.AdParamUtil;
import com.velsavex.jni.JNIHelper;
import com.velsavex.sdk.IAd;
import com.velsavex.sdk.IAdListeners;
import com.velsavex.sdk.ILoginListeners;
import com.velsavex.sdk.IPayListeners;
import com.velsavex.sdk.IShareListeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds all ad state for one game activity. The ad lists and the banner containers are static, so
 * every instance of this class shares them.
 */
public class XiaomiAd implements IAd {
    private String name = "XiaomiAd";
    /**
     * Window in milliseconds that isFastClick applies to showVideo: a second call within 3000 ms
     * of the previous one is dropped.
     */
    private static final int MIN_DELAY_TIME = 3 * 1000;
    /**
     * Static time of the last showVideo call. onRewardVideoAdLoaded sets it to 0 so that the
     * automatic showVideo after a load always gets past isFastClick.
     */
    private static long lastClickTime;

    /**
     * Loaded from JNIHelper.getAdConfig under "XiaomiAd"; app_id goes to MiMoNewSdk and MiAppInfo,
     * appSecret goes to MiAppInfo.
     */
    private AdConfig adConfig = null;
    /**
     * After init this is the same object as mActivity. The code casts it to Activity in many
     * places, so the context given to init must be an Activity.
     */
    public Context _app = null;
    public Activity mActivity = null;
    public IAdListeners _iAdListeners = null;


    private long defaultVideoIsReadyTime = 0;
    private long interstitialVideoAdReadyTime = 0;

    private long adOverdueTime = 10 * 60;
    public int interstitialcount = 0;
    /**
     * Seconds that must pass since the stored "splash_time" before doRestart shows a full-screen
     * video; a value of 0 or less turns that check off.
     */
    public int splash_interval_time = 60;
    public boolean preLoadAd = false;
    public boolean videostate = true;
    public boolean rewardVideoLoadShow = true;
    public boolean isBannerShow = true;
    public boolean isBanner = true;
    public boolean isBannerClose = false;
    public boolean bool = false;
    private boolean interstitialVideoAdIsReady = false;
    public boolean insertVideoLoadShow = false;
    public boolean isExitGameFullScreen = false;
    public boolean insertVideoIsPlayIng = false;
    /**
     * Set true only when the default banner reports onAdShow. hideBanner, banner clicks and render
     * or load failures clear it. The banner fallback chains go on only while it is false.
     */
    public boolean isShowBanner = false;
    /**
     * Both point at the "ysxy_config" preferences file, where the key "isMarried" holds the stored
     * consent choice.
     */
    SharedPreferences sPreferences = null;
    SharedPreferences.Editor editor = null;
    private AlertDialog exitAlert = null;

    Context application = null;
    private int showBannerCount = 0;

    /**
     * Drives the timed banner refresh. showBanner creates it and hideBanner(String) removes its
     * pending messages and sets it back to null.
     */
    Handler _handler = null;
    /**
     * Position in "banner_ad_sort" for the current banner request. showBanner resets it to 0 and
     * each showBAd call moves it one step forward.
     */
    int showBannerIndex = 0;
    /**
     * Location key taken from the last showBanner call. The timed refresh and the "diy" branch of
     * showBAd use it to look up banner sizes.
     */
    String _location = null;
    /**
     * Time in milliseconds of the last showBanner call that passed the interval check.
     */
    long lastShowBanner = 0;

    /**
     * Full-screen overlay that holds the default banner container. initBannerContainerView creates
     * it once, on the first default banner request.
     */
    private static RelativeLayout rootContainer;
    private static RelativeLayout bannerContainerView;

    /**
     * Position in "interstitial_ad_sort" for the current interstitial request. showInterstitial
     * resets it to 0 and showIAd increments it.
     */
    private int showInterstitialCount = 0;

    /**
     * Number of showInterstitial calls that passed the interval check. When it is a multiple of
     * "show_default_interval", the primary interstitial choice is swapped.
     */
    private int requestInterstitialCount = 0;
    long lastShowInterstitial = 0;
    /**
     * Sets up the ad side. It stores the activity and listener, loads config, asks for missing
     * permissions, starts MiMoNewSdk with app_id and reports a "home" event. A failed SDK start is
     * only logged, and onSuccess does nothing, so no ad is loaded here. Loads happen in
     * initNativeBanner, initNativeInterstitial or the first show call.
     */
    @Override
    public void init(Context context,IPayListeners iPayListeners, IAdListeners adListeners,IShareListeners shareListeners,ILoginListeners loginListeners) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>init:初始化xiaomi");
        // The cast throws ClassCastException if the context is not an Activity. Every later
        // (Activity) _app cast depends on this.
        mActivity = (Activity) context;
        _app = context;
        adConfig = JNIHelper.getAdConfig(name);
        // Runs before the other setup because checkAndRequestPermissions reads _app, which is
        // assigned just above.
        checkAndRequestPermissions();
        interstitialcount = 0;
        _iAdListeners = adListeners;
        getVerifiedInfo();
        hideActionStatusBar();
        hideBottomStatusBar();
        MiMoNewSdk.init(context, adConfig.app_id, context.getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .setStaging(false)
                        .build(), new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        LogUtil.debug(JNIHelper.getSdkConfig().adName,">> MiMoNewSdk.init onFailed >>>>>>>>>>>>>>>>>>> >>>>>>>>>>>>>>>>>>>");
                        Log.i("xiaomi", errorCode+":onFailed: "+adConfig.app_id);

                    }
                });

        // The event report is wrapped so that a failure in JNIHelper cannot abort init after the
        // SDK has started.
        try{
            Map<String,Object> map_home = new HashMap<String, Object>();
            map_home.put("index",1);
            JNIHelper.doOnEventObject("home",map_home);
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * Writes the consent flag with commit, which writes synchronously, so the value is on disk
     * before the caller goes on (for example before mActivity.finish()).
     */
    public void saveysxydata(boolean isMarried) {
        sPreferences = mActivity.getSharedPreferences("ysxy_config", Context.MODE_PRIVATE);
        editor = sPreferences.edit();
        editor.putBoolean("isMarried", isMarried);
        editor.commit();
    }

    /**
     * Returns false when no choice has ever been stored, which is also the state before the first
     * dialog answer.
     */
    public boolean getysxydata() {

        sPreferences = mActivity.getSharedPreferences("ysxy_config",Context.MODE_PRIVATE);
        return sPreferences.getBoolean("isMarried", false);
    }

    /**
     * Shows the first privacy dialog from ysxy_layout. Agreeing stores "ysxy"="true" in
     * LocalTools, closes the dialog, tells MiCommplatform the user agreed and starts miLogin.
     * Declining opens showCheckOutDialogView, which can lead back here.
     */
    public void showDialogYsxy() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示用户隐私协议弹窗>> 本地缓存>>",getysxydata());
        AlertDialog.Builder builder = new AlertDialog.Builder((Activity) _app);
        LayoutInflater inflater = ((Activity) _app).getLayoutInflater();
        View layout = inflater.inflate(R.layout.ysxy_layout, null);

        // Any error while reading "ysxy_show_checkbox" is ignored, so isShowcheckbox stays false
        // and the checkbox is hidden.
        JSONObject mJSONObject = AdParamUtil.getConfigParam(_app);
        boolean isShowcheckbox = false;

        try {
            if (mJSONObject.has("ysxy_show_checkbox")) {
                isShowcheckbox = mJSONObject.getBoolean("ysxy_show_checkbox");
            }
        } catch (Exception exception) {
        }

        TextView showPrivacyPolicy = layout.findViewById(R.id.text5);
        TextView hintCheckBox1 = layout.findViewById(R.id.text6);
        TextView dialog_no = layout.findViewById(R.id.dialog_no);
        CheckBox selectCheckBox = layout.findViewById(R.id.select_all);
        // With the checkbox hidden it is also pre-checked, so the agree button works on the first
        // tap. With it shown the user must tick it, or the toast below appears.
        if (!isShowcheckbox) {
            selectCheckBox.setVisibility(View.INVISIBLE);
            hintCheckBox1.setVisibility(View.INVISIBLE);
            selectCheckBox.setChecked(true);
        }

        showPrivacyPolicy.setClickable(true);
        // Opens WebActivity with no extras. The user-agreement link below differs only by the
        // "jumpType"="userText" extra.
        showPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass((Activity) _app, WebActivity.class);
                ((Activity) _app).startActivity(intent);
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示用户隐私协议弹窗>>  查看隐私政策");
            }
        });
        TextView userText = layout.findViewById(R.id.userText);
        userText.setClickable(true);
        userText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, WebActivity.class);
                intent.putExtra("jumpType", "userText");
                mActivity.startActivity(intent);
                Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: 查看用户协议 ");
            }
        });
        dialog_no.setClickable(true);
        dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"显示用户隐私协议弹窗>>  不同意隐私政策 退出游戏");
                showCheckOutDialogView();
            }
        });
        Button dialog_yes = layout.findViewById(R.id.dialog_yes);
        dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "是否勾选框>>" + selectCheckBox.isChecked());
                // The consent is stored and the dialog closed only when alertd exists.
                // onUserAgreed and miLogin run either way, inside their own try so that a failure
                // cannot leave the click half done.
                if (selectCheckBox.isChecked()) {
                    if (alertd != null) {
                        LocalTools.setLocalDataStr("ysxy", "true");
                        alertd.dismiss();
                    }
                    try {
                        MiCommplatform.getInstance().onUserAgreed((Activity) _app);
                        miLogin();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示用户隐私协议弹窗>>  同意隐私政策继续游戏");
                } else {
                    Toast toast = Toast.makeText((Activity) _app, "请先阅读隐私协议并勾选", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        // Looks up the same text6 view as hintCheckBox1, so tapping the hint text ticks the
        // checkbox.
        TextView hintCheckBox = layout.findViewById(R.id.text6);
        hintCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCheckBox.setChecked(true);
            }
        });
        builder.setView(layout);
        // Kept in alertd so that the agree handler and showCheckOutDialogView can dismiss this
        // dialog later.
        alertd = builder.show();
        // Stops the dialog from closing when the user touches outside it.
        alertd.setCanceledOnTouchOutside(false);
        // When the screen is not in portrait, the height is fixed at 350 dp converted to pixels
        // and the width wraps its content.
        if (!JNIHelper.getSdkConfig().screenOrientation.equals("portrait")) {
            alertd.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mActivity, 350));

        }
    }

    /**
     * Second dialog, shown after the user declines. The close icon reopens the first dialog. "No"
     * stores false and finishes the activity. "Yes" stores true, closes this dialog and calls
     * requestPermission and onUserAgreed. Unlike the first dialog's agree button, this path does
     * not call miLogin.
     */
    public void showCheckOutDialogView() {
        // Closes the first dialog so that only one privacy dialog is on screen at a time.
        if (alertd != null) {
            alertd.dismiss();
        }
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "showCheckOutDialogView！>>>>>");
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.ysxy_exit_layout, null);
        ImageView imageView = layout.findViewById(R.id.close_check_out);
        imageView.setClickable(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitAlert != null) {
                    exitAlert.dismiss();
                }
                showDialogYsxy();
            }
        });
        TextView dialog_no = layout.findViewById(R.id.dialog_no);
        dialog_no.setClickable(true);
        dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the refusal before finish(), because commit writes synchronously.
                saveysxydata(false);
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示用户隐私协议弹窗>>  不同意隐私政策 退出游戏");
                mActivity.finish();
            }
        });
        Button dialog_yes = layout.findViewById(R.id.dialog_yes);
        dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveysxydata(true);
                if (exitAlert != null) {
                    exitAlert.dismiss();
                }
                try {
                    MiCommplatform.getInstance().requestPermission(mActivity);
                    MiCommplatform.getInstance().onUserAgreed(mActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示用户隐私协议弹窗>>  同意隐私政策继续游戏");
            }
        });
        builder.setView(layout);
        // Kept in exitAlert so that the close icon and the "yes" handler can dismiss this dialog.
        exitAlert = builder.show();
        exitAlert.setCanceledOnTouchOutside(false);
        if (!JNIHelper.getSdkConfig().screenOrientation.equals("portrait")) {
            exitAlert.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mActivity, 350));
        }
    }

    @Override
    public void login() {

    }

    /**
     * Application-level setup that can run before any Activity exists. It loads ad params, logs
     * the stored consent, and starts MiCommplatform with app_id and appSecret. The listener only
     * logs and sets miSplashEnd.
     */
    @Override
    public void doApplication(Context context) {
        AdParamUtil.initAdConfig(context);
        sPreferences = context.getSharedPreferences("ysxy_config", Context.MODE_PRIVATE);
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "doApplication：" + sPreferences.getBoolean("isMarried", false));
        // Loads the same config that init loads again under the name field, which also holds
        // "XiaomiAd".
        adConfig = JNIHelper.getAdConfig("XiaomiAd");
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(adConfig.app_id);
        appInfo.setAppKey(adConfig.appSecret);
        MiCommplatform.Init(context, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> permission, int notGrantPermissionCount) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "MiCommplatform.Init finishInitProcess");
            }

            @Override
            public void onMiSplashEnd() {
                // The flag is static, so it stays set for the life of the process.
                miSplashEnd = true;
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "onMiSplashEnd");
            }
        });

    }

    /**
     * Written only by onMiSplashEnd in doApplication; it is false until the platform splash has
     * ended.
     */
    public static boolean miSplashEnd;


    @Override
    public void loginOut() {

    }

    @Override
    public void share() {

    }


    /**
     * Returns true when less than MIN_DELAY_TIME has passed since the previous call, and records
     * the current time on every call. Example: calls at 0, 2000 and 4000 ms after a first call
     * give false, true, true, because each call restarts the window.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTime) < MIN_DELAY_TIME;
        lastClickTime = time;
        return flag;

    }

    /**
     * Last loaded reward video. Null means none is ready. onAdShown clears it, so each loaded ad
     * is shown only once.
     */
    MMRewardVideoAd _mmRewardVideoAd = null;
    /**
     * Default interstitial cached by initDefaultInterstitialAd and played by playInterstitialAd.
     */
    MMFullScreenInterstitialAd _mmInterstitialAd = null;
    /**
     * Full-screen interstitial video cached by initUnifieInterstitialVideo. onAdShown sets it back
     * to null.
     */
    MMFullScreenInterstitialAd _mmFullScreenInterstitialAd = null;
    /**
     * Loader for the full-screen video. initUnifieInterstitialVideo replaces it on every load.
     */
    MMAdFullScreenInterstitial mAdFullScreenInterstitial;
    /**
     * First banner from the latest default banner load. It is the ad that the delayed show call in
     * initxiaomiBanner displays.
     */
    MMBannerAd mBannerAd;
    String adId_video_pos_id = null;
    String adId_intersititia_pos_id = null;
/**
 * The first privacy dialog, kept so other handlers can dismiss it.
 */
private  AlertDialog alertd;
    /**
     * Stamps "splash_time" so that doRestart's interval counts from this video, drops calls that
     * come too fast, and reports a request. On the UI thread it then either plays the cached ad
     * with a new listener or calls initVideo(true). initVideo loads an ad, caches it and calls
     * showVideo again, which this time takes the play branch.
     */
    @Override
    public void showVideo() {
        LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
        if (isFastClick()) {
            lastClickTime = System.currentTimeMillis();
            return;
        }
        lastClickTime = System.currentTimeMillis();
        _iAdListeners.sendEvent(AdEventConfig.key.video_request, AdEventConfig.video_request);
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_mmRewardVideoAd != null) {
                    _mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                        @Override
                        public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                            _iAdListeners.sendEvent(AdEventConfig.key.video_show_success, AdEventConfig.video_show_success);
                            // Clearing the cache on display means the next showVideo starts a
                            // fresh load instead of replaying this ad.
                            _mmRewardVideoAd = null;
                            JNIHelper.hideNavbar((Activity) _app);
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频 onAdShown");
                        }

                        @Override
                        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                            _iAdListeners.sendEvent(AdEventConfig.key.video_show_error, AdEventConfig.video_show_error + "adId=" + adId_video_pos_id + "code=" + mmAdError.errorCode + "msg=" + mmAdError.errorMessage);
                            // A show error is passed to the game through doFail with type "Video",
                            // so the game can undo whatever it was waiting for.
                            _iAdListeners.doFail("Video", "视频广告错误！");
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频 onAdError");
                        }

                        @Override
                        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                            // The reward goes to the game through doComplete("Video") when the
                            // video finishes, not in onAdReward. After that, initVideo(false)
                            // preloads the next ad without showing it.
                            LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
                            _iAdListeners.doComplete("Video");
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频 onAdVideoComplete");
                            initVideo(false);
                        }

                        @Override
                        public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频 onAdReward");
                        }

                        @Override
                        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频 onAdVideoSkipped");
                        }

                        @Override
                        public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                            // Restamps "splash_time" on click and on close, so coming back from
                            // the ad does not count toward doRestart's interval.
                            LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
                            _iAdListeners.sendEvent(AdEventConfig.key.video_click_success, AdEventConfig.video_click_success);
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频 onAdClicked");
                        }

                        @Override
                        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                            LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频 onAdClosed");
                        }
                    });
                    _mmRewardVideoAd.showAd((Activity) _app);
                } else {
                    // No ad is cached, so this loads one and plays it on arrival.
                    initVideo(true);
                }
            }
        });

    }


    /**
     * Shows a banner for the "location" in the JSON eventParam. Calls are limited by
     * "show_banner_interval" in seconds, and per-location sizes come from "native_banner_configs".
     * With "isSceneRefresh" set, every call shows a new banner. Otherwise a banner is shown only
     * when none is up, and a handler re-shows it every "refresh_banner_ad_time" seconds.
     */
    @Override
    public void showBanner(String eventParam) {
        long curr = System.currentTimeMillis();
        long timeSpan = (curr - lastShowBanner) / 1000;
        System.out.println("show banner time spand : " + timeSpan);
        // -1 means no limit. It stays -1 when the config key is missing.
        int showBannerInterval = -1;
        if (JNIHelper.isLocalConfigKey("show_banner_interval")) {
            showBannerInterval = JNIHelper.getLocalConfigInt("show_banner_interval");
        }
        // Example: with an interval of 30 and a previous show 20 s ago, 20 < 30, so the call
        // returns and lastShowBanner is not updated.
        if (showBannerInterval > -1 && timeSpan < showBannerInterval) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "banner 显示间隔时间未达到");
            return;
        }
        // Updated before parsing, so a call that later returns early still starts a new interval.
        lastShowBanner = curr;
        showBannerIndex = 0;
        try {
            JSONObject jsonObject = new JSONObject(eventParam);
            _location = jsonObject.getString("location");
            boolean isTimeRefresh = jsonObject.getBoolean("isTimeRefresh");
            boolean isSceneRefresh = JNIHelper.getLocalConfigBool("isSceneRefresh");
            int refresh_banner_ad_time = JNIHelper.getLocalConfigInt("refresh_banner_ad_time");
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "isTimeRefresh=" + isTimeRefresh + "!isSceneRefresh=" + !isSceneRefresh);
            // Timed refresh calls from the game are ignored unless scene refresh is on, because
            // without it the handler below already refreshes on its own schedule.
            if (isTimeRefresh && !isSceneRefresh) {
                return;
            }
            int banner_show_height = 180;
            int banner_show_width = 180;

            if(JNIHelper.isLocalConfigKey("native_banner_configs")){
                if (bannerConfig == null) {
                    initArrayJsonObject();
                }
                // A location missing from the map gives null here; getInt then throws, and the
                // catch below falls back to showBan.
                JSONObject json = bannerConfig.get(_location);
                banner_show_height = json.getInt("st_banner_height");
                banner_show_width =  json.getInt("st_banner_width");
            }

            // Hides every banner kind, then passes the new size to the native banner lists before
            // anything is loaded.
            hideBanner();
            visibleBanner(banner_show_height, banner_show_width);
            if (isSceneRefresh) {
                showBan(_location);
            } else {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "isShowBanner=" + isShowBanner);
                if (!isShowBanner) {
                    showBan(_location);
                }
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "_handler=" + _handler);
                if (_handler == null) {
                    // Re-shows the banner periodically at the configured refresh interval
                    _handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "_handler=22222222222===" + refresh_banner_ad_time);
                            showBan(_location);
                            // Rescheduling from inside the handler keeps the loop going. For
                            // example, a refresh_banner_ad_time of 30 posts a message every 30000
                            // ms until hideBanner(String) removes it.
                            _handler.sendEmptyMessageDelayed(0, refresh_banner_ad_time * 1000);
                        }
                    };
                    // Sends the first tick. The handler is created only when _handler is null, so
                    // repeated showBanner calls do not start a second loop.
                    _handler.sendEmptyMessageDelayed(0, refresh_banner_ad_time * 1000);
                }
            }
        } catch (Exception e) {
            // Any parse or config error still tries a banner, using whatever _location holds at
            // that point (possibly the value from an earlier call).
            showBan(_location);
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: showBan >>>> ==========::::" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reports a banner request and picks the first banner kind from "banner_first_ad": "native"
     * uses the image native list, "native_mod" the NativeBannerAd list, and "default", any other
     * value or a missing key uses the default banner. It does not reset showBannerIndex, so timed
     * refreshes keep the fallback position left by the last showBanner.
     */
    public void showBan(String location) {
        _iAdListeners.sendEvent(AdEventConfig.key.banner_request_all, AdEventConfig.banner_request_all);
        // Always 0 here, so the first ad in each native list is the one tried.
        showBannerCount = 0;
        int banner_show_height = 100;
        int banner_show_width = 600;
        // Default sizes are 100 high by 600 wide, or 200 by 180 in landscape. The
        // "native_banner_configs" entry for the location overrides them.
        if (JNIHelper.getSdkConfig().screenOrientation.equals("landscape")) {
            banner_show_height = 200;
            banner_show_width = 180;
        }
        try {
            if(JNIHelper.isLocalConfigKey("native_banner_configs")){
                if (bannerConfig == null) {
                    initArrayJsonObject();
                }
                JSONObject json = bannerConfig.get(location);
                banner_show_height = json.getInt("st_banner_height");
                banner_show_width =  json.getInt("st_banner_width");
            }
            String banner_first_ad = JNIHelper.getLocalConfigStr("banner_first_ad");
            if (banner_first_ad != null && banner_first_ad.equals("native")) {
                showImageNativeBannerAd(banner_show_height,banner_show_width,showBannerCount);
            }else
                if (banner_first_ad != null && banner_first_ad.equals("default")) {
                    showDefaultBanner();
                }else if(banner_first_ad != null && banner_first_ad.equals("native_mod")){
                    showNativeBannerAd(showBannerCount);
                }else{
                    showDefaultBanner();
                }
        } catch (Exception e) {
            e.printStackTrace();
            showDefaultBanner();
        }

    }


    /**
     * Shows an interstitial, limited by "show_insert_interval" seconds. It sets the fallback
     * position back to 0, and every "show_default_interval"-th call swaps the primary kind.
     * Otherwise "intersititial_first_ad" selects new native ("native"), default, full-screen video
     * ("video") or native template ("native_mod"), and any other value uses the default.
     */
    @Override
    public void showInterstitial() {
        long curr = System.currentTimeMillis();
        long timeSpan = (curr - lastShowInterstitial) / 1000;
        System.out.println("showInterstitial time spand : " + timeSpan);
        int showInterstitialInterval = JNIHelper.getLocalConfigInt( "show_insert_interval");
        // Unlike showBanner, this reads the interval without checking that the key exists. A
        // negative value turns the limit off.
        if (showInterstitialInterval > -1 && timeSpan < showInterstitialInterval) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "banner 显示间隔时间未达到");
            return;
        }
        lastShowInterstitial = curr;
        isBannerShow = false;
        showInterstitialCount = 0;
        // Calls JNIHelper.setNetworkMethod when there is no network, but the request still goes
        // ahead.
        if (!JNIHelper.isNetworkAvailable()) {
            JNIHelper.setNetworkMethod();
        }
        _iAdListeners.sendEvent(AdEventConfig.key.intersititial_request_all, AdEventConfig.intersititial_request_all);
        try {
            String showintersititialad = JNIHelper.getLocalConfigStr("intersititial_first_ad");
            int interval_time = JNIHelper.getLocalConfigInt("show_default_interval");
            // Example: with show_default_interval 3, counts 0, 1 and 2 take the normal branch,
            // because count 0 is excluded. Count 3 is a multiple of 3, so it swaps "native" to the
            // default interstitial, and any other setting to the new native interstitial.
            if (interval_time != 0 && requestInterstitialCount != 0 && requestInterstitialCount % interval_time == 0) {
                if (showintersititialad != null && showintersititialad.equals("native")) {
                    showDefaultInterstitialAd();
                } else {
                    showNewNativeInterstitialAd(showInterstitialCount);
                }
            } else {
                if (showintersititialad != null && showintersititialad.equals("native")) {
                    showNewNativeInterstitialAd(showInterstitialCount);
                } else if (showintersititialad != null && showintersititialad.equals("default")) {
                    showDefaultInterstitialAd();
                } else if (showintersititialad != null && showintersititialad.equals("video")) {
                    showUnifieInterstitialVideo();
                } else if (showintersititialad != null && showintersititialad.equals("native_mod")) {
                    showNativeInterstitialAd(showInterstitialCount);
                } else {
                    showDefaultInterstitialAd();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            showDefaultInterstitialAd();
        }

        // Counted after the choice, so the first call always uses count 0.
        requestInterstitialCount++;

        LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: ShowInterstitial >>>> " + "调用插屏广告" + JNIHelper.isNetworkAvailable());

    }

    /**
     * Hides every banner and stops the timed refresh. Setting _handler to null lets the next
     * showBanner start a new loop.
     */
    @Override
    public void hideBanner(String eventParam) {
        try {
            isShowBanner = false;
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "hideBanner >>>> " + "location11111=" + eventParam);
            hideBanner();
            if (_handler != null) {
                _handler.removeMessages(0);
                _handler = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "JS: 隐藏Banner广告 >>>> " + "location222222=" + eventParam);
    }

    /**
     * Plays the full-screen interstitial video. Exceptions are caught and printed, so a failure
     * never reaches the caller.
     */
    @Override
    public void showFullScreenVideo() {
        try{
            showUnifieInterstitialVideo();
        }catch (Exception exception){
            exception.printStackTrace();
        }

        System.out.println("Native: showFullScreenVideo >>>> " + "调用插屏视频广告" + ">>>>");
    }

    @Override
    public void showFloatIcon(int x, int y) {
        System.out.println("Native: showFloatIcon >>>> " + "调用浮窗广告");
    }

    /**
     * Only logs; the runnable it posts to the UI thread does nothing.
     */
    @Override
    public void hideFloatIcon() {
        System.out.println("Native: hideFloatIcon >>>> " + "隐藏浮窗广告");
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }


        });
    }


    /**
     * Reports the exit event and, when "exit_ad" is set and insertVideoIsPlayIng is false, shows
     * an ad first: 1 gives a full-screen video, 2 an interstitial, and any other value nothing.
     * Errors from that step are ignored. The platform exit dialog is always shown after it.
     */
    @Override
    public void gameExit() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>>:" + "点击游戏退出");
        _iAdListeners.sendEvent(AdEventConfig.key.game_exit_show, AdEventConfig.game_exit_show);
        try {
            if (!JNIHelper.localConfigIsNull("exit_ad")) {

                if (!insertVideoIsPlayIng) {
                    int exitType = JNIHelper.getLocalConfigInt("exit_ad");
                    if (exitType == 1) {
                        showFullScreenVideo();
                        System.out.println("退出弹视频广告");
                    } else if (exitType == 2) {
                        showInterstitial();
                        System.out.println("退出弹插屏广告");
                    }
                }
            }
        } catch (Exception e) {

        }
        MiCommplatform.getInstance().miAppExit((Activity)_app, new OnExitListner() {
            @Override
            public void onExit(int code) {
                Log.i("ceshi", "onExit: "+code);
                // Only exit code 10001 ends the game, by finishing the activity and killing the
                // process. Any other code leaves the game running.
                if (code == 10001) {
                    ((Activity) _app).finish();
                    Process.killProcess(Process.myPid());
                }

            }
        });
    }

    /**
     * Opens the first privacy dialog.
     */
    @Override
    public void showPrivacyAgreement() {
        showDialogYsxy();
    }


    /**
     * Opens the store page for a fixed package through a market: URI. Android throws
     * ActivityNotFoundException if no installed app handles that scheme.
     */
    @Override
    public void gotoYSIntent() {
        Uri uri = Uri.parse("market://details?id=com.example.game");
        _app.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Uses the hap: scheme with a fixed package path. As with the market link, no handler for the
     * scheme means startActivity throws.
     */
    @Override
    public void gotoMiniGameIntent() {

        Uri uri = Uri.parse("hap://game/com.example.minigame");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        _app.startActivity(intent);

    }

    @Override
    public void showNativeMoreGame() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: showMoreGame >>>> " + "调用原生更多游戏");

    }

    @Override
    public void doResume() {

    }

    @Override
    public void doPause() {

    }

    /**
     * When the game comes back to the foreground, shows a full-screen video if enough time has
     * passed since "splash_time" and config "isSplash" is true. Example: with splash_interval_time
     * 60 and a stamp 75 s old, 75 >= 60, so a video is scheduled.
     */
    @Override
    public void doRestart() {
        Long splash_time = LocalTools.getLocalDataLong("splash_time");
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "doRestart: " + JNIHelper.getLocalConfigBool("isSplash"));
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "22222222222: " + splash_interval_time);
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "22222222222: " + (System.currentTimeMillis() - splash_time));
        if (splash_interval_time > 0 && (System.currentTimeMillis() - splash_time) / 1000 >= splash_interval_time && JNIHelper.getLocalConfigBool("isSplash")) {

            // Restamps before posting, so a second restart within the next 60 s does not queue
            // another video.
            LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
            ((Activity) _app).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            showFullScreenVideo();
                        }
                    };
                    // Created inside runOnUiThread, so the Handler is bound to the main looper.
                    // The 500 ms delay lets the activity finish resuming before the ad opens.
                    new Handler().postDelayed(r, 500);
                }
            });

        }
    }

    @Override
    public void doNewIntent(Intent intent) {

    }

    @Override
    public void doStart() {
    }

    @Override
    public void doStop() {

    }

    @Override
    public void doDestroy() {

    }

    @Override
    public void doOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void doOnLowMemory() {

    }

    @Override
    public void doAttachBaseContext(Context base) {

    }

    @Override
    public void doOnTerminate() {

    }

    @Override
    public void doOnTrimMemory() {

    }

    /**
     * Collects the permissions that are not yet granted, so they can all be requested in one call.
     */
    private  List<String> mNeedRequestPMSList = new ArrayList<>();
    /**
     * Checks four permissions against _app and requests any missing ones at once with code 100.
     * The answer goes to the activity's onRequestPermissionsResult; this class does not handle it.
     */
    private void checkAndRequestPermissions() {
        if (ActivityCompat.checkSelfPermission(_app, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ActivityCompat.checkSelfPermission(_app, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ActivityCompat.checkSelfPermission(_app, Manifest.permission.INTERNET) !=
                PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.INTERNET);
        }

        if (ActivityCompat.checkSelfPermission(_app, Manifest.permission.WRITE_CALENDAR) !=
                PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        }


        if (mNeedRequestPMSList.size() != 0) {
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);
            // REQUEST_PERMISSIONS_CODE is declared below, but instance field initializers run
            // during construction, so it is already 100 when init calls this.
            ActivityCompat.requestPermissions((Activity)_app, permissions, REQUEST_PERMISSIONS_CODE);
        }
    }
    public final  int REQUEST_PERMISSIONS_CODE = 100;

    /**
     * Starts the platform login on the UI thread. The result is only logged, and a failure to post
     * the runnable is caught and printed.
     */
    public void miLogin(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "用户登陆调用~~~~~~");
        try {
            ((Activity) _app).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "用户登陆调用  postDelayed~~~~~~");

                    MiCommplatform.getInstance().miLogin((Activity) _app, new OnLoginProcessListener() {
                        @Override
                        public void finishLoginProcess(int i, MiAccountInfo miAccountInfo) {
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "用户登陆成功~~~~~~");
                        }
                    });
                }
            });
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    private void getVerifiedInfo() {
    }

    private void hideActionStatusBar() {
    }

    private void requestPermission() {
    }

    /**
     * Reports every ad type as overdue, whatever type is passed.
     */
    public boolean checkAdIsOverdu(AdType.YzAdType type) {
        return true;
    }

    protected void hideBottomStatusBar() {

    }

    public void initSDK(Context context) {
    }


    /**
     * Maps each location string to its entry in "native_banner_configs". It stays null until
     * initArrayJsonObject finds the array, which is why callers check it before use.
     */
    Map<String, JSONObject> bannerConfig = null;

    /**
     * Rebuilds bannerConfig from the config array. When two entries share a location, the later
     * one wins. A bad entry stops the loop, leaving the entries read so far.
     */
    public void initArrayJsonObject() {
        try {
            JSONArray jsonarray = JNIHelper.getLocalConfigJSONArray("native_banner_configs");
            if (jsonarray != null) {
                bannerConfig = new HashMap<String, JSONObject>();
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject json = (JSONObject) jsonarray.get(i);
                    String loc = json.getString("location");

                    bannerConfig.put(loc, json);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Static lists of native ads, each built from a config array of position ids. Each list is
     * null until its init method runs; the show methods compare an index against the list size.
     */
    static List<NativeInterstitialAd> nativeInterstitialList;
    static List<NewNativeInterstitialAd> newNativeInterstitialList;
    static List<NewImageNativeBannerAd> nativeImageBannerList;

    /**
     * Builds the new native interstitial list and the image native banner list, then one
     * NativeInterstitialAd per id in "native_intersititial_pos_id". Each ad gets its index so it
     * can report its own position. An empty or missing array leaves an empty list.
     */
    @Override
    public void initNativeInterstitial() {
        try {
            initNewNativeInterstitial();
            initImageNativeBanner();
            nativeInterstitialList = new ArrayList<NativeInterstitialAd>();

            JSONArray jsonarray = JNIHelper.getLocalConfigJSONArray("native_intersititial_pos_id");
            if (jsonarray != null) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    NativeInterstitialAd nia = new NativeInterstitialAd(this, (Activity) _app,
                            (String) jsonarray.get(i), i);
                    nativeInterstitialList.add(nia);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Loads the native template interstitial at index on the UI thread, creating the lists first
     * if needed. If the index is out of range (an empty list included), it reports no data and
     * tries the next kind in "interstitial_ad_sort". When the list is used up it reports a total
     * error, and a config error falls back to the default interstitial.
     */
    public void showNativeInterstitialAd(int index) {

        _iAdListeners.sendEvent(AdEventConfig.key.native_mb_intersititial_request, AdEventConfig.native_mb_intersititial_request);
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeInterstitialList == null) {
                    initNativeInterstitial();

                }
                // An empty list fails this check even for index 0, so a missing id array goes
                // straight to the fallback.
                if (nativeInterstitialList != null && nativeInterstitialList.size() > index) {
                    nativeInterstitialList.get(index).loadNativeAd();
                } else {
                    _iAdListeners.sendEvent(AdEventConfig.key.native_mb_intersititial_no_data, AdEventConfig.native_mb_intersititial_no_data);
                    try {

                        JSONArray ad_sort = JNIHelper.getLocalConfigJSONArray("interstitial_ad_sort");
                        if (ad_sort != null && ad_sort.length() > showInterstitialCount) {

                            showIAd(ad_sort.get(showInterstitialCount).toString());
                        } else {
                            _iAdListeners.sendEvent(AdEventConfig.key.intersititial_error_all, AdEventConfig.intersititial_error_all);
                        }
                    } catch (Exception exception) {
                        showInterstitialAd();
                        exception.printStackTrace();
                    }


                }
            }
        });
    }

    /**
     * Builds one NewNativeInterstitialAd per id in "new_native_intersititial_pos_id", passing each
     * ad its index.
     */
    public void initNewNativeInterstitial() {
        try {
            newNativeInterstitialList = new ArrayList<NewNativeInterstitialAd>();

            JSONArray jsonarray = JNIHelper.getLocalConfigJSONArray("new_native_intersititial_pos_id");
            if (jsonarray != null) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "初始化渲染插屏id" + jsonarray.get(i));
                    NewNativeInterstitialAd nnia = new NewNativeInterstitialAd(this, (Activity) _app,
                            (String) jsonarray.get(i), i);
                    newNativeInterstitialList.add(nnia);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same flow as showNativeInterstitialAd, but for the new native interstitial list and its own
     * request and no-data events.
     */
    public void showNewNativeInterstitialAd(int index) {

        _iAdListeners.sendEvent(AdEventConfig.key.native_intersititial_request, AdEventConfig.native_intersititial_request);
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (newNativeInterstitialList == null) {
                    initNewNativeInterstitial();
                }
                if (newNativeInterstitialList != null && newNativeInterstitialList.size() > index) {
                    newNativeInterstitialList.get(index).loadNativeAd();
                } else {
                    _iAdListeners.sendEvent(AdEventConfig.key.native_intersititial_no_data, AdEventConfig.native_intersititial_no_data);
                    try {
                        JSONArray ad_sort = JNIHelper.getLocalConfigJSONArray("interstitial_ad_sort");
                        if (ad_sort != null && ad_sort.length() > showInterstitialCount) {
                            showIAd(ad_sort.get(showInterstitialCount).toString());
                        } else {
                            _iAdListeners.sendEvent(AdEventConfig.key.intersititial_error_all, AdEventConfig.intersititial_error_all);

                        }
                    } catch (Exception exception) {
                        showInterstitialAd();
                        exception.printStackTrace();
                    }


                }
            }
        });
    }


    // Falls back to the next interstitial type from the configured order
    private void showIAd(String type) {
        // Moves the position forward before showing, so the next fallback reads the next entry.
        // Example: sort ["diy","mod","def"] from position 0 tries new native (position 1), then
        // template (2), then default (3). If the default also fails, 3 is not below the length 3,
        // so the chain stops with a no-ad event. An unknown type string only moves the position
        // forward.
        showInterstitialCount++;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏排序========" + type);

        switch (type) {
            case "mod":
                showNativeInterstitialAd(0);
                break;
            case "diy":
                showNewNativeInterstitialAd(0);
                break;
            case "def":
                showDefaultInterstitialAd();
                break;
        }
    }

    // Falls back to the next banner type from the configured order
    private void showBAd(String type) {
        // Moves showBannerIndex forward before showing. "mod" tries the first template banner,
        // "diy" the first image native banner sized for _location, and "def" the default banner.
        // An unknown string only moves the index.
        showBannerIndex++;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认Banner排序========" + type);

        switch (type) {
            case "mod":
                showNativeBannerAd(0);
                break;
            case "diy":
                // Uses the same default sizes and per-location override as showBan, but reads the
                // stored _location instead of taking a parameter.
                int banner_show_height = 100;
                int banner_show_width = 600;
                if (JNIHelper.getSdkConfig().screenOrientation.equals("landscape")) {
                    banner_show_height = 200;
                    banner_show_width = 180;
                }
                try{
                    if(JNIHelper.isLocalConfigKey("native_banner_configs")){
                        if (bannerConfig == null) {
                            initArrayJsonObject();
                        }
                        JSONObject json = bannerConfig.get(_location);
                        banner_show_height = json.getInt("st_banner_height");
                        banner_show_width =  json.getInt("st_banner_width");
                    }
                    showImageNativeBannerAd(banner_show_height,banner_show_width,0);
                }catch(Exception exception){
                    exception.printStackTrace();
                }
                break;
            case "def":
                showDefaultBanner();
                break;
        }
    }


    /**
     * List of NewNativeBannerAd built by initNewNativeBanner. hideBanner and visibleBanner go
     * through it when it is non-null.
     */
    static List<NewNativeBannerAd> newBannerList;


    /**
     * Builds one NewNativeBannerAd per id in "new_native_banner_pos_id" with a fixed height of
     * 180. It reads the same array as initImageNativeBanner.
     */
    public void initNewNativeBanner() {
        try {
            newBannerList = new ArrayList<NewNativeBannerAd>();

            JSONArray jsonarray = JNIHelper.getLocalConfigJSONArray("new_native_banner_pos_id");
            int banner_show_height = 180;
            if (jsonarray != null) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生banner" + "bannerID :" + jsonarray.get(i));
                    NewNativeBannerAd nba = new NewNativeBannerAd(this, (Activity) _app,
                            (String) jsonarray.get(i), banner_show_height, i);
                    newBannerList.add(nba);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds the image native banner list from "new_native_banner_pos_id" with height 180.
     * initNativeInterstitial calls it, so this list exists once native interstitials are set up.
     */
    public void initImageNativeBanner() {
        try {
            nativeImageBannerList = new ArrayList<NewImageNativeBannerAd>();

            JSONArray jsonarray = JNIHelper.getLocalConfigJSONArray("new_native_banner_pos_id");
            int banner_show_height = 180;
            if (jsonarray != null) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生banner" + "bannerID :" + jsonarray.get(i));
                    NewImageNativeBannerAd nba = new NewImageNativeBannerAd(this, (Activity) _app,
                            (String) jsonarray.get(i), banner_show_height, i);
                    nativeImageBannerList.add(nba);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }



    /**
     * Loads the new native banner at index with the given size. When the list is missing it goes
     * straight to the default banner. When the index is out of range it reports no data and goes
     * on with "banner_ad_sort" at showBannerIndex.
     */
    public void showNewNativeBannerAd(int banner_show_height, int banner_show_width, int index) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "showNewNativeBannerAd>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        try {
            _iAdListeners.sendEvent(AdEventConfig.key.native_banner_request, AdEventConfig.native_banner_request);
            if (newBannerList != null) {
               hideBanner();
                LogUtil.debug(JNIHelper.getSdkConfig().adName, newBannerList.size() +"showNewNativeBannerAd >>>>>>>>>>" + index);
                ((Activity) _app).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (newBannerList != null && newBannerList.size() > index) {
                            newBannerList.get(index).loadNativeAd(banner_show_height, banner_show_width);

                        } else {
                            _iAdListeners.sendEvent(AdEventConfig.key.native_banner_no_data, AdEventConfig.native_banner_no_data);
                            try {
                                JSONArray ad_sort = JNIHelper.getLocalConfigJSONArray("banner_ad_sort");
                                // hideBanner sets isShowBanner to false before posting its UI
                                // work, so the check just below passes after this call.
                                if (isShowBanner) {
                                    hideBanner();
                                }
                                if (!isShowBanner && ad_sort != null && ad_sort.length() > showBannerIndex) {
                                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "ad_sort.length()>showBannerIndex >>>>>>>>>> hide>>>>>>>>>>");
                                    showBAd(ad_sort.get(showBannerIndex).toString());
                                }

                            } catch (Exception exception) {
                                showDefaultBanner();
                                exception.printStackTrace();
                            }

                        }
                    }
                });

            } else {
                showDefaultBanner();
            }
        } catch (Exception exception) {
            showDefaultBanner();
            exception.printStackTrace();
        }
    }

    /**
     * Same flow as showNewNativeBannerAd, but uses the image native banner list, which showBan
     * selects when "banner_first_ad" is "native".
     */
    public void showImageNativeBannerAd(int banner_show_height, int banner_show_width, int index) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "showImageNativeBannerAd>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        try {
            _iAdListeners.sendEvent(AdEventConfig.key.native_banner_request, AdEventConfig.native_banner_request);
            if (nativeImageBannerList != null) {
               hideBanner();
                LogUtil.debug(JNIHelper.getSdkConfig().adName, nativeImageBannerList.size() +"showNewNativeBannerAd >>>>>>>>>>" + index);
                ((Activity) _app).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (nativeImageBannerList != null && nativeImageBannerList.size() > index) {
                            nativeImageBannerList.get(index).loadNativeAd(banner_show_height, banner_show_width);

                        } else {
                            _iAdListeners.sendEvent(AdEventConfig.key.native_banner_no_data, AdEventConfig.native_banner_no_data);
                            try {
                                JSONArray ad_sort = JNIHelper.getLocalConfigJSONArray("banner_ad_sort");
                                if (isShowBanner) {
                                    hideBanner();
                                }
                                if (!isShowBanner && ad_sort != null && ad_sort.length() > showBannerIndex) {
                                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "ad_sort.length()>showBannerIndex >>>>>>>>>> hide>>>>>>>>>>");
                                    showBAd(ad_sort.get(showBannerIndex).toString());
                                }

                            } catch (Exception exception) {
                                showDefaultBanner();
                                exception.printStackTrace();
                            }

                        }
                    }
                });

            } else {
                showDefaultBanner();
            }
        } catch (Exception exception) {
            showDefaultBanner();
            exception.printStackTrace();
        }
    }

    /**
     * Pushes the new size to every ad in both new native banner lists on the UI thread. The
     * template bannerList is not included.
     */
    public void visibleBanner(int banner_show_height, int banner_show_width) {
        try {
            ((Activity) _app).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (newBannerList != null) {
                        for (int i = 0; i < newBannerList.size(); i++) {
                            newBannerList.get(i).showNativeAd(banner_show_height, banner_show_width);
                        }
                    }
                    if (nativeImageBannerList != null) {
                        for (int i = 0; i < nativeImageBannerList.size(); i++) {
                            nativeImageBannerList.get(i).showNativeAd(banner_show_height, banner_show_width);
                        }
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }



    /**
     * List of template banners (NativeBannerAd) used when "banner_first_ad" is "native_mod" and by
     * the "mod" fallback.
     */
    static List<NativeBannerAd> bannerList;


    /**
     * Builds the template banner list from "native_banner_pos_id", with height from
     * "banner_show_height" (default 200). It then preloads the reward video, the full-screen video
     * and the default interstitial without showing them, and builds bannerConfig. An exception in
     * the list loop skips those preloads.
     */
    @Override
    public void initNativeBanner() {
        try {
            bannerList = new ArrayList<NativeBannerAd>();

            JSONArray jsonarray = JNIHelper.getLocalConfigJSONArray("native_banner_pos_id");
            int banner_show_height = 200;
            if (JNIHelper.isLocalConfigKey("banner_show_height")) {
                banner_show_height = JNIHelper.getLocalConfigInt("banner_show_height");
            }
            if (jsonarray != null) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    NativeBannerAd nba = new NativeBannerAd(this, (Activity) _app,
                            (String) jsonarray.get(i), banner_show_height, i);
                    bannerList.add(nba);
                }
            }


            initVideo(false);
            initUnifieInterstitialVideo(false);
            initDefaultInterstitialAd(false);
            initArrayJsonObject();

        } catch (Exception exception) {
            exception.printStackTrace();
        }


    }

    /**
     * Loads the template banner at index after hiding the others. When the index is out of range
     * it follows "banner_ad_sort". When the list is used up it shows the default banner, where the
     * other two native banner methods would stop.
     */
    public void showNativeBannerAd(int index) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "showNativeBannerAd>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        _iAdListeners.sendEvent(AdEventConfig.key.native_mb_banner_request, AdEventConfig.native_mb_banner_request);
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, where runOnUiThread inside hideBanner runs at once.
                // isShowBanner is therefore false by the check below.
                hideBanner();
                if (bannerList != null && bannerList.size() > index) {
                    bannerList.get(index).loadNativeAd();

                } else {
                    _iAdListeners.sendEvent(AdEventConfig.key.native_banner_no_data, AdEventConfig.native_banner_no_data);
                    try {
                        JSONArray ad_sort = JNIHelper.getLocalConfigJSONArray("banner_ad_sort");
                        if (!isShowBanner && ad_sort != null && ad_sort.length() > showBannerIndex) {
                            showBAd(ad_sort.get(showBannerIndex).toString());
                        } else {
                            showDefaultBanner();
                        }

                    } catch (Exception exception) {
                        showDefaultBanner();
                        exception.printStackTrace();
                    }

                }
            }
        });
    }






    /**
     * Reports a request, then plays the cached full-screen video, or loads one with isshow true so
     * it plays once loaded.
     */
    public void showUnifieInterstitialVideo() {
        _iAdListeners.sendEvent(AdEventConfig.key.intersititial_video_request, AdEventConfig.intersititial_video_request);
        if (_mmFullScreenInterstitialAd != null) {
            playFullScreenVideo();
        } else {
            initUnifieInterstitialVideo(true);
        }
    }

    /**
     * Loads a full-screen interstitial video for "unified_intersititial_video_pos_id" at
     * 1080x1920. On success it caches the ad and plays it if isshow is true. A load error is only
     * reported; there is no fallback to another kind.
     */
    public void initUnifieInterstitialVideo(boolean isshow) {
        try {
            String adid = JNIHelper.getLocalConfigStr("unified_intersititial_video_pos_id");
            mAdFullScreenInterstitial = new MMAdFullScreenInterstitial(((Activity) _app).getApplication(), adid);
            mAdFullScreenInterstitial.onCreate();
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
            adConfig.setInsertActivity((Activity) _app);
            mAdFullScreenInterstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    _mmFullScreenInterstitialAd = mmFullScreenInterstitialAd;
                    if (isshow) {
                        playFullScreenVideo();
                    }
                }

                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                    _iAdListeners.sendEvent(AdEventConfig.key.intersititial_video_request_error, AdEventConfig.intersititial_video_request_error + "adId=" + adid + "code=" + mmAdError.errorCode + "msg=" + mmAdError.errorMessage);
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: showMoreGame >>>> " + "调用原生更多游戏" + mmAdError.errorCode + "==" + mmAdError.errorMessage);
                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Shows the cached full-screen video on the UI thread, then attaches its listener. The
     * listener clears the cache when the ad is shown and preloads the next ad when the video
     * completes.
     */
    public void playFullScreenVideo() {
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _mmFullScreenInterstitialAd.showAd((Activity) _app);
                _mmFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        // Clearing on display means the next request loads a new ad.
                        _mmFullScreenInterstitialAd = null;
                        _iAdListeners.sendEvent(AdEventConfig.key.intersititial_video_show_success, AdEventConfig.intersititial_video_show_success);
                    }

                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        _iAdListeners.sendEvent(AdEventConfig.key.intersititial_video_click_success, AdEventConfig.intersititial_video_click_success);
                    }

                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                    }

                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        // A new ad is preloaded only after a completed video. After a skip or
                        // close the cache stays null until the next show call loads one.
                        initUnifieInterstitialVideo(false);
                    }

                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {

                    }

                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                    }
                });
            }
        });

    }

    /**
     * On the UI thread it hides the other banners, makes the default container visible again if it
     * holds views, and creates the container on first use. It then loads a fresh banner on every
     * call.
     */
    public void showDefaultBanner() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "showDefaultBanner>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        _iAdListeners.sendEvent(AdEventConfig.key.banner_request, AdEventConfig.banner_request);
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Already on the UI thread, so hideBanner's runnable runs at once and hides the
                // container before the next line makes it visible again.
                hideBanner();
                if (bannerContainerView != null && bannerContainerView.getChildCount() > 0) {
                    bannerContainerView.setVisibility(View.VISIBLE);
                }
                if (bannerContainerView == null) {
                    initBannerContainerView();
                }
                try {
                    initxiaomiBanner();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds a full-screen RelativeLayout over the activity content, with the banner container at
     * the bottom. In portrait the width wraps its content; otherwise the width is used and the
     * banner is centered. Both config values are used as raw pixels, and the default width is 340
     * dp converted to pixels.
     */
    private void initBannerContainerView() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "initBannerContainerView >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        rootContainer = new RelativeLayout(_app);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ((Activity) _app).addContentView(rootContainer, rootParams);
        int banner_show_width = DensityUtil.dip2px(_app, 340f);
        int banner_show_height = 220;
        if (JNIHelper.isLocalConfigKey("defalut_banner_show_height")) {
            banner_show_height = JNIHelper.getLocalConfigInt("defalut_banner_show_height");
        }
        if (JNIHelper.isLocalConfigKey("defalut_banner_show_width")) {
            banner_show_width = JNIHelper.getLocalConfigInt("defalut_banner_show_width");
        }
        RelativeLayout.LayoutParams bannerParams;
        if (JNIHelper.getSdkConfig().screenOrientation.equals("portrait")) {
            bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, banner_show_height);
        } else {
            bannerParams = new RelativeLayout.LayoutParams(banner_show_width, banner_show_height);
            bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerContainerView = new RelativeLayout(_app);
        bannerContainerView.setGravity(Gravity.BOTTOM);
        bannerContainerView.setLayoutParams(bannerParams);
        rootContainer.addView(bannerContainerView);
    }

    /**
     * Loads a banner for "banner_pos_id" into bannerContainerView, asking for a 600x90 view. The
     * first returned ad is shown after 500 ms. A load error goes on with "banner_ad_sort" at
     * showBannerIndex.
     */
    private void initxiaomiBanner() {
        String bannerId = JNIHelper.getLocalConfigStr("banner_pos_id");
        MMAdBanner adBanner = new MMAdBanner(((Activity) _app).getApplication(), bannerId);
        adBanner.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(bannerContainerView);
        adConfig.setBannerActivity((Activity) _app);
        adBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> bannerAds) {
                if (bannerAds != null && bannerAds.size() > 0) {
                    mBannerAd = bannerAds.get(0);
                    if (mBannerAd != null) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                                    @Override
                                    public void onAdShow() {
                                        // The only place that sets isShowBanner to true, which
                                        // tells showBanner and the fallback chains that a banner
                                        // is up.
                                        isShowBanner = true;
                                        _iAdListeners.sendEvent(AdEventConfig.key.banner_show_all, AdEventConfig.banner_show_all);
                                        _iAdListeners.sendEvent(AdEventConfig.key.banner_show_success, AdEventConfig.banner_show_success);
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        isShowBanner = false;
                                        _iAdListeners.sendEvent(AdEventConfig.key.banner_click_success, AdEventConfig.banner_click_success);
                                    }

                                    @Override
                                    public void onAdRenderFail(int code, String msg) {
                                        isShowBanner = false;
                                        _iAdListeners.sendEvent(AdEventConfig.key.banner_show_error, AdEventConfig.banner_show_error + "adId=" + bannerId + "code+" + code + "msg=" + msg);
                                    }

                                    @Override
                                    public void onAdDismissed() {

                                    }
                                });
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                // Cleared first, so the fallback check below passes whenever entries remain in the
                // sort list.
                isShowBanner = false;
                _iAdListeners.sendEvent(AdEventConfig.key.banner_request_error, AdEventConfig.banner_request_error + "adId=" + bannerId + "code+" + mmAdError.errorCode + "msg=" + mmAdError.errorMessage);
                try {
                    JSONArray ad_sort = JNIHelper.getLocalConfigJSONArray("banner_ad_sort");
                    if (!isShowBanner && ad_sort != null && ad_sort.length() > showBannerIndex) {
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "on default BannerAdLoadError>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + AdEventConfig.banner_request_error + "adId=" + bannerId + "code+" + mmAdError.errorCode + "msg=" + mmAdError.errorMessage);
                        showBAd(ad_sort.get(showBannerIndex).toString());
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the flags at once, then on the UI thread hides every ad in the three native banner
     * lists and the default container if it holds views. It does not stop the timed refresh;
     * hideBanner(String) does that.
     */
    public void hideBanner() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "hideBanner===============================================");
        try {
            isBanner = true;
            isShowBanner = false;
            ((Activity) _app).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerList != null) {
                        for (int i = 0; i < bannerList.size(); i++) {
                            bannerList.get(i).hideNativeAd();
                        }
                    }
                    if (newBannerList != null) {
                        for (int i = 0; i < newBannerList.size(); i++) {
                            newBannerList.get(i).hideNativeAd();
                        }
                    }
                    if (nativeImageBannerList != null) {
                        for (int i = 0; i < nativeImageBannerList.size(); i++) {
                            nativeImageBannerList.get(i).hideNativeAd();
                        }
                    }
                    if (bannerContainerView != null && bannerContainerView.getChildCount() > 0) {
                        bannerContainerView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Hides only the default banner container. The native lists and the flags are left alone.
     */
    public void hideDefaultBanner() {
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerContainerView != null && bannerContainerView.getChildCount() > 0) {
                    bannerContainerView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Public path to the default interstitial. The native interstitial methods call it when
     * reading the sort config fails.
     */
    public void showInterstitialAd() {
        showDefaultInterstitialAd();
    }

    /**
     * Reports a request, then plays the cached default interstitial or loads one with isshow true.
     */
    private void showDefaultInterstitialAd() {
        _iAdListeners.sendEvent(AdEventConfig.key.intersititial_request, AdEventConfig.intersititial_request);
        if (_mmInterstitialAd != null) {
            playInterstitialAd();
        } else {
            initDefaultInterstitialAd(true);
        }
    }

    /**
     * On the UI thread, loads a default interstitial for "intersititia_pos_id" with a 450x300
     * view. Image size and video orientation follow the screen orientation. On load it caches the
     * ad and plays it if asked. A failed load that was meant to show goes on with
     * "interstitial_ad_sort"; a failed preload is only reported.
     */
    private void initDefaultInterstitialAd(boolean isshow) {
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adId_intersititia_pos_id = JNIHelper.getLocalConfigStr("intersititia_pos_id");
                MMAdFullScreenInterstitial interstitial = new MMAdFullScreenInterstitial(((Activity) _app).getApplication(), adId_intersititia_pos_id);
                interstitial.onCreate();
                MMAdConfig adConfig = new MMAdConfig();
                adConfig.supportDeeplink = true;
                adConfig.viewWidth = 450;
                adConfig.viewHeight = 300;
                // Portrait asks for 1080x1920 images and vertical video; any other orientation
                // asks for 1920x1080 and horizontal video.
                if (JNIHelper.getSdkConfig().screenOrientation.equals("portrait")) {
                    adConfig.imageHeight = 1920;
                    adConfig.imageWidth = 1080;
                    adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
                } else {
                    adConfig.imageHeight = 1080;
                    adConfig.imageWidth = 1920;
                    adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
                }
                adConfig.setInsertActivity((Activity) _app);
                interstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                    @Override
                    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        _iAdListeners.sendEvent(AdEventConfig.key.intersititial_request_success, AdEventConfig.intersititial_request_success);
                        _mmInterstitialAd = mmFullScreenInterstitialAd;
                        if (isshow) {
                            playInterstitialAd();
                        }
                    }

                    @Override
                    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                        _iAdListeners.sendEvent(AdEventConfig.key.intersititial_request_error, AdEventConfig.intersititial_request_error + "adId=" + adId_intersititia_pos_id + "code=" + mmAdError.errorCode + ";msg=" + mmAdError.errorMessage);
                        if (isshow) {
                            try {
                                JSONArray ad_sort = JNIHelper.getLocalConfigJSONArray("interstitial_ad_sort");
                                if (ad_sort != null && ad_sort.length() > showInterstitialCount) {
                                    showIAd(ad_sort.get(showInterstitialCount).toString());
                                } else {
                                    _iAdListeners.sendEvent(AdEventConfig.key.intersititial_no_ad, AdEventConfig.intersititial_no_ad);
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    private void playInterstitialAd() {
        // Reads the field once, so the null check and showAd use the same ad. _mmInterstitialAd
        // keeps pointing at the shown ad until one of the reloads below replaces it.
        MMFullScreenInterstitialAd interstitialAd = _mmInterstitialAd;
        if (interstitialAd != null) {
            interstitialAd.showAd((Activity) _app);
            _mmInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    _iAdListeners.sendEvent(AdEventConfig.key.intersititial_show_all, AdEventConfig.intersititial_show_all);
                    _iAdListeners.sendEvent(AdEventConfig.key.intersititial_show_success, AdEventConfig.intersititial_show_success);
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    // A click, a completed video and a close each start a preload without showing,
                    // so an ad is ready for the next call.
                    initDefaultInterstitialAd(false);
                    _iAdListeners.sendEvent(AdEventConfig.key.intersititial_click_success, AdEventConfig.intersititial_click_success);
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    initDefaultInterstitialAd(false);
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏关闭  重现请求");
                    initDefaultInterstitialAd(false);
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String msg) {
                    _iAdListeners.sendEvent(AdEventConfig.key.intersititial_show_error, AdEventConfig.intersititial_show_error + "adId=" + adId_intersititia_pos_id + "code=" + code + ";msg=" + msg);
                    // A render failure goes straight to the first native template interstitial,
                    // outside the "interstitial_ad_sort" order.
                    showNativeInterstitialAd(0);
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                }
            });
        }
    }

    /**
     * Loads a reward video for "video_pos_id" on the UI thread, asking for 1080x1920 with a reward
     * count of 5 and a fixed user id. It first sends an event keyed "ceshi" that says whether this
     * load will show. On success it caches the ad, and if ishow is true it shows the ad through
     * showVideo. Errors are reported and passed to doFail("Video").
     */
    private void initVideo(boolean ishow) {
        _iAdListeners.sendEvent("ceshi", "是否请求：" + ishow);
        adId_video_pos_id = JNIHelper.getLocalConfigStr("video_pos_id");
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MMAdRewardVideo rewardVideo = new MMAdRewardVideo(_app, adId_video_pos_id);
                rewardVideo.onCreate();
                MMAdConfig adConfig = new MMAdConfig();
                adConfig.imageWidth = 1080;
                adConfig.imageHeight = 1920;
                adConfig.viewWidth = 1080;
                adConfig.viewHeight = 1920;
                adConfig.rewardCount = 5;
                adConfig.userId = "test1234";
                adConfig.setRewardVideoActivity((Activity) _app);
                rewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
                    @Override
                    public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                        _mmRewardVideoAd = mmRewardVideoAd;
                        if (ishow) {
                            // showVideo stamped lastClickTime just before the load. For example, a
                            // load that ends 1500 ms later would be dropped by isFastClick (1500 <
                            // 3000) without this reset.
                            lastClickTime = 0;
                            showVideo();
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                        _iAdListeners.sendEvent(AdEventConfig.key.video_request_error, AdEventConfig.video_request_error + "adId=" + adId_video_pos_id + "code=" + mmAdError.errorCode + "msg=" + mmAdError.errorMessage);
                        _iAdListeners.doFail("Video", "视频广告错误！");
                    }
                });
            }
        });
    }
}
