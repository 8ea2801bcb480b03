/*
 * Runs the SDK's UI helpers in a Robolectric activity. LoadingDialog and TipDialog are shown and
 * closed. ScreenUtil is checked for unit conversion, size text and the tablet check, which gives
 * false while READ_PHONE_STATE is denied.
 */
package com.cyvalio.plug.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalio.plug.core.util2.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DialogsAndScreenTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loadingDialogSpinsUntilDismissed() {
        Dialog dialog = LoadingDialog.showLoading(activity);
        assertTrue(dialog.isShowing());

        ViewGroup layout = (ViewGroup) dialog.findViewById(android.R.id.content);
        // The spinner is the first child of the first child of the content view.
        ImageView spinner = (ImageView) ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
        // The drawable is looked up by name, to compare it with the resource the spinner's
        // background was made from.
        int waiting = activity.getResources().getIdentifier("mqaw_waiting_1", "drawable", activity.getPackageName());
        assertEquals(waiting, shadowOf(spinner.getBackground()).getCreatedFromResId());
        assertTrue(spinner.getAnimation() instanceof RotateAnimation);

        // Back doesn't close the loading dialog; only dismissLoading does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        LoadingDialog.dismissLoading(dialog);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tipDialogShowsItsMessageAndEitherButtonClosesIt() {
        TipDialog tip = new TipDialog(activity, "Network is down");
        tip.show();
        assertEquals("Network is down", tip.messageView.getText().toString());
        tip.getEnsureButton().performClick();
        assertFalse(tip.isShowing());

        // The same dialog can be shown again after it is closed.
        tip.show();
        tip.getCancelButton().performClick();
        assertFalse(tip.isShowing());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpAndPxConvertAtTheScreensDensity() {
        // xhdpi is two pixels per dp, so 10 dp gives 20 px and 20 px gives back 10 dp.
        assertEquals(20, ScreenUtil.dpToPx(activity, 10));
        assertEquals(10, ScreenUtil.pxToDp(activity, 20));
        // formatSize takes kilobytes: 512 stays K, 1536 / 1024 gives 1.5M, and 2 × 1024 × 1024
        // gives 2G, with no decimal when the value is whole.
        assertEquals("512K", ScreenUtil.formatSize(512));
        assertEquals("1.5M", ScreenUtil.formatSize(1536));
        assertEquals("2G", ScreenUtil.formatSize(2 * 1024 * 1024));
    }

    @Test
    public void tabletCheckNeedsThePhoneStatePermission() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // PHONE_TYPE_NONE marks a device without a phone radio.
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertFalse(ScreenUtil.isTabletDevice(app));
        assertFalse(ScreenUtil.isNonPhoneDevice(app));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With the permission, the missing phone type makes both checks true. A GSM type then
        // makes the device count as a phone again.
        assertTrue(ScreenUtil.isTabletDevice(app));
        assertTrue(ScreenUtil.isNonPhoneDevice(app));

        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        assertFalse(ScreenUtil.isNonPhoneDevice(app));
    }
}
