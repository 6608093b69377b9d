/*
 * Builds AppActivity through a full setup and checks start-up: the application class, the static
 * context, the loaded pay data, the notification service it starts, and the floating-window calls
 * made on pause. The second test checks that the loading dialog is shown only once and is then
 * dismissed.
 */
package com.evverix.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsTheGameAndHidesTheFloatingWindowsOnPause() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        // getContext is expected to hand back the very activity just created.
        assertSame(activity, AppActivity.getContext());
        // Price of product 1, stored as "600", which PurchaseTest expects to be logged as 6.00.
        assertEquals("600", PurchaseHelper.helper.getPayDataStr(1, "Price"));

        // Takes the first service started since the app began, which must be the notification
        // service.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("notificationService", service.getAction());
        assertEquals(activity.getPackageName(), service.getPackage());

        controller.pause();
        // Three BuoyOpenSDK calls are expected by the end of the pause, with the third one hiding
        // the big window.
        assertEquals(3, ShadowLog.getLogsForTag("BuoyOpenSDK").size());
        assertEquals("hide big window", ShadowLog.getLogsForTag("BuoyOpenSDK").get(2).msg);
    }

    @Test
    public void showsOneLoadingDialogThenDismissesIt() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        activity.showProgressDialog();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // A second call while the dialog is showing must reuse it: the latest dialog stays the
        // same one and only one was ever shown.
        activity.showProgressDialog();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(dialog.isShowing());
        assertEquals("加载中...", shadowOf(dialog).getMessage());

        activity.dismissProgressDialog();
        assertFalse(dialog.isShowing());
    }
}
