/*
 * Launches YsxyActivity with a cached strategy and drives its AlertDialogs by clicking view ids in
 * the latest one. Results are read from three places: the isMarried key in the ysxy_config
 * preferences, the next activity the test one started, and shown toasts. The policy links are
 * followed into WebActivity to read the URL its WebView loaded.
 */
package com.velsavex;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.velsavex.ad.xm.R;
import com.velsavex.ad.xm.SplashActivity;
import com.velsavex.ad.xm.WebActivity;
import com.velsavex.ad.xm.YsxyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Consent at first launch (YsxyActivity), its exit dialog, and the policy pages. */
public class ConsentTest extends GameTestBase {
    /**
     * Robolectric's most recently shown dialog; after a click that swaps dialogs, this is the new
     * one.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(int id) {
        dialog().findViewById(id).performClick();
        // Runs the tasks the click posted, so that dialog changes and started activities are
        // visible to the next check.
        idle(0);
    }

    /**
     * The same preferences file and key that GameTestBase.consent writes.
     */
    private static SharedPreferences saved() {
        return app().getSharedPreferences("ysxy_config", 0);
    }

    private static YsxyActivity launch(String strategy) throws Exception {
        // The strategy is cached before the activity starts, so the activity can read it during
        // setup.
        strategy(strategy);
        return Robolectric.setupActivity(YsxyActivity.class);
    }

    @Test
    public void agreeSavesConsentSignsInAndOpensSplash() throws Exception {
        YsxyActivity activity = launch("{}");
        click(R.id.dialog_yes);
        // isMarried set to true records agreement.
        assertTrue(saved().getBoolean("isMarried", false));
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shownCheckboxMustBeCheckedAndItsHintChecksIt() throws Exception {
        YsxyActivity activity = launch("{ysxy_show_checkbox: true}");
        // Trace with ysxy_show_checkbox: agreeing before checking shows a toast, keeps the dialog
        // open and writes nothing. Clicking text6 checks select_all, and a second agree then saves
        // consent and starts the next activity.
        click(R.id.dialog_yes);
        assertEquals("请先阅读隐私协议并勾选", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        assertFalse(saved().contains("isMarried"));
        click(R.id.text6);
        assertTrue(((CheckBox) dialog().findViewById(R.id.select_all)).isChecked());
        click(R.id.dialog_yes);
        assertTrue(saved().getBoolean("isMarried", false));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void exitDialogCloseBringsPrivacyBackAndExitSavesRefusal() throws Exception {
        YsxyActivity activity = launch("{}");
        AlertDialog privacy = dialog();
        // Trace: no on the privacy dialog opens the exit dialog, and close_check_out brings
        // privacy back (text5 is present). Two more no clicks, one on each dialog, save refusal
        // and finish the activity without starting anything.
        click(R.id.dialog_no);
        assertFalse(privacy.isShowing());
        assertNotNull(dialog().findViewById(R.id.close_check_out));
        click(R.id.close_check_out);
        assertNotNull(dialog().findViewById(R.id.text5));
        click(R.id.dialog_no);
        click(R.id.dialog_no);
        // The default here is true, so a pass proves that false was written, not merely that the
        // key is missing.
        assertFalse(saved().getBoolean("isMarried", true));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void exitDialogAgreeGoesOnToSignIn() throws Exception {
        YsxyActivity activity = launch("{}");
        click(R.id.dialog_no);
        // Agreeing on the exit dialog counts as consent, just like agreeing on the first dialog.
        click(R.id.dialog_yes);
        assertTrue(saved().getBoolean("isMarried", false));
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyLinksOpenPrivacyAndAgreementPages() throws Exception {
        YsxyActivity activity = launch("{}");
        // text5 opens the privacy policy page and userText opens the user agreement, both through
        // WebActivity.
        click(R.id.text5);
        assertEquals("https://docs.example/xcx/html/index.html", loaded(shadowOf(activity).getNextStartedActivity()));
        click(R.id.userText);
        assertEquals("https://docs.example/xcx/html/agreement_yz.html", loaded(shadowOf(activity).getNextStartedActivity()));
    }

    private static String loaded(Intent intent) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the started WebActivity from its intent, so the URL its WebView loaded can be
        // read back.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.wv_webview)).getLastLoadedUrl();
    }
}
