/*
 * Runs the launch flow: a consent dialog, then a platform login, then an optional splash ad, then
 * a jump to the configured main activity. On first launch showDialogYsxy shows the consent dialog
 * and stores the answer in SharedPreferences. Once the user has agreed, initXiaomi, onUserAgreed
 * and loginXiaomi run. After a successful login, portrait builds go straight to goPage. Other
 * builds hand off to SplashHandler, which polls XiaomiAd.miSplashEnd and then checks permissions
 * and loads the splash ad. Every ad outcome and every failure path ends in goPage, and canJump
 * coordinates ad callbacks with onPause/onResume so the jump happens only while the activity is in
 * the foreground.
 */
package com.velsavex.ad.xm;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.velsavex.common.DensityUtil;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdConfig;
import com.velsavex.jni.AdParamUtil;
import com.velsavex.jni.JNIHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * Sent after a landscape login; the handler re-posts it every CHECK_INTERVAL_MS until
     * XiaomiAd.miSplashEnd is true.
     */
    private static final int MSG_CHECK_MISPLASH = 1000;
    private static final int MSG_FINISH_MY_SPLASH = 2000;
    private static final int SPLASH_TIME_MS = 2000;
    private static final int CHECK_INTERVAL_MS = 200;
    /**
     * Set true by onResume and by ad skip/dismiss callbacks, and false by onPause. Whichever of
     * these sees it already true performs the jump.
     */
    private boolean canJump = false;
    /**
     * Raised to 3000 before requestAd can run, so the ad load timeout used in the shown paths is
     * 3000.
     */
    private int timeout =1000;
    private MMAdSplash mAdSplash;

    //用于保存当前的activity
    private Activity mActivity = null;
    /**
     * Filled in showDialogYsxy; goPage, initXiaomi and the handler read it, so it must be set
     * before any of them runs.
     */
    private AdConfig adConfig = null;
    private SplashHandler mHandler = new SplashHandler();

    /**
     * The consent dialog; kept so its buttons and showCheckOutDialogView can dismiss it.
     */
    private AlertDialog alertd =null;
    /**
     * The exit-confirmation dialog; kept so its own buttons can dismiss it.
     */
    private AlertDialog exitAlert=null;
    //保存数据
    SharedPreferences sPreferences = null;
    SharedPreferences.Editor editor = null;
    /**
     * Hides the navigation bar, sets the layout that holds splash_container, then opens the
     * consent step. Nothing else runs until the user answers or stored consent is found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        JNIHelper.hideNavbar(this);
        setContentView(R.layout.activity_xm_splash);
        LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>init:eeee：");

        //跳转合规界面
        goDummyHomePage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If an ad callback arrives while paused, it only sets canJump true. The following
        // onResume then performs the jump.
        canJump = false;
    }

    /**
     * Runs on the main thread's looper, since it is created as a field of the activity without an
     * explicit looper.
     */
    private class SplashHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_MISPLASH:
                    if (XiaomiAd.miSplashEnd) {
                        LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>init:eeee："+"XiaomiAd.miSplashEnd"+XiaomiAd.miSplashEnd);
                        // Gives requestAd a 3000 ms ad timeout instead of the initial 1000.
                        timeout=3000;
                        mAdSplash = new MMAdSplash(mActivity, adConfig.splash_pos_id);
                        mAdSplash.onCreate();
                        // Runtime permissions exist only from API 23 (M); older versions load the
                        // ad directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkAndRequestPermission();
                        }else {
                            requestAd();
                        }

                    }else {
                        // Not ready yet: check again after 200 ms. This repeats with no limit
                        // until the flag flips.
                        sendEmptyMessageDelayed(MSG_CHECK_MISPLASH,CHECK_INTERVAL_MS);
                    }
                    break;
                case MSG_FINISH_MY_SPLASH:
                    goPage();
                    break;
            }
        }
    }

    /**
     * The first resume only arms canJump. A later resume with canJump still true (an ad callback
     * fired while paused) jumps to the game.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            goPage();
        }
        canJump = true;
    }

    //广告
    private void requestAd() {
        // Loads the splash ad into splash_container at a fixed 1080x1920 size. The listener
        // decides when to leave: an error jumps at once, while skip and dismiss go through
        // canJump.
        LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>init:333333333"+(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M));
        MMAdConfig mAdConfig = new MMAdConfig();
        mAdConfig.supportDeeplink = true;
        mAdConfig.imageWidth = 1080;
        mAdConfig.imageHeight = 1920;
        mAdConfig.viewWidth = 1080;
        mAdConfig.viewHeight = 1920;
        mAdConfig.splashAdTimeOut = timeout;
        mAdConfig.setSplashActivity(this);
        mAdConfig.setSplashContainer((ViewGroup) findViewById(R.id.splash_container));
        mAdSplash.load(mAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdSkip() {
                // In the foreground canJump is already true, so this jumps. If paused, it sets
                // canJump so onResume does the jump.
                if (canJump) {
                    goPage();
                } else {
                    canJump = true;
                }
            }

            @Override
            public void onError(MMAdError mmAdError) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>init:22222222"+mmAdError.errorMessage+"code"+mmAdError.errorCode);
                // A failed load never blocks startup; it goes straight to the main activity.
                goPage();
            }

            @Override
            public void onAdDismissed() {
                if (canJump) {
                    goPage();
                } else {
                    canJump = true;
                }
            }

            @Override
            public void onAdClicked() {

            }
        });
    }

    private void checkAndRequestPermission() {
        // Collects only the permissions not yet granted, so an empty list means nothing needs
        // asking.
        List<String> lackedPermission = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (lackedPermission.size() == 0) {
            // 权限都已经有了，那么直接调用SDK
            requestAd();
        } else {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>init:77777777777"+(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M));
            // 请求所缺少的权限，授权后在 onRequestPermissionsResult 中加载广告
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Asks with request code 1024; onRequestPermissionsResult matches that code and then
            // loads the ad or leaves.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns true for an empty array, so an interrupted request with no results still leads to
     * requestAd.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission shows the toast and skips the ad; codes other than 1024 are
        // ignored.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            requestAd();
        } else if (requestCode == 1024) {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            goPage();
        }
    }

    //跳转合规界面
    private void goDummyHomePage() {
        showDialogYsxy();
    }

    //跳转到游戏界面
    private void goPage(){
        // Starts adConfig.mainClass via JNIHelper and finishes this activity, so back cannot
        // return to the splash.
        JNIHelper.curActivityToActivity(this,adConfig.mainClass);
         finish();
    }

    /**
     * 统一用户协议弹窗
     */
    public void showDialogYsxy() {
        // Reads the flag that decides whether the checkbox is shown. A missing key, a null obj or
        // a non-boolean value all leave is_check false.
        JSONObject obj = AdParamUtil.getConfigParam(this);
        boolean is_check = false;
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"显示用户隐私协议弹窗>> 本地缓存>>",getysxydata());
        try {
            if (obj.has("ysxy_show_checkbox")) {
                is_check = obj.getBoolean("ysxy_show_checkbox");
            }
        } catch (Exception e) {
            is_check = false;
        }
        // Set before either branch so that every later path, including the error paths' goPage,
        // has a config.
        adConfig = JNIHelper.getAdConfig("XiaomiAd");


        // getysxydata is false on first launch or after the user declined, so the dialog appears
        // then.
        if (!getysxydata()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setCancelable(false);
            LayoutInflater inflater = mActivity.getLayoutInflater();
            final View layout = inflater.inflate(R.layout.ysxy_layout, null);
            TextView ysxyText = layout.findViewById(R.id.text5);
            TextView ysxyText1 = layout.findViewById(R.id.text6);

            TextView btn_no = layout.findViewById(R.id.dialog_no);
            final CheckBox checkBox = layout.findViewById(R.id.select_all);
            // With the checkbox hidden it is pre-checked, so the agree button passes the isChecked
            // test without user action.
            if (!is_check) {
                checkBox.setVisibility(View.INVISIBLE);
                ysxyText1.setVisibility(View.INVISIBLE);
                checkBox.setChecked(true);
            }
            ysxyText.setClickable(true);
            // Opens WebActivity without jumpType, which shows the privacy page.
            ysxyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, WebActivity.class);
                    mActivity.startActivity(intent);
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"显示用户隐私协议弹窗>>  查看隐私政策");
                }
            });
            TextView end_text = layout.findViewById(R.id.userText);
            end_text.setClickable(true);

            end_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, WebActivity.class);
                    // This extra makes WebActivity show the user agreement instead of the privacy
                    // page.
                    intent.putExtra("jumpType","userText");
                    mActivity.startActivity(intent);
                    Log.w(JNIHelper.getSdkConfig().adName,"showDialogYsxy: "+"查看用户协议 ");
                }
            });
            btn_no.setClickable(true);
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining does not exit directly; it closes this dialog and asks for
                    // confirmation.
                    showCheckOutDialogView();

                }
            });

            Button btn_yes = layout.findViewById(R.id.dialog_yes);
            btn_yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"是否勾选框>>" + checkBox.isChecked());
                    if (!checkBox.isChecked()) {
                        Toast toast = Toast.makeText(getApplicationContext(), "请先阅读隐私协议并勾选", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    // Stores consent before login starts, so the next launch skips the dialog even
                    // if login fails.
                    saveysxydata(true);
                    if (alertd != null) {
                        alertd.dismiss();
                    }

                    // Any exception from init or login falls back to goPage, so the user still
                    // reaches the game.
                    try {
                        //登陆调起sdk
                        initXiaomi();
                        MiCommplatform.getInstance().onUserAgreed(mActivity);
                        loginXiaomi();
                    } catch (Exception e) {
                        goPage();
                        e.printStackTrace();
                    }
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"显示用户隐私协议弹窗>>  同意隐私政策继续游戏");
                }
            });
            // Same view as ysxyText1: tapping the text beside the checkbox ticks it.
            TextView okText = layout.findViewById(R.id.text6);
            okText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.setChecked(true);
                }
            });
            builder.setView(layout);
            // builder.show() creates and shows the dialog; setCancelable(false) and the
            // touch-outside setting keep it open until a button is used.
            alertd = builder.show();
            alertd.setCanceledOnTouchOutside(false);
            // Outside portrait the dialog is given wrap-content width and a height of 350 dp
            // converted by DensityUtil.dip2px.
            if (!JNIHelper.getSdkConfig().screenOrientation.equals("portrait")) {
                alertd.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mActivity, 350));
            }


        } else {
            //直接调起sdk
            try {
                // The stored-consent path also calls requestPermission before onUserAgreed, which
                // the dialog paths skip.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            initXiaomi();
                            MiCommplatform.getInstance().requestPermission(mActivity);
                            MiCommplatform.getInstance().onUserAgreed(mActivity);
                            loginXiaomi();
                        } catch (Exception e) {
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "initxiaomi erro >>>>>>>>");
                            goPage();
                        }
                    }
                });
            } catch (Exception e) {
                goPage();
                e.printStackTrace();
            }
        }

    }

    public void showCheckOutDialogView() {
        // Removes the consent dialog first, so only the exit dialog is visible.
        if (alertd != null) {
            alertd.dismiss();
        }
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"showCheckOutDialogView！>>>>>");
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        final View layout = inflater.inflate(R.layout.ysxy_exit_layout, null);
        ImageView close_check_out = layout.findViewById(R.id.close_check_out);
        close_check_out.setClickable(true);

        close_check_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(exitAlert!=null){
                exitAlert.dismiss();
               }
                // Closing the exit dialog rebuilds the consent dialog from scratch, reading stored
                // consent again.
                showDialogYsxy();
            }
        });

        TextView btn_no = layout.findViewById(R.id.dialog_no);
        btn_no.setClickable(true);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the refusal and finishes only this activity; the next launch shows the
                // consent dialog again.
                saveysxydata(false);
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"显示用户隐私协议弹窗>>  不同意隐私政策 退出游戏");
                mActivity.finish();
            }
        });
        Button btn_yes = layout.findViewById(R.id.dialog_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Agreeing here follows the same steps as the consent dialog's agree button.
                saveysxydata(true);
                if (exitAlert!= null) {
                    exitAlert.dismiss();

                }

                try {
                    //登陆调起sdk
                    initXiaomi();
                    MiCommplatform.getInstance().onUserAgreed(mActivity);
                    loginXiaomi();
                } catch (Exception e) {
                    goPage();
                    e.printStackTrace();
                }
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"显示用户隐私协议弹窗>>  同意隐私政策继续游戏");
            }
        });


        builder.setView(layout);
        exitAlert = builder.show();
        exitAlert.setCanceledOnTouchOutside(false);
        // Same landscape sizing as the consent dialog.
        if (!JNIHelper.getSdkConfig().screenOrientation.equals("portrait")) {
            exitAlert.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mActivity, 350));
        }
    }

    public void loginXiaomi(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"登陆小米>>>>>");
        // Each failure code retries login, so the activity stays here until login returns 0.
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int i, MiAccountInfo miAccountInfo) {
                // Code 0 is success: portrait jumps now, while other orientations poll for the
                // splash flag first (e.g. landscape goes to MSG_CHECK_MISPLASH).
                switch (i) {
                    case 0:
                        LogUtil.debug(JNIHelper.getSdkConfig().adName,"小米登陆成功！>>>>>");
                        if (JNIHelper.getSdkConfig().screenOrientation.equals("portrait")) {
                            goPage();
                        } else {
                            mHandler.sendEmptyMessage(MSG_CHECK_MISPLASH);
                        }
                        break;
                    // Ignored without retrying, so an in-progress login is not started twice.
                    case -18006:
                        //登录进行中，不处理
                        break;
                    case -102:
                        LogUtil.debug(JNIHelper.getSdkConfig().adName,"小米登陆失败！>>>>>");
                        // Every remaining code, including -102, -12 and the default case, calls
                        // loginXiaomi again with no retry limit.
                        loginXiaomi();
                        break;
                    case -12:
                        LogUtil.debug(JNIHelper.getSdkConfig().adName,"小米取消登录！>>>>>");
                        loginXiaomi();
                        break;
                    default:
                        LogUtil.debug(JNIHelper.getSdkConfig().adName,"小米登陆失败！>>>>>");
                        loginXiaomi();
                        break;
                }
            }
        });
    }


    //初始化小米
    public void initXiaomi() {
        // Registers the ad SDK with adConfig.app_id and the app_name string, with debug and
        // staging off. The listener only logs, and login does not wait for it.
        MiMoNewSdk.init(getApplicationContext(), adConfig.app_id, getApplicationContext().getString(R.string.app_name), new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .setStaging(false)
                        .build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "MiMoNewSdk.init  succes");
                    }

                    @Override
                    public void onFailed(int i) {
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "MiMoNewSdk.init  onFailed");
                    }
                });
    }

    //保存合规数据
    public void saveysxydata(boolean data) {
        //保存数据
        sPreferences = getSharedPreferences("ysxy_config", MODE_PRIVATE);
        // commit writes synchronously, so the value is stored before the agree handler goes on to
        // login.
        editor = sPreferences.edit();
        editor.putBoolean("isMarried", data);
        editor.commit();
    }

    //取出合规数据
    public boolean getysxydata() {
        //恢复数据
        sPreferences = getSharedPreferences("ysxy_config", MODE_PRIVATE);
        //第二个参数为默认值
        boolean isMarried = sPreferences.getBoolean("isMarried", false);
        // The default false makes a fresh install count as not agreed.
        return isMarried;
    }
    /**
     * Back is swallowed, so the dialogs' buttons are the only way to leave this step.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }
}
