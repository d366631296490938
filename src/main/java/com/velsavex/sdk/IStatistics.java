/*
 * Contract for a statistics SDK. doApplication runs from the Application before init, and init
 * runs from the game activity with a null login listener. doOnEventObject records a named event
 * with parameters, and the other methods mirror lifecycle callbacks.
 */
package com.velsavex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.Map;

public interface IStatistics {
    void init(Context gameObject, ILoginListeners listeners);

    void doApplication(Context mApplication);

    void doOnEventObject(String eventId, Map eventParams);

    void doStart();

    void doRestart();

    void doNewIntent(Intent intent);

    void doResume();

    void doPause();

    void doStop();

    void doDestroy();

    void doOnConfigurationChanged(Configuration paramConfiguration);

    void doOnTrimMemory();

    void doOnTerminate();

    void doOnLowMemory();

    void doAttachBaseContext(Context paramContext);
}
