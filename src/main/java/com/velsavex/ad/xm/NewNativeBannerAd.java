/*
 * Adds no behavior; every load, show and hide runs the NewImageNativeBannerAd code unchanged.
 */
package com.velsavex.ad.xm;

import android.app.Activity;

/**
 * 自渲染原生 banner, 与 NewImageNativeBannerAd 相同
 */
public class NewNativeBannerAd extends NewImageNativeBannerAd {
    public NewNativeBannerAd(XiaomiAd xiaomiAd, Activity activity, String posId, int height, int index) {
        super(xiaomiAd, activity, posId, height, index);
    }
}
