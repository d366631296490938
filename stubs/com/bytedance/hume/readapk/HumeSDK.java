/* Stand-in for ByteDance's Hume channel reader (com.bytedance.hume), which no registry serves: this package carries no Hume channel. */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }
}
