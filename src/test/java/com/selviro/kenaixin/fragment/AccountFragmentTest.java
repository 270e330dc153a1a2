package com.selviro.kenaixin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.FakeHearingAid;
import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.activity.MainActivity;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.util.SharePreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account tab's device rows: restore initial settings, touch control, ambient aware. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    private final AppHost host = new AppHost();
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharePreferencesUtil sp = new SharePreferencesUtil();
    private FakeHearingAid device;

    @Before
    public void phone() {
        AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
        device = BeeProManager.getInstance(app).getDevice();
        device.leftVersion = device.rightVersion = "1.5.0.0";
        device.haTouchOn = true;
        device.ambientAwareOn = false;
        device.setListeningMode((byte) 0);
        // Starting at -1 means the later 0x76 check can pass only if the restore sends that
        // action.
        device.lastMmiAction = -1;
        Constant.IS_DEMO = false;
        // These statics survive between tests, so each test resets them.
        ControlFragment.isShowUpgrade = false;
        MainActivity.softWareVersion = null;
    }

    @After
    public void close() {
        host.close();
    }

    /** The account tab, once the device has reported its firmware. */
    private void account() {
        host.toHome("cl_pro_x1");
        host.waitMs(4000);
        host.tap("account");
    }

    private boolean shown(String id) {
        try {
            // find fails with an AssertionError when the view is absent, which is caught here and
            // read as not shown.
            return host.find(id) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    private boolean checked(String id) {
        return ((CompoundButton) host.find(id)).isChecked();
    }

    /** A finger on the switch: pressed while it clicks. */
    private void press(String id) {
        CompoundButton b = (CompoundButton) host.find(id);
        b.setPressed(true);
        b.performClick();
        b.setPressed(false);
        host.settle();
    }

    @Test
    public void restoreInitialSettingsResetsThePreferencesAndTheDevice() {
        // These values are stored before the tab opens, so the reset has something to clear,
        // including slot 2 set to off.
        sp.putString(app, "input_audiogram_data", "{}");
        sp.putBoolean(app, "eq_state2", false);
        sp.putString(app, "cache_eq2", "{}");
        sp.putInt(app, "apply_audiogram", 1);
        account();
        host.until(() -> !sp.getString(app, "user_info").isEmpty()); // the server's guest session
        String user = sp.getString(app, "user_info");
        host.tap("settings");
        host.tap("confirm");
        // The confirm dialog closes once confirmed.
        assertFalse(shown("confirm"));
        assertNull(sp.getString(app, "input_audiogram_data", null));
        // Each of the four EQ slots, 0 to 3, is reset to on with an empty cache.
        for (int i = 0; i < 4; i++) {
            assertTrue(sp.getBoolean(app, "eq_state" + i, false));
            assertEquals("", sp.getString(app, "cache_eq" + i, null));
        }
        assertEquals("", sp.getString(app, "connect_device", null));
        assertEquals(-2, sp.getInt(app, "apply_audiogram", 0));
        assertFalse(sp.getBoolean(app, "view_guide", true));
        assertTrue(sp.getBoolean(app, "first_launch", false));
        assertFalse(sp.getBoolean(app, "select_policy", true));
        // The guest session's user_info survives the reset, while the connection, guide, launch
        // and policy flags are cleared.
        assertEquals(user, sp.getString(app, "user_info"));
        assertEquals(0x76, device.lastMmiAction);
    }

    @Test
    public void theSwitchesAskThenWriteTheDeviceAndFollowItsReport() {
        account();
        assertTrue(checked("sb_ha_touch_control"));
        assertFalse(checked("sb_ambient_aware"));
        press("sb_ha_touch_control");
        assertEquals(app.getString(R.string.ha_touch_control_off), ((TextView) host.find("title")).getText().toString());
        // The switch stays on while the dialog asks; only ok writes the device and moves the
        // switch.
        assertTrue(checked("sb_ha_touch_control"));
        host.tap("cancel");
        assertTrue(checked("sb_ha_touch_control"));
        assertTrue(device.haTouchOn);
        press("sb_ha_touch_control");
        host.tap("ok");
        assertFalse(device.haTouchOn);
        assertFalse(checked("sb_ha_touch_control"));
        press("sb_ambient_aware");
        assertEquals(app.getString(R.string.ambient_aware_on), ((TextView) host.find("title")).getText().toString());
        host.tap("ok");
        assertTrue(device.ambientAwareOn);
        assertTrue(checked("sb_ambient_aware"));
        // Turning ambient aware on leaves the device reporting listening mode 3.
        assertEquals(3, device.deviceInfo.getListeningModeState());
    }

    /** Touch control and ambient aware need firmware 1.4.4.0 on 1.x and 0.4.0.0 on 0.x. */
    @Test
    public void theRowsShowForTheFirmwareTheCodeNames() {
        account();
        String[][] cases = {{"1.4.3.9", "false"}, {"1.4.4.0", "true"}, {"0.3.9.9", "false"}, {"0.4.0.0", "true"}};
        for (String[] c : cases) {
            device.leftVersion = device.rightVersion = c[0];
            // the device reports its version 3 s after home resumes; the tab reads it on its next resume
            host.tap("information_ll");
            host.back();
            // Waiting 3.5 s covers the 3 s report delay with a margin.
            host.waitMs(3500);
            if (shown("cancel")) {
                host.tap("cancel"); // the firmware tip, once a run
            }
            // This second visit resumes the tab after the report has arrived, so it reads the new
            // version.
            host.tap("information_ll");
            host.back();
            // The version string serves as the failure message, naming the case that failed.
            assertEquals(c[0], Boolean.parseBoolean(c[1]), shown("ll_ha_touch_control"));
            assertEquals(c[0], Boolean.parseBoolean(c[1]), shown("ll_ambient_aware"));
        }
    }
}
