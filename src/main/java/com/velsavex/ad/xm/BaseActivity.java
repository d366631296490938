/*
 * A plain Activity subclass that adds no members and overrides nothing.
 */
package com.velsavex.ad.xm;

import android.app.Activity;

public class BaseActivity extends Activity {
}
