/*
 * Wraps the statistics SDK; the constructor pre-initializes it with umId and channel from
 * JNIHelper's SDK config, so it must be built after sdk_config.json is read, and resume and pause
 * mark sessions.
 */
package com.velsavex.youmeng.statistics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.velsavex.jni.JNIHelper;

/**
 * 友盟: Application 中预初始化, 会话随游戏界面的 onResume / onPause
 */
public class UM {
    public UM(Context application) {
        UMConfigure.preInit(application, JNIHelper.getSdkConfig().umId, JNIHelper.getSdkConfig().channel);
    }

    public void doResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public void doPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
