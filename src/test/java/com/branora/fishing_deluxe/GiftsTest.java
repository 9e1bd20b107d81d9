/*
 * Tests gifts and wishes sent as Play Games requests. Each test starts a signed-in activity with
 * an empty inbox. Sending opens a request screen whose result the activity handles. Requests
 * chosen on the inbox screen are confirmed in an alert dialog. After that, gifts are reported to
 * the native side and wishes are answered by a gift screen.
 */
package com.branora.fishing_deluxe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.Requests;

import nativegame.NativeGame;
import nativegame.ShadowRussianFishingDeluxe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftsTest {
    private RussianFishingDeluxe activity;

    @Before
    public void startSignedIn() {
        // The inbox is static and outlives a test, so it is emptied first to keep requests from
        // leaking between tests.
        Games.Requests.inbox.clear();
        activity = NativeGame.start().get();
        RussianFishingDeluxe.signIn();
        idle();
        // Drops the sign-in reports so that each test sees only its own native calls.
        NativeGame.calls.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GameRequest request(String id, int type, String data) {
        return new GameRequest(id, type, data.getBytes());
    }

    /**
     * Builds the JSON payload that a request carries; count 5 and name Pike are fixed, so only
     * table and id differ between tests.
     */
    private static String gift(int table, int id) {
        return new GiftRequest(table, id, 5, "Pike").toJson();
    }

    @Test
    public void sentGiftIsReportedWhenTheSendScreenSucceeds() {
        RussianFishingDeluxe.sendGift(1, 7, "Carp");
        idle();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 2 is the send-gift screen; the wish screen below uses 3.
        assertEquals(2, screen.requestCode);
        assertEquals("{ \"table\": 1, \"id\": 7, \"count\": 1, \"name\": \"Carp\" }", RussianFishingDeluxe.lastGift);
        assertArrayEquals(RussianFishingDeluxe.lastGift.getBytes(), screen.intent.getByteArrayExtra("data"));

        shadowOf(activity).callOnActivityResult(RussianFishingDeluxe.RC_SEND_GIFT, Activity.RESULT_OK, screen.intent);
        idle();
        assertEquals(List.of("native_RequestGiftSent 1 7"), NativeGame.calls);
    }

    @Test
    public void wishStartsTheWishScreen() {
        RussianFishingDeluxe.sendWish(3, 4, "Perch");
        idle();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, screen.requestCode);
        assertEquals(GameRequest.TYPE_WISH, screen.intent.getIntExtra("type", 0));
    }

    @Test
    public void acceptedInboxReportsGiftsAndAnswersWishes() {
        Games.Requests.receive(request("r1", GameRequest.TYPE_GIFT, gift(2, 5)));
        Games.Requests.receive(request("r2", GameRequest.TYPE_WISH, gift(3, 4)));
        // With giftAvailable set, answering the wish r2 (table 3, id 4) is expected to report that
        // gift as available before sending it.
        ShadowRussianFishingDeluxe.giftAvailable = true;
        RussianFishingDeluxe.showInbox();
        assertEquals(List.of("games.REQUEST_INBOX for request 1"), NativeGame.answerScreens(activity));

        // Confirming the dialog accepts the chosen requests. The gift r1 is credited as table 2,
        // id 5, and the wish r2 opens a send screen with request code 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(List.of("games.SEND_REQUEST for request 2"), NativeGame.answerScreens(activity));
        assertEquals(List.of("native_RequestGiftAvaible 3 4 1", "native_RequestGiftAccepted 2 5",
                "native_RequestGiftSent 3 4"), NativeGame.calls);
        // Both accepted requests are expected to be removed from the inbox.
        assertEquals(0, Games.Requests.inbox.size());
    }

    @Test
    public void loadedRequestsWithoutBuffersAreRead() {
        // A result whose buffer getter returns null must be handled without throwing; the test
        // asserts nothing beyond that.
        new RequestsLoadedCallback(activity).onResult((Requests.LoadRequestsResult) type -> null);
    }

    @Test
    public void cancelledInboxAcceptsNothing() {
        Games.Requests.receive(request("r1", GameRequest.TYPE_GIFT, gift(2, 5)));
        RussianFishingDeluxe.showInbox();
        NativeGame.answerScreens(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        // Cancelling is expected to close the dialog, report nothing and leave the gift in the
        // inbox.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(), NativeGame.calls);
        assertEquals(1, Games.Requests.inbox.size());
    }

    @Test
    public void unreadableRequestIsLeftAside() {
        // Its data is not JSON, so only the readable gift is expected to be accepted, and this
        // request stays in the inbox.
        Games.Requests.receive(request("bad", GameRequest.TYPE_WISH, "not json"));
        Games.Requests.receive(request("good", GameRequest.TYPE_GIFT, gift(2, 5)));
        RussianFishingDeluxe.showInbox();
        NativeGame.answerScreens(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(List.of("native_RequestGiftAccepted 2 5"), NativeGame.calls);
        assertEquals("bad", Games.Requests.inbox.get(0).getRequestId());
    }

    @Test
    public void arrivingGiftsAndWishesShowTheirMessage() {
        Games.Requests.receive(request("r1", GameRequest.TYPE_GIFT, gift(2, 5)));
        assertEquals(activity.getString(R.string.gift_received), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        Games.Requests.receive(request("r2", GameRequest.TYPE_WISH, gift(2, 5)));
        AlertDialog wishMessage = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.wish_received), shadowOf(wishMessage).getMessage());

        // Type 4 is neither a gift nor a wish, so no new message dialog is expected.
        Games.Requests.receive(request("r3", 4, gift(2, 5)));
        assertSame(wishMessage, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void signedOutSendsAndShowsNothing() {
        // After sign-out, none of the gift, wish or inbox calls may start a screen.
        RussianFishingDeluxe.requestSignOut();
        RussianFishingDeluxe.sendGift(1, 7, "Carp");
        RussianFishingDeluxe.sendWish(1, 7, "Carp");
        RussianFishingDeluxe.showInbox();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
