package com.selviro.kenaixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.FakeHearingAid;
import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.fragment.ControlFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** About us and the firmware upgrade: the server's product info, its image, the OTA on the device. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    private final AppHost host = new AppHost();
    private FakeHearingAid device;

    @Before
    public void phone() {
        AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
        device = BeeProManager.getInstance(RuntimeEnvironment.getApplication()).getDevice();
        device.leftVersion = device.rightVersion = "1.4.4.1";
        device.deviceInfo.leftBatteryValue = 90;
        Constant.IS_DEMO = false;
        // false lets home show the update tip that the first test follows; tests that set it true
        // go home without the tip.
        ControlFragment.isShowUpgrade = false;
        ControlFragment.isGetVersion = false;
        ControlFragment.currentVersion = null;
        MainActivity.softWareVersion = null;
    }

    @After
    public void close() {
        host.close();
    }

    /** Home, once the device has reported its firmware (3 s after home opens). */
    private void home() {
        // The 4000 ms covers the 3 s after which home asks for and receives the firmware versions.
        host.toHome("cl_pro_x1");
        host.waitMs(4000);
    }

    /**
     * host.find signals an absent view with an AssertionError, which is read as false here; the
     * view only has to be present, not shown.
     */
    private boolean shown(String id) {
        try {
            return host.find(id) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The file the app downloads the server's firmware image to, under the external cache
     * directory.
     */
    private final File image = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "kenaixin/ota.bin");

    /** Opens About us from the account tab and waits until the server's firmware is downloaded. */
    private void aboutUs() {
        // The old image is deleted first so the wait sees this download; read gives "" for a
        // missing file, and a final newline marks the write as complete.
        image.delete();
        host.tap("about_us");
        host.until(() -> read(image).endsWith("\n"));
    }

    @Test
    public void theHomeTipLeadsToAnUpgradeThatTheDeviceThenReports() {
        home();
        host.until(() -> shown("title"));
        assertEquals(string(R.string.hearing_aids_update), host.text("title"));
        host.tap("ok");
        host.until(() -> shown("upgrade"));
        assertEquals(AboutUsActivity.class, host.top().getClass());
        assertEquals("Cearvol IM 1.4.4.1", host.text("current"));
        assertEquals(string(R.string.update_to_latest), host.text("tv_check_hint"));
        host.tap("upgrade");
        host.until(() -> shown("pb_upgrade"));
        // A second into the transfer the progress must lie strictly between 0 and 100, so the bar
        // moves in steps and does not jump straight to the end.
        host.waitMs(1000);
        int progress = ((ProgressBar) host.find("pb_upgrade")).getProgress();
        assertTrue(progress > 0 && progress < 100);
        host.until(() -> shown("title"));
        assertEquals(string(R.string.update_complete), host.text("title"));
        assertEquals("100%", host.text("tv_progress"));
        host.waitMs(3000);
        assertEquals(SplashActivity.class, host.top().getClass());
        host.waitMs(7000);
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals("1.5.0.0", ControlFragment.leftEarVersion);
        assertEquals("1.5.0.0", ControlFragment.rightEarVersion);
    }

    @Test
    public void theSameVersionIsTheLatest() {
        device.leftVersion = device.rightVersion = "1.5.0.0";
        home();
        assertFalse(ControlFragment.isShowUpgrade);
        host.tap("account");
        aboutUs();
        host.tap("check");
        assertEquals(string(R.string.latest_version), host.text("tv_check_hint"));
        assertTrue(host.find("tv_last_hint").isShown());
        assertFalse(shown("upgrade"));
    }

    @Test
    public void aLowBatteryStopsTheUpgrade() {
        device.deviceInfo.leftBatteryValue = 10;
        ControlFragment.isShowUpgrade = true; // the home tip was seen before
        home();
        host.tap("account");
        aboutUs();
        host.tap("check");
        host.tap("upgrade");
        assertEquals(string(R.string.battery_low_hint), host.text("content"));
        host.waitMs(3000);
        assertEquals("1.4.4.1", device.leftVersion);
        host.tap("ok");
        assertEquals(SplashActivity.class, host.top().getClass());
    }

    @Test
    public void tooOldFirmwareForTheHearingTestUpgradesAtOnce() {
        device.leftVersion = device.rightVersion = "0.2.9.9";
        ControlFragment.isShowUpgrade = true; // the home tip was seen before
        home();
        host.tap("audiometry");
        host.tap("start");
        assertEquals(string(R.string.upgrade_tip), host.text("content"));
        host.tap("ok");
        host.until(() -> shown("title"));
        assertEquals(string(R.string.update_complete), host.text("title"));
        assertEquals("0.5.0.0", device.leftVersion);
    }

    @Test
    public void aboutUsShowsTheAppAndItsAgreements() {
        ControlFragment.isShowUpgrade = true; // the home tip was seen before
        home();
        host.tap("account");
        aboutUs();
        assertEquals(string(R.string.app_name), host.text("name"));
        assertEquals("2.1.4", host.text("build"));
        host.tap("user_agreement");
        assertEquals(H5Activity.class, host.top().getClass());
        // The link is the agreement constant with "en" appended, the same as the launcher's terms
        // link uses.
        assertEquals(Constant.USER_ARGEEMENT + "en", host.top().getIntent().getStringExtra("link"));
        host.back();
        host.tap("privacy_agreement");
        assertEquals(Constant.PRIVACY_POLICY + "en", host.top().getIntent().getStringExtra("link"));
    }

    /**
     * Any IOException, including a missing file, gives "", so a wait on the content simply keeps
     * polling.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** The product asked for follows the firmware's first digit; its image is what gets downloaded. */
    @Test
    public void theProductTypeFollowsTheFirmwaresFirstDigit() {
        ControlFragment.isShowUpgrade = true; // the home tip was seen before
        home();
        host.tap("account");
        String[][] cases = {{"0.5.0.0", "0031"}, {"1.4.4.1", "0032"}, {"2.0.0.0", "0033"}};
        for (String[] c : cases) {
            device.leftVersion = device.rightVersion = c[0];
            // back home, the device reports its version again
            host.tap("information_ll");
            host.back();
            // 3500 ms is longer than the 3 s home takes to read the version again, so About us
            // asks for the new product.
            host.waitMs(3500);
            aboutUs();
            assertTrue(read(image).startsWith("firmware " + c[1] + " "));
            host.back();
        }
    }

    @Test
    public void versionsCompareByNumberPerPart() {
        assertEquals(1, MainActivity.compareVersions("1.5.0.0", "1.4.4.1"));
        assertEquals(-1, MainActivity.compareVersions("1.9.0.0", "1.10.0.0"));
        assertEquals(0, MainActivity.compareVersions("1.4", "1.4.0.0"));
        assertEquals(0, MainActivity.compareVersions("0.0.0.0", "2.0.0.0"));
    }
}
