/*
 * Stand-in for the native game core (C++ on cocos2d-x, not rebuilt) and the start. It starts the
 * app under Robolectric as a device would (the manifest's application, Play's billing service and
 * the downloader service bound, the launcher activity), then reads lines from standard input, each
 * a JNI entry and its arguments (RussianFishingDeluxe.submitScore 0 1200), or an event from
 * outside: push JSON, register TOKEN, register-error TEXT, request gift|wish TABLE ID NAME,
 * press positive|negative|neutral, gift-available true|false, backup-path PATH. After each line it
 * prints what reached the native side, the screens started and the message shown, and answers
 * the screens as their user would: a request is sent, the inbox is accepted, and the store's
 * purchase screen answers as the store does (unpaid).
 */
package nativegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation.ActivityResult;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.android.vending.billing.BillingStore;
import com.branora.fishing_deluxe.GiftRequest;
import com.branora.fishing_deluxe.RussianFishingDeluxe;
import com.branora.util.ExpDownloaderService;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.request.GameRequest;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeGame {
    private static final String[] PACKAGES = {"com.branora.fishing_deluxe.", "com.branora.extentions.",
            "com.branora.extentions.backup."};

    /** Every call that reached the native side, as its name and arguments. */
    public static final List<String> calls = new ArrayList<>();
    /** Play's billing service, bound by the app. */
    public static BillingStore store;

    private int requests;
    private int printedCalls;
    private AlertDialog printedDialog;

    static void record(String name, Object... args) {
        calls.add(args.length == 0 ? name : name + " " + String.join(" ", Arrays.stream(args).map(String::valueOf).toArray(String[]::new)));
    }

    /** Starts the app as a device would, and lets its start-up run. */
    public static ActivityController<RussianFishingDeluxe> start() {
        return start(new BillingStore(RuntimeEnvironment.getApplication()));
    }

    /** Starts the app with this store as Play's billing service, or with none when it is null. */
    public static ActivityController<RussianFishingDeluxe> start(BillingStore billingStore) {
        calls.clear();
        store = billingStore;
        Application app = RuntimeEnvironment.getApplication();
        if (store != null) {
            Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
            ResolveInfo info = new ResolveInfo();
            info.serviceInfo = new ServiceInfo();
            info.serviceInfo.packageName = "com.android.vending";
            info.serviceInfo.name = "BillingStore";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(billing, info);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(billing,
                    new ComponentName("com.android.vending", "BillingStore"), store);
        }
        Intent download = new Intent(app, ExpDownloaderService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(download, download.getComponent(),
                Robolectric.setupService(ExpDownloaderService.class).onBind(download));
        ActivityController<RussianFishingDeluxe> controller = Robolectric.buildActivity(RussianFishingDeluxe.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Answers the screens the activity started, as their user would: a request is sent, the inbox
     * is accepted, and the store's purchase screen answers as the store does. Returns each screen
     * as its action and request code.
     */
    public static List<String> answerScreens(RussianFishingDeluxe activity) {
        List<String> screens = new ArrayList<>();
        ShadowActivity shadow = shadowOf(activity);
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowActivity.IntentForResult screen; (screen = shadow.getNextStartedActivityForResult()) != null; ) {
            String action = screen.intent.getAction();
            screens.add(action + " for request " + screen.requestCode);
            if (BillingStore.BUY_ACTION.equals(action)) {
                ActivityResult result = store.answer(screen.intent);
                shadow.callOnActivityResult(screen.requestCode, result.getResultCode(), result.getResultData());
            } else if ("games.SEND_REQUEST".equals(action) || "games.REQUEST_INBOX".equals(action)) {
                shadow.callOnActivityResult(screen.requestCode, Activity.RESULT_OK, screen.intent);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screens;
    }

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(NativeGame.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void console() throws Exception {
        RussianFishingDeluxe activity = start().get();
        System.out.println("started " + activity.getClass().getSimpleName());
        report(activity);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 2);
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                run(activity, words[0], words.length > 1 ? words[1] : "");
            } catch (Exception e) {
                System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
            report(activity);
        }
    }

    private void run(RussianFishingDeluxe activity, String command, String rest) throws Exception {
        String[] args = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        switch (command) {
            case "push":
                activity.sendBroadcast(new Intent(activity.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE")
                        .setPackage(activity.getPackageName()).putExtra("pw_data_json_string", rest));
                return;
            case "register":
            case "register-error":
                activity.sendBroadcast(new Intent(activity.getPackageName() + ".REGISTER_BROAD_CAST_ACTION")
                        .setPackage(activity.getPackageName())
                        .putExtra(command.equals("register") ? "REGISTER_EVENT" : "REGISTER_ERROR_EVENT", rest));
                return;
            case "request":
                String[] request = rest.split("\\s+", 4);
                String data = new GiftRequest(Integer.parseInt(request[1]), Integer.parseInt(request[2]), 1,
                        request.length > 3 ? request[3] : "").toJson();
                Games.Requests.receive(new GameRequest("request." + (++requests),
                        request[0].equals("gift") ? GameRequest.TYPE_GIFT : GameRequest.TYPE_WISH, data.getBytes()));
                return;
            case "press":
                int button = args[0].equals("positive") ? AlertDialog.BUTTON_POSITIVE
                        : args[0].equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
                ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
                return;
            case "gift-available":
                ShadowRussianFishingDeluxe.giftAvailable = Boolean.parseBoolean(rest);
                return;
            case "backup-path":
                ShadowBackupJNI.path = rest;
                return;
            default:
                callEntry(command, args);
        }
    }

    /** Calls a JNI entry, Class.method, with its arguments converted to the parameter types. */
    private static void callEntry(String entry, String[] args) throws Exception {
        String[] parts = entry.split("\\.");
        Class<?> type = null;
        for (String pkg : PACKAGES) {
            try {
                type = Class.forName(pkg + parts[0]);
                break;
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        if (type == null || parts.length != 2) {
            throw new IllegalArgumentException("no JNI entry " + entry);
        }
        for (Method method : type.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (!method.getName().equals(parts[1]) || params.length != args.length) {
                continue;
            }
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                values[i] = params[i] == int.class ? Integer.valueOf(args[i])
                        : params[i] == double.class ? Double.valueOf(args[i])
                        : params[i] == boolean.class ? Boolean.valueOf(args[i]) : args[i];
            }
            Object result = method.invoke(null, values);
            if (method.getReturnType() != void.class) {
                System.out.println("returned " + result);
            }
            return;
        }
        throw new IllegalArgumentException("no JNI entry " + entry + " with " + args.length + " arguments");
    }

    /** Answers the screens started, and prints what happened. */
    private void report(RussianFishingDeluxe activity) {
        for (String screen : answerScreens(activity)) {
            System.out.println("screen: " + screen);
        }
        for (; printedCalls < calls.size(); printedCalls++) {
            System.out.println("native: " + calls.get(printedCalls));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != printedDialog && dialog.isShowing()) {
            printedDialog = dialog;
            System.out.println("message: " + shadowOf(dialog).getMessage());
        }
    }
}
