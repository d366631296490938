/*
 * Callbacks into the game; the ad slots report show and error events through sendEvent.
 */
package com.velsavex.sdk;

public interface IAdListeners {
    void sendEvent(String eventId, String eventDesc);

    void doComplete(String adType);

    void doFail(String adType, String msg);
}
