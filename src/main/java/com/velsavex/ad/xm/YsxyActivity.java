/*
 * Gates the game's start behind a privacy consent dialog and records the user's answer as a
 * boolean under the key "isMarried" in the "ysxy_config" preferences. Once consent is given, it
 * initialises the MiMo ad SDK, calls MiCommplatform.onUserAgreed and starts miLogin. A successful
 * login, or any exception along that path, hands control to SplashActivity through goPage. If
 * consent is already stored, it skips the dialog and runs the same sequence on the UI thread, with
 * an extra permission request. Declining opens a second dialog that either finishes the activity
 * or accepts after all. initXiaomi reads adConfig, which showDialogYsxy fills, so showDialogYsxy
 * must run first.
 */
package com.velsavex.ad.xm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.velsavex.common.DensityUtil;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdConfig;
import com.velsavex.jni.AdParamUtil;
import com.velsavex.jni.JNIHelper;

import org.json.JSONObject;

public class YsxyActivity extends Activity {
    /**
     * Holds this activity so the anonymous listeners below can reach it, since inside them this
     * refers to the listener.
     */
    private Activity mActivity;
    public String name = "XiaomiAd";
    public AdConfig adConfig = null;
    /**
     * Kept so the accept path and showCheckOutDialogView can dismiss the consent dialog.
     */
    private AlertDialog alertd = null;
    private AlertDialog exitAlert = null;
    /**
     * Both fields are reassigned on every save and read, so they only ever hold the latest
     * handles.
     */
    SharedPreferences sPreferences = null;
    SharedPreferences.Editor editor = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.welcome_layout);
        // Called right after the layout is set; besides showing the dialog, it also loads
        // adConfig, which every initXiaomi call depends on.
        showDialogYsxy();
        // On API 28 and above, short-edges cutout mode lets the window draw into the display notch
        // area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

    }


    /**
     * The single exit to the next screen: reached on login code 0, and whenever init or login
     * throws.
     */
    public void goPage() {
        Log.i(name, "toActivity");
        JNIHelper.curActivityToActivity(this, "com.velsavex.ad.xm.SplashActivity");
    }


    /**
     * 显示隐私协议弹窗
     * 隐私协议同意以后再调用小米的初始化
     */
    public void showDialogYsxy() {
        adConfig = JNIHelper.getAdConfig(this.name);
        JSONObject json = AdParamUtil.getConfigParam(this);
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示用户隐私协议弹窗>> 本地缓存>>", getysxydata() + " #json=>>" + json.toString());

        // Stays false when the key is missing or cannot be read as a boolean, which hides the
        // checkbox.
        boolean isShow = false;
        try {
            if (json.has("ysxy_show_checkbox")) {
                isShow = json.getBoolean("ysxy_show_checkbox");
            }
        } catch (Exception e) {
            // 解析失败时不显示勾选框
        }

        this.adConfig = JNIHelper.getAdConfig("XiaomiAd");
        // The stored flag defaults to false, so the dialog appears on the first run and after any
        // refusal was saved.
        if (!getysxydata()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.mActivity);
            // Together with setCanceledOnTouchOutside(false) below, neither back nor an outside
            // tap can close it, so the user must choose a button.
            builder.setCancelable(false);
            View view = this.mActivity.getLayoutInflater().inflate(R.layout.ysxy_layout, null);
            //隐私政策
            TextView buttonPrivacy = view.findViewById(R.id.text5);
            TextView tv_isee = view.findViewById(R.id.text6);
            TextView buttonNo = view.findViewById(R.id.dialog_no);
            CheckBox checkBox = view.findViewById(R.id.select_all);
            // A hidden checkbox is pre-ticked so that the isChecked guard in the accept handler
            // passes without user action.
            if (!isShow) {
                checkBox.setVisibility(View.INVISIBLE);
                tv_isee.setVisibility(View.INVISIBLE);
                checkBox.setChecked(true);
            }


            buttonPrivacy.setClickable(true);
            buttonPrivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The privacy and user-agreement links both open WebActivity; the only
                    // difference is that the user-agreement link adds the jumpType extra
                    // "userText".
                    Intent intent = new Intent();
                    intent.setClass(mActivity, WebActivity.class);
                    mActivity.startActivity(intent);

                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示用户隐私协议弹窗>>  查看隐私政策");
                }
            });
            //用户协议
            TextView buttonUser = view.findViewById(R.id.userText);

            //设置buttonUser 可点击
            buttonUser.setClickable(true);

            buttonUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, WebActivity.class);
                    intent.putExtra("jumpType", "userText");
                    mActivity.startActivity(intent);
                    Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: 查看用户协议 ");
                }
            });


            //不同意协议
            buttonNo.setClickable(true);
            // Refusing does not exit directly; it swaps this dialog for the exit confirmation
            // dialog.
            buttonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCheckOutDialogView();
                }
            });


            //同意
            Button buttonYes = view.findViewById(R.id.dialog_yes);
            buttonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "是否勾选框>>" + checkBox.isChecked());
                    // With a visible, unticked checkbox, a centred toast is shown and nothing is
                    // saved, so the dialog stays open for another try.
                    if (!checkBox.isChecked()) {
                        Toast toast = Toast.makeText(getApplicationContext(), "请先阅读隐私协议并勾选", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    // Consent is written before init, so the next launch takes the already-agreed
                    // branch even if init or login then throws.
                    saveysxydata(true);

                    if (alertd != null) {
                        alertd.dismiss();
                    }
                    // Order is init, then onUserAgreed, then login; if any step throws, the rest
                    // are skipped and goPage opens SplashActivity without a login.
                    try {
                        initXiaomi();
                        MiCommplatform.getInstance().onUserAgreed(mActivity);
                        loginXiaomi();
                    } catch (Exception e) {
                        goPage();
                        e.printStackTrace();
                    }
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示用户隐私协议弹窗>>  同意隐私政策继续游戏");
                }
            });
            // This is the same view as tv_isee, so tapping the label ticks the checkbox; it never
            // unticks it.
            TextView textView = view.findViewById(R.id.text6);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkBox.setChecked(true);
                }
            });
            builder.setView(view);
            alertd = builder.show();
            alertd.setCanceledOnTouchOutside(false);
            // For any orientation value other than "portrait", the dialog keeps a wrapped width
            // and is capped at 350dp of height, converted to pixels by dip2px.
            if (!JNIHelper.getSdkConfig().screenOrientation.equals("portrait")) {
                alertd.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mActivity, 350));
            }

        } else {
            try {
                // Already-agreed path: unlike the dialog buttons, it also calls requestPermission
                // before onUserAgreed.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            initXiaomi();
                            MiCommplatform.getInstance().requestPermission(mActivity);
                            MiCommplatform.getInstance().onUserAgreed(mActivity);
                            loginXiaomi();
                        } catch (Exception e) {
                            e.printStackTrace();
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


    /**
     * 显示退出确认dialog
     */
    public void showCheckOutDialogView() {
        // The consent dialog is closed first; the close button below builds a fresh one through
        // showDialogYsxy rather than reopening this instance.
        if (alertd != null) {
            alertd.dismiss();
        }
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "showCheckOutDialogView！>>>>>");

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = mActivity.getLayoutInflater().inflate(R.layout.ysxy_exit_layout, null);
        //退出界面的关闭按钮
        ImageView buttonClose = view.findViewById(R.id.close_check_out);
        //设置buttonClose 可点击
        buttonClose.setClickable(true);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exitAlert != null) {
                    exitAlert.dismiss();
                }
                // Because the stored flag is still false at this point, showDialogYsxy takes the
                // dialog branch again.
                showDialogYsxy();
            }
        });

        //继续退出按钮
        TextView buttonNo = view.findViewById(R.id.dialog_no);
        //设置buttonNo 可点击
        buttonNo.setClickable(true);
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving false explicitly leaves the default state, so the dialog returns on the
                // next launch.
                saveysxydata(false);
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示用户隐私协议弹窗>>  不同意隐私政策 退出游戏");
                mActivity.finish();
            }
        });

        //返回同意按钮
        Button buttonYes = view.findViewById(R.id.dialog_yes);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This accept path saves consent without any checkbox check, then runs the same
                // init, onUserAgreed and login order as the first dialog.
                saveysxydata(true);
                if (exitAlert != null) {
                    exitAlert.dismiss();
                }
                try {
                    initXiaomi();
                    MiCommplatform.getInstance().onUserAgreed(mActivity);
                    loginXiaomi();
                } catch (Exception e) {
                    goPage();
                    e.printStackTrace();
                }

                LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示用户隐私协议弹窗>>  同意隐私政策继续游戏");
            }
        });

        builder.setView(view);
        exitAlert = builder.show();
        exitAlert.setCanceledOnTouchOutside(false);
        if (!JNIHelper.getSdkConfig().screenOrientation.equals("portrait")) {
            exitAlert.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mActivity, 350));
        }

    }


    /**
     * 登陆小米
     */
    public void loginXiaomi() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "登陆小米>>>>>");
        MiCommplatform.getInstance().miLogin(this.mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                // Only code 0 moves on. Codes -102, -12 and any unlisted code call loginXiaomi
                // again at once, so the user is asked again until login succeeds. Code -18006 is
                // left alone.
                switch (code) {
                    case 0:
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "小米登陆成功！>>>>>");
                        goPage();
                        break;
                    case -102:
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "小米登陆失败！>>>>>");
                        loginXiaomi();
                        break;
                    case -12:
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "小米取消登录！>>>>>");
                        loginXiaomi();
                        break;
                    case -18006:
                        // 登录操作已在执行中，不做处理
                        break;
                    default:
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "小米登陆失败！>>>>>");
                        loginXiaomi();
                        break;
                }

            }
        });
    }

    public void initXiaomi() {
        // Debug and staging are both off, so the SDK runs against its production setup.
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(false)
                .setStaging(false)
                .build();
        // With adConfig still null, reading app_id throws, and the callers' catch blocks then fall
        // back to goPage.
        MiMoNewSdk.init(getApplicationContext(), adConfig.app_id, getApplicationContext().getString(R.string.app_name), config,
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "MiMoNewSdk.init  succes");
                    }

                    @Override
                    public void onFailed(int i) {
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "MiMoNewSdk.init  onFailed");
                    }
                }
        );
    }

    /**
     * 存入数据
     *
     * @param agreed 是否同意隐私协议
     */
    public void saveysxydata(boolean agreed) {
        // commit writes synchronously, so the flag is persisted before the caller goes on to init
        // or finish.
        sPreferences = getSharedPreferences("ysxy_config", YsxyActivity.MODE_PRIVATE);
        editor = sPreferences.edit();
        editor.putBoolean("isMarried", agreed);
        editor.commit();
    }

    /**
     * 取出数据
     */
    public boolean getysxydata() {
        // Reads the flag saveysxydata writes; false until a true value has been committed.
        sPreferences = getSharedPreferences("ysxy_config", YsxyActivity.MODE_PRIVATE);
        //默认为false，第一次打开应用，boolean isMarried一定是false;
        return sPreferences.getBoolean("isMarried", false);
    }

}
