/*
 * Contract that a channel SDK implements for the game: sign-in, sharing, rewarded video, banner,
 * interstitial, full-screen video, the float icon, exit and the privacy or more-game screens, plus
 * hooks that mirror Application and Activity lifecycle callbacks. JNIHelper calls doApplication
 * from the Application and init from the game activity, passing null for the pay, share and login
 * listeners.
 */
package com.velsavex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public interface IAd {
    void init(Context context, IPayListeners iPayListeners, IAdListeners adListeners, IShareListeners shareListeners, ILoginListeners loginListeners);

    void doApplication(Context context);

    void login();

    void loginOut();

    void share();

    void showVideo();

    void showBanner(String eventParam);

    void hideBanner(String eventParam);

    void showInterstitial();

    void showFullScreenVideo();

    void showFloatIcon(int x, int y);

    void hideFloatIcon();

    void gameExit();

    void showPrivacyAgreement();

    void gotoYSIntent();

    void gotoMiniGameIntent();

    void showNativeMoreGame();

    void initNativeBanner();

    void initNativeInterstitial();

    void doResume();

    void doPause();

    void doRestart();

    void doNewIntent(Intent intent);

    void doStart();

    void doStop();

    void doDestroy();

    void doOnConfigurationChanged(Configuration newConfig);

    void doOnLowMemory();

    void doAttachBaseContext(Context base);

    void doOnTerminate();

    void doOnTrimMemory();
}
