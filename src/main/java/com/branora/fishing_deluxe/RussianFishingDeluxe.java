/*
 * Hosts the game on Android. onCreate stores the one instance in mContext and then starts sign-in,
 * the push receivers, billing, ads, purchase validation and expansion files. After that, native
 * code reaches the platform through the static entries at the bottom, each of which posts its work
 * with runOnUiThread. Most answers bound for native code go back with runOnGLThread; the sign-in
 * state report is the exception and is made directly. Activity results go to the billing helper
 * first, then to the inbox and send-gift handling. Gifts and wishes travel as JSON that
 * GiftRequest.fromJson reads.
 */
package com.branora.fishing_deluxe;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.branora.extentions.UnityAdsJNIBridge;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.Requests;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.ArrayList;

/**
 * The game's activity: native code calls its static JNI entries, and it calls native code back.
 */
public class RussianFishingDeluxe extends Cocos2dxActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request codes for the inbox and send-gift screens. They differ from the billing request
     * code, 10001, so onActivityResult can tell the three results apart.
     */
    static final int RC_INBOX = 1;
    static final int RC_SEND_GIFT = 2;

    /**
     * Set in onCreate. Every static entry below dereferences it, so none of them may run before
     * the activity has been created.
     */
    static RussianFishingDeluxe mContext;
    static Bitmap mGiftIcon;
    /** JSON of the gift last handed to the send screen. */
    static String lastGift;

    GooglePlayBilling billing;
    private GoogleApiClient mApiClient;

    static native void native_RequestGiftAccepted(int table, int id);

    static native boolean native_RequestGiftAvaible(int table, int id, int count);

    static native void native_RequestGiftSent(int table, int id);

    static native void native_ReportSignInState(boolean signedIn, boolean inProgress);

    static native void InAppVirified();

    static native void InAppNotVirified();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mGiftIcon = BitmapFactory.decodeResource(getResources(), R.drawable.gift_icon);
        // The activity serves as the context, the connection callbacks and the failure listener.
        // Building the client does not connect it; connecting happens in beginUserInitiatedSignIn.
        mApiClient = new GoogleApiClient.Builder(this, this, this).build();

        // Both receivers match only actions prefixed with this package name. They are registered
        // as not exported, so other apps cannot deliver to them.
        registerReceiver(new PushMessageReceiver(this),
                new IntentFilter(getPackageName() + ".action.PUSH_MESSAGE_RECEIVE"), RECEIVER_NOT_EXPORTED);
        registerReceiver(new PushRegistrationReceiver(this),
                new IntentFilter(getPackageName() + ".REGISTER_BROAD_CAST_ACTION"), RECEIVER_NOT_EXPORTED);

        // Created in onCreate, before any activity result can arrive, because onActivityResult
        // reads billing.helper without a null check.
        billing = new GooglePlayBilling(this);

        UnityAdsJNIBridge.setActivity(this);
        UnityAds.initialize(this, getString(R.string.unity_game_id), new IUnityAdsListener() {
            @Override
            public void onUnityAdsStart(String placementId) {
                Log.d("RF", "Unity Ads start: " + placementId);
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                // A reward is flagged only when the ad finished as COMPLETED in a placement the
                // bridge counts as rewarded. A skipped or failed ad, or any other placement, flags
                // nothing.
                if (result == UnityAds.FinishState.COMPLETED && UnityAdsJNIBridge.isRewardedZone(placementId)) {
                    UnityAdsJNIBridge.setRewardAvailable();
                }
            }
        });

        AppsFlyerLib.getInstance().registerValidatorListener(this, new InAppValidationListener(this));
        ExpansionFileManager.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Expansion file work runs only while the activity is started: it starts after
        // super.onStart and stops before super.onStop.
        ExpansionFileManager.start();
    }

    @Override
    protected void onStop() {
        ExpansionFileManager.stop();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper claims a result only when its request code matches a purchase flow it is
        // waiting on. A claimed result is fully handled there, and nothing below sees it.
        if (billing.helper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed inbox or send-gift screen ends here, with no dialog and no native
        // call.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RC_INBOX) {
            ArrayList<GameRequest> requests = Games.Requests.getGameRequestsFromInboxResponse(data);
            // A null or empty list from the inbox opens no dialog.
            if (requests != null && !requests.isEmpty()) {
                new AlertDialog.Builder(this).setMessage(R.string.accept_requests)
                        .setPositiveButton(R.string.accept, new AcceptRequestsListener(this, requests))
                        .setNegativeButton(R.string.cancel, new CancelDialogListener(this)).show();
            }
        } else if (requestCode == RC_SEND_GIFT) {
            // The gift is read back from lastGift rather than from the result data. When that text
            // does not parse, native code is not told that a gift was sent.
            GiftRequest gift = GiftRequest.fromJson(lastGift);
            if (gift != null) {
                runOnGLThread(new GiftSentTask(gift.table, gift.id));
            }
        }
    }

    // ---------------------------------------------------------------------
    // | Sign-in and game requests
    // ---------------------------------------------------------------------

    @Override
    public void onConnected(Bundle connectionHint) {
        // Reports signed in and no longer in progress straight from this callback, not through the
        // GL thread. It then listens for incoming requests and refreshes the inbox counts.
        native_ReportSignInState(true, false);
        Games.Requests.registerRequestListener(mApiClient, new RequestReceivedListener(this));
        updateRequestCounts();
    }

    @Override
    public void onConnectionFailed(int errorCode) {
        Log.d("RF", "Sign-in failed: " + errorCode);
        // A failure reports signed out with nothing in progress; the error code is only logged.
        native_ReportSignInState(false, false);
    }

    boolean isSignedIn() {
        // Returns false both before onCreate has built the client and while the client is not
        // connected.
        return mApiClient != null && mApiClient.isConnected();
    }

    GoogleApiClient getApiClient() {
        return mApiClient;
    }

    void beginUserInitiatedSignIn() {
        mApiClient.connect();
    }

    void signOut() {
        Games.signOut(mApiClient);
    }

    void updateRequestCounts() {
        // Loads inbound requests of both types, with gift and wish combined as a bit mask,
        // soonest-expiring first. RequestsLoadedCallback receives the result later.
        Games.Requests.loadRequests(mApiClient, Requests.REQUEST_DIRECTION_INBOUND,
                GameRequest.TYPE_GIFT | GameRequest.TYPE_WISH, Requests.SORT_ORDER_EXPIRING_SOON_FIRST)
                .setResultCallback(new RequestsLoadedCallback(this));
    }

    void reportGiftReceived(GameRequest request) {
        showMessage(getString(R.string.gift_received));
    }

    void reportWishSent(GameRequest request) {
        showMessage(getString(R.string.wish_received));
    }

    /**
     * Accepts the requests whose data can be read: gifts are reported to native code, and a wish
     * is answered with a gift when native code has one to give.
     */
    void acceptRequests(ArrayList requests) {
        // Only the ids of requests whose data parsed are collected here. All of them are accepted
        // together in one call at the end.
        ArrayList<String> accepted = new ArrayList<>();
        for (Object item : requests) {
            GameRequest request = (GameRequest) item;
            // The request bytes are read as JSON text. A request that GiftRequest.fromJson returns
            // null for is skipped: it is neither handed on nor accepted.
            GiftRequest gift = GiftRequest.fromJson(new String(request.getData()));
            if (gift == null) {
                continue;
            }
            accepted.add(request.getRequestId());
            if (request.getType() == GameRequest.TYPE_GIFT) {
                // A received gift is handed to native code on the GL thread.
                runOnGLThread(new GiftAcceptedTask(gift.table, gift.id));
            } else if (request.getType() == GameRequest.TYPE_WISH) {
                // A one-element array serves as an out value. The task runs right here on the
                // calling thread, and its answer is read as soon as it returns. Example: a wish
                // for table 2, id 5, count 3 opens the send-gift screen only if that answer is
                // true.
                boolean[] available = new boolean[1];
                new GiftAvailableTask(available, gift.table, gift.id, gift.count).run();
                if (available[0]) {
                    runOnUiThread(new SendGiftTask(this, gift.table, gift.id, gift.name));
                }
            }
        }
        // This call still runs when nothing parsed; it then receives an empty list.
        Games.Requests.acceptRequests(mApiClient, accepted);
    }

    // ---------------------------------------------------------------------
    // | Messages
    // ---------------------------------------------------------------------

    void showMessage(String message) {
        new AlertDialog.Builder(this).setMessage(message)
                .setNeutralButton(R.string.dismiss, new DismissDialogListener(this)).show();
    }

    /** Shows the push registration result that the broadcast carries. */
    void checkMessage(Intent intent) {
        Bundle extras = intent.getExtras();
        // A broadcast without extras shows nothing.
        if (extras == null) {
            return;
        }
        // Success is checked first, so when both keys are present only the success message
        // appears. A broadcast with neither key shows nothing.
        if (extras.containsKey("REGISTER_EVENT")) {
            showMessage("register success: " + extras.getString("REGISTER_EVENT"));
        } else if (extras.containsKey("REGISTER_ERROR_EVENT")) {
            showMessage("register error: " + extras.getString("REGISTER_ERROR_EVENT"));
        }
    }

    // ---------------------------------------------------------------------
    // | Called from the Java side back to native code
    // ---------------------------------------------------------------------

    static void callbackInAppVirified() {
        // Both verification callbacks move to the GL thread before native code is told the result.
        mContext.runOnGLThread(new InAppVerifiedTask());
    }

    static void callbackInAppNotVirified() {
        mContext.runOnGLThread(new InAppNotVerifiedTask());
    }

    static String achievementdIdString(int index) {
        // The index selects an entry of the string-array resource in order, and the resources are
        // read again on every call. An index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return mContext.getResources().getStringArray(R.array.achievement_ids)[index];
    }

    static String getLiderboardIdString(int index) {
        return mContext.getResources().getStringArray(R.array.leaderboard_ids)[index];
    }

    // ---------------------------------------------------------------------
    // | JNI entries, called from native code
    // ---------------------------------------------------------------------

    public static void signIn() {
        // Every JNI entry from here down only hands a task to runOnUiThread, which posts it, or
        // runs it at once when the caller is already on the UI thread. The task does the actual
        // work.
        mContext.runOnUiThread(new SignInTask());
    }

    /** The JNI entry for signing out; the instance method signOut() does the work. */
    public static void requestSignOut() {
        mContext.runOnUiThread(new SignOutTask());
    }

    public static void submitScore(int leaderboardIndex, int score) {
        mContext.runOnUiThread(new SubmitScoreTask(leaderboardIndex, score));
    }

    public static void unlockAchievement(int achievementIndex) {
        mContext.runOnUiThread(new UnlockAchievementTask(achievementIndex));
    }

    public static void incrementAchievement(int achievementIndex, int steps) {
        mContext.runOnUiThread(new IncrementAchievementTask(achievementIndex, steps));
    }

    public static void showLeaderboard(int leaderboardIndex) {
        mContext.runOnUiThread(new ShowLeaderboardTask(leaderboardIndex));
    }

    public static void showAllLeaderboards() {
        mContext.runOnUiThread(new ShowAllLeaderboardsTask());
    }

    public static void showAchievements() {
        mContext.runOnUiThread(new ShowAchievementsTask());
    }

    public static void sendGift(int table, int id, String name) {
        // The gift and wish entries pass mContext to their tasks explicitly, as acceptRequests
        // passes the activity when it answers a wish.
        mContext.runOnUiThread(new SendGiftTask(mContext, table, id, name));
    }

    public static void sendWish(int table, int id, String name) {
        mContext.runOnUiThread(new SendWishTask(mContext, table, id, name));
    }

    public static void showInbox() {
        mContext.runOnUiThread(new ShowInboxTask(mContext));
    }

    public static void trackAdjustEvent(String value, String eventToken) {
        mContext.runOnUiThread(new TrackAdjustEventTask(value, eventToken));
    }

    public static void validateInApp(double amount, String eventName, String currency, String customerId) {
        mContext.runOnUiThread(new InAppValidateTask(amount, eventName, currency, customerId));
    }
}
