package com.selviro.kenaixin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.itheima.wheelpicker.WheelPicker;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.FakeHearingAid;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.core.transportlayer.TransportLayerPacket;
import com.selviro.kenaixin.util.SharePreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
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
    private final Set<String> denied = new HashSet<>();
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

    /** What the server stand-in started here printed. */
    public static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    /** The data dir of the server started here: a copy of stubs/server/data.properties that tests may edit. */
    public static java.nio.file.Path serverData;

    /** The phone's address book (name, number pairs), served as the contacts provider. */
    public static void phoneContacts(String... nameNumber) {
        Phone.rows = nameNumber;
        Robolectric.setupContentProvider(Phone.class, ContactsContract.AUTHORITY);
    }

    /** The phone's gallery: one picture, served as the media provider. */
    public static final Uri PHOTO = Uri.parse("content://media/external/images/media/1");

    private static void gallery() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        Phone.photo = new File(dir, "photo.png");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFE67E22);
        try (FileOutputStream out = new FileOutputStream(Phone.photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(Phone.class, MediaStore.AUTHORITY);
    }

    /** The phone's contacts (id, name) with their numbers, contact i with id i + 1, and its gallery's picture. */
    public static class Phone extends android.content.ContentProvider {
        static String[] rows = new String[0];
        static File photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection,
                String[] args, String sortOrder) {
            if (uri.getAuthority().equals(MediaStore.AUTHORITY)) {
                String[] columns = projection != null ? projection : new String[] {"_id", "_data", "_display_name", "mime_type", "_size", "width", "height", "bucket_id"};
                MatrixCursor cursor = new MatrixCursor(columns);
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = columns[i].equals("_data") ? photo.getPath() : columns[i].equals("_id") || columns[i].equals("bucket_id") ? 1
                            : columns[i].equals("_display_name") ? photo.getName() : columns[i].equals("mime_type") ? "image/png"
                            : columns[i].equals("_size") ? photo.length() : columns[i].equals("width") || columns[i].equals("height") ? 64 : null;
                }
                cursor.addRow(row);
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i + 1 < rows.length; i += 2) {
                order.add(i);
            }
            if (sortOrder != null) {
                order.sort((a, b) -> rows[a].compareToIgnoreCase(rows[b]));
            }
            for (int i : order) {
                String id = String.valueOf(i / 2 + 1);
                if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                    cursor.addRow(new Object[] {id, rows[i]});
                } else if (args != null && args[0].equals(id)) {
                    cursor.addRow(new Object[] {rows[i + 1]});
                }
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return uri.getAuthority().equals(MediaStore.AUTHORITY) ? "image/png" : null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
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
        // its console: the codes it "sends" are the phone's inbox
        PrintStream out = System.out;
        System.setOut(new PrintStream(out, true) {
            @Override
            public void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                console.write(b, off, len);
            }
        });
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            int port = socket.getLocalPort();
            socket.close();
            serverData = java.nio.file.Files.createTempDirectory("kenaixin-server");
            java.nio.file.Files.copy(java.nio.file.Paths.get("stubs/server/data.properties"),
                    serverData.resolve("data.properties"));
            server.KenaixinServer.start(port, serverData);
            System.setProperty("kenaixin.host", "http://localhost:" + port + "/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app from its launcher, as the home screen does. */
    public Activity start() {
        server();
        gallery();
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
        SharePreferencesUtil sp = new SharePreferencesUtil();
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
     * home): by the splash screen's demo mode, or the way a user takes: connect on the
     * X1 home, close the app, start it again and choose Ocean (the splash screen's "already
     * connected" shortcut).
     */
    public Activity toOceanHome(boolean demo) {
        com.selviro.kenaixin.base.Constant.IS_DEMO = false;
        phoneWithDevices(DEVICE_NAME);
        if (demo) {
            new SharePreferencesUtil().putBoolean(RuntimeEnvironment.getApplication(), "first_launch", false);
            start();
            waitMs(2000);
            tap("cl_pro_ocean");
            tap("demo_mode");
        } else {
            // the home tip, which keeps BACK to itself, was seen before
            com.selviro.kenaixin.fragment.ControlFragment.isShowUpgrade = true;
            toHome("cl_pro_x1");
            waitMs(1000);
            back();
            start();
            waitMs(2000);
            tap("cl_pro_ocean");
            waitMs(3000);
        }
        return top();
    }

    /**
     * The wearer or the buds change the hearing aid, and the buds report it as they report any
     * change. NAME: leftBatteryValue, rightBatteryValue (percent), leftConnected, rightConnected,
     * leftWorn, rightWorn (true or false), colour (0 light, else black), leftVersion, rightVersion
     * (a.b.c.d), program (0 to 3: the program button).
     */
    public void dev(String name, String value) {
        BeeProManager manager = BeeProManager.getInstance(RuntimeEnvironment.getApplication());
        FakeHearingAid aid = manager.getDevice();
        if (name.equals("program")) {
            manager.reportEvent(aid.switchProgram(Integer.parseInt(value)));
        } else {
            // the buds' state, or what the SDK's device info holds
            byte report = (byte) (name.endsWith("Worn") ? 3 : name.equals("colour") ? 1 : name.endsWith("Version") ? 6 : 0);
            Object owner = report != 0 ? aid : aid.deviceInfo;
            try {
                Field field = owner.getClass().getField(name);
                field.set(owner, field.getType() == int.class ? (Object) Integer.parseInt(value)
                        : field.getType() == boolean.class ? (Object) Boolean.parseBoolean(value) : value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("the hearing aid has no " + name);
            }
            if (report == 0) {
                manager.notifyDeviceInfoChanged(BeeProManager.INFO_RWS);
            } else {
                // as the buds answer the app's own query of it
                for (Object event : aid.handle(new Command.Builder()
                        .packet(FakeHearingAid.CMD_CUSTOM, new byte[] {report}).build())) {
                    if (event instanceof TransportLayerPacket) {
                        manager.reportEvent((TransportLayerPacket) event);
                    }
                }
            }
        }
        settle();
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
        // the hearing aid's link to the app ends too, so that the next test connects anew
        BeeProManager manager = BeeProManager.getInstance(RuntimeEnvironment.getApplication());
        try {
            set(manager, "curDevice", null);
            set(manager, "state", BeeProManager.STATE_INIT);
            set(manager.getDevice(), "connected", false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
            external.add(intent);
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
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                // the system's prompt pauses the screen, which resumes after the answer
                stack.get(stack.size() - 1).pause();
                answer(top(), requested.remove(next), next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
                stack.get(stack.size() - 1).resume();
                changed = true;
            } else if (next != null) {
                Integer requestCode = requested.remove(next);
                int before = stack.size();
                launch(next);
                if (requestCode != null && stack.size() > before) {
                    forResult.put(top(), requestCode);
                } else if (requestCode != null && top() != null && (next.getType() + next.getData()).contains("image")
                        && (Intent.ACTION_PICK.equals(next.getAction()) || Intent.ACTION_GET_CONTENT.equals(next.getAction()))) {
                    // the gallery: the user picks its picture
                    shadowOf(top()).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(PHOTO));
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
            if (!changed) {
                return;
            }
        }
    }

    /** The user's answer to the system's permission prompt: Allow, or Deny when told to. */
    private void answer(Activity activity, int requestCode, String[] permissions) {
        Application app = RuntimeEnvironment.getApplication();
        int[] results = new int[permissions.length];
        for (int p = 0; p < results.length; p++) {
            if (allowPermissions) {
                shadowOf(app).grantPermissions(permissions[p]);
            } else {
                // a first denial lets the app ask again, a second one is for good
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[p], denied.add(permissions[p]));
            }
            results[p] = allowPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        try {
            // the prompt is closed, as the system's answer marks it
            Field pending = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
            pending.setAccessible(true);
            pending.set(activity, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        activity.onRequestPermissionsResult(requestCode, permissions, results);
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

    /** The shown view with this id name, topmost window first; NAME#N: the Nth of them. */
    public View find(String idName) {
        String[] name = nth(idName);
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(name[0], "id", app.getPackageName());
        List<View> found = shown(v -> v.getId() == id);
        int n = Integer.parseInt(name[1]);
        if (found.size() < n) {
            throw new AssertionError("no view shown with id " + idName);
        }
        return found.get(n - 1);
    }

    public String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** NAME#N as NAME and N; N is 1 without #N. */
    private static String[] nth(String spec) {
        return spec.matches(".+#\\d+") ? spec.split("#(?=\\d+$)") : new String[] {spec, "1"};
    }

    /** The shown views that match, topmost window first, each window's in drawing order. */
    private List<View> shown(java.util.function.Predicate<View> match) {
        List<View> found = new ArrayList<>();
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            collect(windows.get(i), match, found);
        }
        return found;
    }

    private static void collect(View v, java.util.function.Predicate<View> match, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        if (match.test(v)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), match, found);
            }
        }
    }

    /** A finger tap at the view's centre. */
    public void tap(String idName) {
        View v = find(idName);
        if (reachable(v)) {
            touch(v, 0.5f, 0.5f);
        }
        settle();
    }

    /** Whether a finger reaches the view: each popup covers the screen and takes every touch. */
    private boolean reachable(View v) {
        List<View> windows = windows();
        return v.getRootView() == windows.get(windows.size() - 1);
    }

    /**
     * A finger put down and lifted at a point of the view (fractions of its size). Where the view
     * takes no touch, its parents get it, as the views under the finger on a phone.
     */
    private static void touch(View v, float fx, float fy) {
        float x = fx * v.getWidth(), y = fy * v.getHeight();
        long t = SystemClock.uptimeMillis();
        while (!v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))) {
            if (!(v.getParent() instanceof View)) {
                return;
            }
            x += v.getLeft() - ((View) v.getParent()).getScrollX();
            y += v.getTop() - ((View) v.getParent()).getScrollY();
            v = (View) v.getParent();
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Taps the shown view whose text is these words, or the link of these words in a text, topmost
     * window first; WORDS#N: the Nth of them.
     */
    public void tapText(String spec) {
        String[] name = nth(spec);
        String words = name[0];
        List<View> found = shown(v -> hasText(v, words));
        int n = Integer.parseInt(name[1]);
        if (found.size() < n) {
            throw new AssertionError("no text shown: " + spec);
        }
        TextView v = (TextView) found.get(n - 1);
        int at = v.getText().toString().indexOf(words) + words.length() / 2;
        if (!reachable(v)) {
            // under a popup
        } else if (!v.getText().toString().equals(words) && v.getLayout() != null) {
            // the link: the finger on its middle
            int line = v.getLayout().getLineForOffset(at);
            touch(v, (v.getTotalPaddingLeft() + v.getLayout().getPrimaryHorizontal(at)) / v.getWidth(),
                    (v.getTotalPaddingTop() + (v.getLayout().getLineTop(line) + v.getLayout().getLineBottom(line)) / 2f) / v.getHeight());
        } else {
            touch(v, 0.5f, 0.5f);
        }
        settle();
    }

    private static boolean hasText(View v, String words) {
        if (!(v instanceof TextView)) {
            return false;
        }
        CharSequence text = ((TextView) v).getText();
        int at = text.toString().indexOf(words);
        return text.toString().equals(words) || at >= 0 && text instanceof Spanned
                && ((Spanned) text).getSpans(at, at + words.length(), ClickableSpan.class).length > 0;
    }

    /** A finger drag over the view, from and to points given as fractions of its size. */
    public void drag(String idName, float fx0, float fy0, float fx1, float fy1) {
        View v = find(idName);
        if (!reachable(v)) {
            return;
        }
        float w = v.getWidth(), h = v.getHeight();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fx0 * w, fy0 * h, 0));
        for (int i = 1; i <= 10; i++) {
            float f = i / 10f;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    (fx0 + (fx1 - fx0) * f) * w, (fy0 + (fy1 - fy0) * f) * h, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, fx1 * w, fy1 * h, 0));
        settle();
    }

    public void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        settle();
    }

    /** The BACK key, to the topmost window: the key event first, then the back handling. */
    public void back() {
        List<View> windows = windows();
        View w = windows.get(windows.size() - 1);
        long t = SystemClock.uptimeMillis();
        w.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        w.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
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

    /** A slider's or picker's value (its progress, or the entry it shows), or the address a web view loaded. */
    private static String value(View v) {
        if (v instanceof ProgressBar) {
            return String.valueOf(((ProgressBar) v).getProgress());
        } else if (v instanceof WebView) {
            return shadowOf((WebView) v).getLastLoadedUrl();
        }
        try {
            Object data = field(v, "data");
            if (data instanceof List) {
                int at = v instanceof com.itheima.wheelpicker.WheelPicker
                        ? ((WheelPicker) v).getCurrentItemPosition() : (int) field(v, "selected");
                return String.valueOf(((List<?>) data).get(at));
            }
            return String.valueOf(field(v, "progress"));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** A field of o's own class, private or not. */
    public static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void set(Object o, String name, Object value) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** What a toast shows. */
    public static String toastText(android.widget.Toast toast) {
        if (toast.getView() != null) {
            // the app's own view, never attached here: its texts
            StringBuilder out = new StringBuilder();
            texts(toast.getView(), out);
            return out.toString().trim();
        }
        try {
            return String.valueOf(field(org.robolectric.shadow.api.Shadow.extract(toast), "text"));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append(' ');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** An intent whole: action, data, type, package and extras (a chooser's target among them), unmasked. */
    public static String describe(Intent intent) {
        StringBuilder out = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            out.append(" data=").append(intent.getData().toString());
        }
        if (intent.getType() != null) {
            out.append(" type=").append(intent.getType());
        }
        if (intent.getPackage() != null || intent.getComponent() != null) {
            out.append(" to=").append(intent.getComponent() != null ? intent.getComponent().flattenToString() : intent.getPackage());
        }
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Object extra = intent.getExtras().get(key);
                out.append(' ').append(key).append('=').append(extra instanceof Intent ? "[" + describe((Intent) extra) + "]"
                        : extra instanceof Object[] ? java.util.Arrays.toString((Object[]) extra) : extra);
            }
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
        String value = value(v);
        if (value != null) {
            out.append(" value=").append(value);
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
