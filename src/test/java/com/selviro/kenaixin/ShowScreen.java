/*
 * Runs a scripted walk through the app under Robolectric and prints, after the start and after
 * each step, the top screen, any intents newly sent outside the app, any new toasts and the host's
 * text of the screen, then draws every window into target/screen.png. main puts its arguments into
 * the "steps" property and runs the show test through JUnitCore. show reads the steps twice: a
 * first pass takes the options that shape the phone before the app starts, and a second pass
 * performs each action in order.
 */
package com.selviro.kenaixin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The screen runner: starts the app from its launcher under Robolectric, does the host's part
 * (AppHost), performs the steps given on the command line and prints the screen after each, then
 * saves target/screen.png. Not a *Test, so `mvn test` skips it. Steps (-Dsteps="..."): tap:ID,
 * text:WORDS (ID#N, WORDS#N: the Nth shown match), type:ID=TEXT, code:ID=ACCOUNT, drag:ID=X0,Y0,X1,Y1, dev:NAME=VALUE, server:KEY=VALUE,
 * back, launch, wait:MS (README); options first: --no-device, --two-devices, --loud, --deny.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowScreen {
    /**
     * The arguments are joined with spaces and split back on whitespace in show, so no step can
     * hold a space; text and type values use underscores instead, which become spaces.
     */
    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("steps", String.join(" ", args));
        }
        // The class has one test, show; a failure's stack trace goes to standard error.
        Result result = JUnitCore.runClasses(ShowScreen.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // The exit status is 0 only if show passed and 1 otherwise, so a script can test the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws Exception {
        // read here: Robolectric loads this class again in its sandbox, so main's fields are not seen
        String given = System.getProperty("steps", "").trim();
        // The empty check is needed because an empty string splits into one empty step, which
        // would reach the unknown-step branch and fail the run.
        String[] steps = given.isEmpty() ? new String[0] : given.split("\\s+");
        AppHost host = new AppHost();
        String[] devices = {AppHost.DEVICE_NAME};
        boolean loud = false;
        // Options are applied before the host starts the app; a later option overrides an earlier
        // one, so "--no-device --two-devices" gives two devices.
        for (String s : steps) {
            if (s.equals("--no-device")) {
                devices = new String[0];
            } else if (s.equals("--two-devices")) {
                devices = new String[] {AppHost.DEVICE_NAME, "Ocean 2"};
            } else if (s.equals("--loud")) {
                loud = true;
            } else if (s.equals("--deny")) {
                host.allowPermissions = false;
            }
        }
        // The devices, the room and the contacts are set before host.start so that the app finds
        // them at launch.
        AppHost.phoneWithDevices(devices);
        AppHost.room(loud);
        AppHost.phoneContacts("Alice", "+1 555 0101", "Bob", "+1 555 0102");
        host.start();
        print("start", host);
        for (String s : steps) {
            // Each step is "kind:ID=VALUE": arg is the text after the first colon, id is the text
            // before the first '=' (or the whole arg), and value is the text after the first '='
            // (or the whole arg, since indexOf gives -1). For example, "type:edit=a_b" gives id
            // "edit" and the typed text "a b".
            String arg = s.substring(s.indexOf(':') + 1);
            String id = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
            String value = arg.substring(arg.indexOf('=') + 1);
            // The options were used in the first pass; continue also skips the print for them.
            if (s.startsWith("--")) {
                continue;
            } else if (s.startsWith("tap:")) {
                host.tap(arg);
            } else if (s.startsWith("text:")) {
                host.tapText(arg.replace('_', ' '));
            } else if (s.startsWith("type:")) {
                host.type(id, value.replace('_', ' '));
            } else if (s.startsWith("code:")) {
                // The code typed is the last one logged for the account, or null if none was sent.
                host.type(id, ServerAccounts.codeSentTo(value));
            } else if (s.startsWith("drag:")) {
                String[] at = value.split(",");
                // It needs four comma-separated numbers, the start and end coordinates; with fewer
                // it throws ArrayIndexOutOfBoundsException and the run fails.
                host.drag(id, Float.parseFloat(at[0]), Float.parseFloat(at[1]), Float.parseFloat(at[2]), Float.parseFloat(at[3]));
            } else if (s.startsWith("dev:")) {
                host.dev(id, value);
            } else if (s.startsWith("server:")) {
                // Writes one key of the server's data file; an IOException fails the run.
                ServerAccounts.serverData(id, value);
            } else if (s.equals("back")) {
                host.back();
            } else if (s.equals("launch")) {
                // launch starts the app from its launcher again, such as after it has closed.
                host.start();
            } else if (s.startsWith("wait:")) {
                // real time too, for the app's wall-clock guards and its background work
                for (long t = 0; t < Long.parseLong(arg); t += 100) {
                    // Each round sleeps 100 ms of real time, then advances the host by 100 ms or
                    // by the remainder; wait:250 advances 100, 100, then 50.
                    Thread.sleep(100);
                    host.waitMs(Math.min(100, Long.parseLong(arg) - t));
                }
            } else {
                // Any step of another form ends the run with a failure, so main exits with 1.
                throw new IllegalArgumentException("unknown step " + s);
            }
            print(s, host);
        }
        // With no screen open nothing is drawn and any earlier target/screen.png is left as it
        // was.
        if (host.top() == null) {
            return;
        }
        View root = host.top().getWindow().getDecorView();
        // The bitmap takes the size of the top activity's decor view, and each window from
        // host.windows() is drawn at its location on screen in that order, so later windows paint
        // over earlier ones.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View w : host.windows()) {
            int[] at = new int[2];
            w.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            w.draw(canvas);
            canvas.restore();
        }
        // FileOutputStream does not create directories, so the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The counts of external intents and toasts already printed; they carry over between print
     * calls so that each report lists only what is new.
     */
    private static int toasts, outside;

    private static void print(String step, AppHost host) {
        System.out.println("== after " + step + ": "
                + (host.top() == null ? "no screen open (the app is closed)" : host.top().getClass().getSimpleName()));
        // Prints the intents added to host.external since the last report and moves the count past
        // them.
        for (; outside < host.external.size(); outside++) {
            System.out.println("  outside the app: " + AppHost.describe(host.external.get(outside)));
        }
        // Robolectric keeps every toast the application has shown; the same running index prints
        // only the new ones.
        java.util.List<android.widget.Toast> shown = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("  toast: " + AppHost.toastText(shown.get(toasts)));
        }
        System.out.print(host.screen());
    }
}
