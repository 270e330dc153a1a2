package com.selviro.kenaixin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.ParcelUuid;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * The phone around the app under Robolectric, for the screen runner and the tests: Bluetooth with
 * a paired, connected hearing aid (or none), the user's answer to permission prompts, a microphone
 * in a quiet or loud room, and the system's part of starting and finishing activities.
 */
public class AppHost {
    public static final String DEVICE_NAME = "Ocean 1";
    public static final String DEVICE_ADDRESS = "00:11:22:33:44:55";

    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents for screens outside the app (system settings, market, dialer...). */
    public final List<Intent> external = new ArrayList<>();
    public boolean allowPermissions = true;
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
    /** Screens started for a result, with their request code, to hand the result back when they finish. */
    private final java.util.Map<Activity, Integer> forResult = new java.util.HashMap<>();
    private final java.util.Map<Intent, Integer> requested = new java.util.IdentityHashMap<>();

    /** Bluetooth on with the given bonded, connected devices (HEADSET connected if any). */
    public static List<BluetoothDevice> phoneWithDevices(String... names) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothDevice> bonded = new HashSet<>();
        List<BluetoothDevice> devices = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            BluetoothDevice device = adapter.getRemoteDevice(DEVICE_ADDRESS.substring(0, 15) + (55 + i));
            shadowOf(device).setName(names[i]);
            shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
            shadowOf(device).setConnected(true);
            shadowOf(device).setUuids(new ParcelUuid[] {
                    ParcelUuid.fromString("0000111e-0000-1000-8000-00805f9b34fb")});
            bonded.add(device);
            devices.add(device);
        }
        shadowOf(adapter).setBondedDevices(bonded);
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET,
                names.length > 0 ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED);
        return devices;
    }

    /** The microphone hears room noise: peak amplitude about 100 (quiet) or 10000 (loud). */
    public static void room(boolean loud) {
        Random random = new Random(1);
        int peak = loud ? 10000 : 100;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    buf[offset + i] = (short) (random.nextInt(2 * peak + 1) - peak);
                }
                return size;
            }

            @Override
            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2) {
                    int v = random.nextInt(2 * peak + 1) - peak;
                    buf[offset + i] = (byte) v;
                    buf[offset + i + 1] = (byte) (v >> 8);
                }
                return size;
            }
        });
    }

    /** The data dir of the server started here: a copy of stubs/server/data.properties that tests may edit. */
    public static java.nio.file.Path serverData;

    /** The phone's address book (name, number pairs), served as the contacts provider. */
    public static void phoneContacts(String... nameNumber) {
        Contacts.rows = nameNumber;
        Robolectric.setupContentProvider(Contacts.class, android.provider.ContactsContract.AUTHORITY);
    }

    /** Contacts (id, name) and their phone numbers; contact i has id i + 1. */
    public static class Contacts extends android.content.ContentProvider {
        static String[] rows = new String[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                String[] args, String sortOrder) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i + 1 < rows.length; i += 2) {
                order.add(i);
            }
            if (sortOrder != null) {
                order.sort((a, b) -> rows[a].compareToIgnoreCase(rows[b]));
            }
            for (int i : order) {
                String id = String.valueOf(i / 2 + 1);
                if (uri.equals(android.provider.ContactsContract.Contacts.CONTENT_URI)) {
                    cursor.addRow(new Object[] {id, rows[i]});
                } else if (args != null && args[0].equals(id)) {
                    cursor.addRow(new Object[] {rows[i + 1]});
                }
            }
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The server stand-in on a free port of this machine, once per JVM, unless kenaixin.host
     * already names a server; the app's Address.HOST reads that property.
     */
    public static synchronized void server() {
        if (System.getProperty("kenaixin.host") != null) {
            return;
        }
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            int port = socket.getLocalPort();
            socket.close();
            serverData = java.nio.file.Files.createTempDirectory("kenaixin-server");
            java.nio.file.Files.copy(java.nio.file.Paths.get("stubs/server/data.properties"),
                    serverData.resolve("data.properties"));
            server.KenaixinServer.start(port, serverData);
            System.setProperty("kenaixin.host", "http://localhost:" + port + "/");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app from its launcher, as the home screen does. */
    public Activity start() {
        server();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launch);
        settle();
        return top();
    }

    /**
     * The usual way home for tests of later screens: terms accepted and the guide seen before (so
     * the launcher skips them), then the user picks the model, ticks the policy, taps connect and
     * agrees to Bluetooth access; the app connects to the phone's hearing aid.
     */
    public Activity toHome(String modelId) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        com.selviro.kenaixin.util.SharePreferencesUtil sp = new com.selviro.kenaixin.util.SharePreferencesUtil();
        sp.putBoolean(app, "first_launch", false);
        sp.putBoolean(app, "view_guide", true);
        sp.putBoolean(app, "select_policy", true);
        start();
        waitMs(2000);
        tap(modelId);
        tap("connect");
        tap("ok");
        waitMs(3000);
        return top();
    }

    /**
     * The Ocean home (MainNewActivity), which a connect never reaches (it always leads to the X1
     * home): by the splash screen's demo mode, or, when the aid is still linked to the app from an
     * earlier connect, by the splash screen's "already connected" shortcut.
     */
    public Activity toOceanHome(boolean demo) {
        com.selviro.kenaixin.base.Constant.IS_DEMO = false;
        BluetoothDevice aid = phoneWithDevices(DEVICE_NAME).get(0);
        if (demo) {
            new com.selviro.kenaixin.util.SharePreferencesUtil().putBoolean(RuntimeEnvironment.getApplication(), "first_launch", false);
            start();
            waitMs(2000);
            tap("cl_pro_ocean");
            tap("demo_mode");
        } else {
            com.realsil.sdk.bbpro.BeeProManager.getInstance(RuntimeEnvironment.getApplication())
                    .startConnect(new com.realsil.sdk.bbpro.ConnectionParameters.Builder(aid).build());
            toHome("cl_pro_ocean");
            waitMs(3000);
        }
        return top();
    }

    /** Ends every screen still open, so that the next test starts from a clean stack. */
    public void close() {
        for (int k = stack.size() - 1; k >= 0; k--) {
            if (!stack.get(k).get().isDestroyed()) {
                destroy(stack.get(k));
            }
        }
        stack.clear();
        forResult.clear();
        requested.clear();
        sdkBusy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the device SDK's task thread has run what it was given, as a device that
     * answers at once would have by now, so its results are posted before the clock moves on and
     * none of a test's tasks runs into the next test.
     *
     * @return whether the thread had work
     */
    private static boolean sdkBusy() {
        com.realsil.sdk.audioconnect.hearingaid.HearingAidModelClient client =
                com.realsil.sdk.audioconnect.hearingaid.HearingAidModelClient.instance;
        return client != null && client.awaitIdle(10000);
    }

    /**
     * Ends a screen. When two screens registered the same receiver, Android's unregister drops the
     * ending screen's registration only, where Robolectric (whose screens share one base context)
     * drops all of them; the others are put back, as Android keeps them.
     */
    private static void destroy(ActivityController<? extends Activity> c) {
        Application app = RuntimeEnvironment.getApplication();
        List<ShadowApplication.Wrapper> before = new ArrayList<>(shadowOf(app).getRegisteredReceivers());
        c.pause().stop().destroy();
        List<ShadowApplication.Wrapper> after = shadowOf(app).getRegisteredReceivers();
        Set<android.content.BroadcastReceiver> seen = new HashSet<>();
        for (ShadowApplication.Wrapper w : before) {
            boolean dropped = true;
            for (ShadowApplication.Wrapper a : after) {
                dropped &= a.broadcastReceiver != w.broadcastReceiver;
            }
            if (dropped && !seen.add(w.broadcastReceiver)) {
                w.context.registerReceiver(w.broadcastReceiver, w.intentFilter);
            }
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void launch(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() == null
                || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                external.add(intent);
            }
            return;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what the app posted, answers prompts, starts and finishes screens, until nothing changes. */
    public void settle() {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100; i++) {
            boolean changed = sdkBusy();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            for (ShadowActivity.IntentForResult r; top() != null
                    && (r = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                if (r.requestCode >= 0) {
                    requested.put(r.intent, r.requestCode);
                }
            }
            if (next != null) {
                Integer requestCode = requested.remove(next);
                int before = stack.size();
                launch(next);
                if (requestCode != null && stack.size() > before) {
                    forResult.put(top(), requestCode);
                }
                changed = true;
            }
            for (int k = stack.size() - 1; k >= 0; k--) {
                ActivityController<? extends Activity> c = stack.get(k);
                if (c.get().isFinishing() || c.get().isDestroyed()) {
                    if (!c.get().isDestroyed()) {
                        destroy(c);
                    }
                    stack.remove(k);
                    Integer code = forResult.remove(c.get());
                    if (code != null && k > 0) {
                        shadowOf(stack.get(k - 1).get()).callOnActivityResult(code,
                                shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                    }
                    if (k == stack.size() && !stack.isEmpty()) {
                        stack.get(k - 1).restart().resume();
                    }
                    changed = true;
                }
            }
            Activity top = top();
            if (top != null) {
                ShadowActivity.PermissionsRequest req = shadowOf(top).getLastRequestedPermission();
                if (req != null && answered.add(req)) {
                    int[] results = new int[req.requestedPermissions.length];
                    for (int p = 0; p < results.length; p++) {
                        if (allowPermissions) {
                            shadowOf(app).grantPermissions(req.requestedPermissions[p]);
                        }
                        results[p] = allowPermissions ? PackageManager.PERMISSION_GRANTED
                                : PackageManager.PERMISSION_DENIED;
                    }
                    top.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /** Lets time pass: the main looper's clock moves on and background threads get real time. */
    public void waitMs(long ms) {
        long step = 100;
        for (long t = 0; t < ms; t += step) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper(Math.min(step, ms - t), java.util.concurrent.TimeUnit.MILLISECONDS);
            settle();
        }
        settle();
    }

    /**
     * Lets time pass until cond holds (about 10 s of the clock at most): the device SDK and the
     * server answer on their own threads, so each step also gives them real time.
     */
    public void until(java.util.function.BooleanSupplier cond) {
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            waitMs(100);
        }
    }

    /** The top screen's windows: the activity's first, then popups above it. */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> out = new ArrayList<>();
            for (View v : (List<View>) views.get(instance)) {
                if (v.isShown() && top() != null
                        && (v == top().getWindow().getDecorView() || owner(v.getContext()) == top())) {
                    out.add(v);
                }
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity owner(android.content.Context c) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The shown view with this id name, topmost window first. */
    public View find(String idName) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = findShown(windows.get(i), id);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no view shown with id " + idName);
    }

    private static View findShown(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findShown(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void tap(String idName) {
        View v = find(idName);
        if (!v.performClick()) {
            throw new AssertionError(idName + " has no click action");
        }
        settle();
    }

    /** A finger drag over the view, from and to points given as fractions of its size. */
    public void drag(String idName, float fx0, float fy0, float fx1, float fy1) {
        View v = find(idName);
        float w = v.getWidth(), h = v.getHeight();
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, fx0 * w, fy0 * h, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, fx1 * w, fy1 * h, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, fx1 * w, fy1 * h, 0));
        settle();
    }

    public void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        settle();
    }

    public void back() {
        top().onBackPressed();
        settle();
    }

    /** What the screen shows: each window's views with id, text and state. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        for (View w : windows()) {
            dump(w, 0, out);
        }
        return out.toString();
    }

    private static void dump(View v, int depth, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                out.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof Checkable && ((Checkable) v).isChecked()) {
            out.append(" checked");
        }
        if (v.isSelected()) {
            out.append(" selected");
        }
        if (!v.isEnabled()) {
            out.append(" disabled");
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, out);
            }
        }
    }
}
