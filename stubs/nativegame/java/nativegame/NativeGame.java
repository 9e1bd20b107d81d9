/*
 * Stand-in for the native game core (C++ on cocos2d-x, not rebuilt) and the start. It starts the
 * app under Robolectric as a device would (the manifest's application, Play's billing service and
 * the downloader service bound, the launcher activity), then reads lines from standard input, each
 * a JNI entry and its arguments (RussianFishingDeluxe.submitScore 0 1200), or an event from
 * outside: push JSON, register TOKEN, register-error TEXT, request gift|wish TABLE ID NAME,
 * press positive|negative|neutral, gift-available true|false, backup-path PATH, and backup-run and
 * restore-run, where it plays the system's backup transport. After each line it prints what
 * reached the native side, Play Games and AppsFlyer, the screens started and the message shown,
 * and answers the screens as their user would: a request is sent, the inbox is accepted, and the
 * store's purchase screen answers as the store does (unpaid).
 */
package nativegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation.ActivityResult;
import android.app.backup.BackupDataOutput;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.android.vending.billing.BillingStore;
import com.appsflyer.AppsFlyerLib;
import com.branora.extentions.backup.FishingDBBackupAgent;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBackupDataOutput;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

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
    private int printedEvents;
    private final Map<String, String> printedGames = new HashMap<>();
    private AlertDialog printedDialog;
    /** The backup transport's state file, as the last run left it, and the entities it keeps. */
    private File backupState;
    private final Map<String, byte[]> backupData = new LinkedHashMap<>();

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
            case "backup-run":
                backupRun();
                return;
            case "restore-run":
                restoreRun();
                return;
            default:
                callEntry(command, rest);
        }
    }

    /** The system runs the backup agent with the state that the last run left, and keeps what it writes. */
    private void backupRun() throws Exception {
        if (backupState == null) {
            backupState = File.createTempFile("state", null);
        }
        File newState = File.createTempFile("state", null);
        BackupDataOutput out = BackupDataOutputFactory.newInstance();
        try (ParcelFileDescriptor oldFd = ParcelFileDescriptor.open(backupState, ParcelFileDescriptor.MODE_READ_ONLY);
                ParcelFileDescriptor newFd = ParcelFileDescriptor.open(newState, ParcelFileDescriptor.MODE_READ_WRITE)) {
            Robolectric.setupBackupAgent(FishingDBBackupAgent.class).onBackup(oldFd, out, newFd);
        }
        backupState = newState;
        List<BackupDataEntity> entities = ((ShadowBackupDataOutput) Shadow.extract(out)).getEntities();
        for (BackupDataEntity entity : entities) {
            backupData.put(entity.key(), entity.data());
            System.out.println("backup: " + entity.key() + " " + entity.dataSize() + " bytes");
        }
        if (entities.isEmpty()) {
            System.out.println("backup: nothing written");
        }
    }

    /** The system hands the kept entities to the backup agent's onRestore. */
    private void restoreRun() throws Exception {
        BackupDataInputBuilder input = BackupDataInputBuilder.newBuilder();
        backupData.forEach((key, data) -> input.addEntity(BackupDataEntity.create(key, data)));
        Path file = ShadowBackupJNI.path == null || ShadowBackupJNI.path.isEmpty() ? null : Paths.get(ShadowBackupJNI.path);
        FileTime before = file != null && Files.exists(file) ? Files.getLastModifiedTime(file) : null;
        try (ParcelFileDescriptor newFd = ParcelFileDescriptor.open(File.createTempFile("state", null),
                ParcelFileDescriptor.MODE_READ_WRITE)) {
            Robolectric.setupBackupAgent(FishingDBBackupAgent.class).onRestore(input.build(), 1, newFd);
        }
        if (file != null && Files.exists(file) && !Files.getLastModifiedTime(file).equals(before)) {
            System.out.println("restore: " + file + " " + Files.size(file) + " bytes");
        } else {
            System.out.println("restore: nothing written");
        }
    }

    /**
     * Calls a JNI entry, Class.method, with its arguments converted to the parameter types; a last
     * String parameter takes the rest of the line.
     */
    private static void callEntry(String entry, String rest) throws Exception {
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
        String[] words = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        for (Method method : type.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            String[] args = params.length > 0 && params[params.length - 1] == String.class && words.length > params.length
                    ? rest.split("\\s+", params.length) : words;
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
        throw new IllegalArgumentException("no JNI entry " + entry + " with " + words.length + " arguments");
    }

    /** Answers the screens started, and prints what happened. */
    private void report(RussianFishingDeluxe activity) {
        for (String screen : answerScreens(activity)) {
            System.out.println("screen: " + screen);
        }
        for (; printedCalls < calls.size(); printedCalls++) {
            System.out.println("native: " + calls.get(printedCalls));
        }
        printIfChanged("scores", new TreeMap<>(Games.Leaderboards.scores));
        printIfChanged("unlocked", new TreeSet<>(Games.Achievements.unlocked));
        printIfChanged("steps", new TreeMap<>(Games.Achievements.steps));
        for (List<String> events = AppsFlyerLib.getInstance().events; printedEvents < events.size(); printedEvents++) {
            System.out.println("appsflyer: " + events.get(printedEvents));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != printedDialog && dialog.isShowing()) {
            printedDialog = dialog;
            System.out.println("message: " + shadowOf(dialog).getMessage());
        }
    }

    /** Prints what Play Games keeps under this name when it changed since the last line. */
    private void printIfChanged(String name, Object kept) {
        String text = kept.toString();
        String before = printedGames.put(name, text);
        if (before != null && !before.equals(text)) {
            System.out.println("games: " + name + " " + text);
        }
    }
}
