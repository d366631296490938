/*
 * Stand-in for the MiMo ad SDK (com.xiaomi.ad.mediation), which no registry serves: what its ad
 * units share here. A unit with an empty or missing pos id fails to load; every callback is posted
 * to the main looper, as the SDK calls back on the main thread.
 */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class MMAdBase {
    protected final Context context;
    protected final String posId;

    protected MMAdBase(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void onCreate() {
    }

    protected boolean hasPosId() {
        return posId != null && !posId.isEmpty();
    }

    protected MMAdError noPosIdError() {
        return new MMAdError(-300, "no ad for pos id \"" + posId + "\"");
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** What a banner, splash or template ad renders here: a plain view naming its pos id. */
    public static void render(ViewGroup container, String kind, String posId) {
        TextView view = new TextView(container.getContext());
        view.setText(kind + " ad " + posId);
        container.addView(view);
    }
}
