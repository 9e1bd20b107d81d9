/*
 * Tests how the activity shows push broadcasts. A received push message, a registration token and
 * a registration error each appear as an alert, and the alert's message is read back after the
 * broadcast is delivered.
 */
package com.branora.fishing_deluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import nativegame.NativeGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private RussianFishingDeluxe activity;

    @Before
    public void start() {
        activity = NativeGame.start().get();
    }

    private String broadcast(String action, String extra, String value) {
        // Each action is the package name plus a suffix, and setPackage keeps delivery within this
        // app.
        activity.sendBroadcast(new Intent(activity.getPackageName() + action).setPackage(activity.getPackageName())
                .putExtra(extra, value));
        // Both delivery and the alert run on the main looper, so it is idled before the message is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void pushMessageIsShownWithDismiss() {
        assertEquals("push message is {\"title\":\"hi\"}",
                broadcast(".action.PUSH_MESSAGE_RECEIVE", "pw_data_json_string", "{\"title\":\"hi\"}"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Dismiss", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // Clicking Dismiss is expected to close the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void registrationShowsItsToken() {
        // REGISTER_EVENT carries the token, while REGISTER_ERROR_EVENT on the same action carries
        // the error.
        assertEquals("register success: token-1", broadcast(".REGISTER_BROAD_CAST_ACTION", "REGISTER_EVENT", "token-1"));
    }

    @Test
    public void registrationErrorIsShown() {
        assertEquals("register error: SERVICE_NOT_AVAILABLE",
                broadcast(".REGISTER_BROAD_CAST_ACTION", "REGISTER_ERROR_EVENT", "SERVICE_NOT_AVAILABLE"));
    }
}
