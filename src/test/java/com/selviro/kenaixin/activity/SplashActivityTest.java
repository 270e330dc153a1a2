/*
 * Walks the launch path from the launcher's model list to the splash screen and on to a home
 * screen. AppHost supplies the phone's bonded devices and SharePreferencesUtil the stored flags.
 * Connecting needs the policy ticked and then a permission dialog; after that the splash screen
 * connects to a single matching hearing aid, lists several, or sends the user to Bluetooth
 * settings when none is connected. The guide appears while view_guide is false, demo mode opens a
 * home screen without a device, and the chosen model decides the home screen except when the SDK
 * connects.
 */
package com.selviro.kenaixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.realsil.sdk.bbpro.BeeProManager;
import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.util.SDKUtils;
import com.selviro.kenaixin.util.SharePreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The splash screen: the policy, permissions and connecting to the hearing aid; the guide; demo mode. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharePreferencesUtil sp = new SharePreferencesUtil();

    @Before
    public void reset() {
        // statics outlive a test: not connecting, not in demo
        SDKUtils.mIsConnecting = false;
        Constant.IS_DEMO = false;
        sp.putBoolean(app, "first_launch", false);
    }

    @After
    public void close() {
        host.close();
        Constant.IS_DEMO = false;
    }

    /** From the launcher to the splash screen of the model given by its id; guide seen unless told. */
    private void toSplash(String modelId, boolean guideSeen) {
        sp.putBoolean(app, "view_guide", guideSeen);
        // The guide flag is stored before start, so it is already in place when the splash screen
        // opens.
        host.start();
        host.waitMs(2000);
        host.tap(modelId);
    }

    /**
     * find fails with an AssertionError when the view is absent, which this turns into false.
     */
    private boolean shown(String id) {
        try {
            host.find(id);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    @Test
    public void tickingThePolicyThenConnectAsksForBluetoothAndConnectsToTheHearingAid() {
        List<BluetoothDevice> devices = AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
        toSplash("cl_pro_x1", true);
        host.tap("connect");
        // Before the policy is ticked, connect shows no permission dialog.
        assertFalse(shown("permission_title"));

        host.tap("policy_sel");
        assertTrue(sp.getBoolean(app, "select_policy"));
        assertTrue(host.find("policy_sel").isSelected());
        assertEquals(app.getColor(R.color.white), ((TextView) host.find("connect")).getCurrentTextColor());

        host.tap("connect");
        assertEquals(app.getResources().getStringArray(R.array.permission_title)[3], host.text("permission_title"));
        host.tap("ok");
        assertTrue(sp.getBoolean(app, "blutooth_permision"));
        host.waitMs(3000);
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals(devices.get(0), BeeProManager.getInstance(app).getConnectedDevice());
        // The connected device's address is stored under connect_device as a one-element JSON
        // array.
        assertEquals("[\"" + devices.get(0).getAddress() + "\"]", sp.getString(app, "connect_device"));
        assertEquals("90%", host.text("left_power"));
    }

    @Test
    public void withoutAConnectedHeadsetTheUserIsSentToTheBluetoothSettings() {
        AppHost.phoneWithDevices();
        sp.putBoolean(app, "select_policy", true);
        toSplash("cl_pro_x1", true);
        host.tap("connect");
        host.tap("ok");
        assertTrue(host.screen().contains(app.getString(R.string.bluetooth_not_connected)));
        host.tap("connect");
        // external records the intents that leave the app; the first one here opens the Bluetooth
        // settings, while the splash screen stays on top.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, host.external.get(0).getAction());
        host.waitMs(3000);
        assertEquals(SplashActivity.class, host.top().getClass());
    }

    @Test
    public void twoHearingAidsAreOfferedInAListAndThePickedOneIsConnected() {
        List<BluetoothDevice> devices = AppHost.phoneWithDevices(AppHost.DEVICE_NAME, "Ocean 2");
        sp.putBoolean(app, "select_policy", true);
        toSplash("cl_pro_x1", true);
        host.tap("connect");
        host.tap("ok");
        host.waitMs(2000);
        assertEquals(SplashActivity.class, host.top().getClass());
        View row = host.find("tv_device_name");
        ((View) row.getParent()).performClick();
        host.waitMs(1000);
        assertEquals(MainActivity.class, host.top().getClass());
        // The tapped row's text decides which of the two devices is expected, since the test does
        // not fix their order in the list.
        BluetoothDevice picked = devices.get(devices.get(0).getName().equals(((TextView) row).getText().toString()) ? 0 : 1);
        assertEquals(picked, BeeProManager.getInstance(app).getConnectedDevice());
        // the splash screen stops looking for devices once it is gone: one home screen
        host.waitMs(3000);
        assertEquals(2, host.stack.size());
    }

    @Test
    public void aDeniedPermissionShowsTheNoPermissionToastAndAPermanentDenialOpensTheAppSettings() {
        AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
        host.allowPermissions = false;
        sp.putBoolean(app, "select_policy", true);
        toSplash("cl_pro_x1", true);
        host.tap("connect");
        host.tap("ok");
        // The first denial only shows the toast, records no external intent and leaves the
        // permission flag false.
        assertEquals(app.getString(R.string.no_per), ShadowToast.getTextOfLatestToast());
        assertTrue(host.external.isEmpty());
        assertFalse(sp.getBoolean(app, "blutooth_permision"));

        host.tap("connect");
        host.tap("ok");
        // Denied a second time, the splash screen opens the app's details settings instead and
        // stays on top.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, host.external.get(0).getAction());
        assertEquals(SplashActivity.class, host.top().getClass());
    }

    @Test
    public void theWearingGuideShowsItsPagesThenStartUsingConnects() {
        AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
        sp.putBoolean(app, "select_policy", true);
        sp.putBoolean(app, "blutooth_permision", true);
        // With the permissions granted and the flag stored, the guide's last button can connect
        // without a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        toSplash("cl_pro_x1", false);
        assertEquals(app.getString(R.string.power_on), host.text("title"));
        assertFalse(shown("back"));
        host.tap("next");
        assertEquals(app.getString(R.string.how_to_wear), host.text("title"));
        host.tap("back");
        assertEquals(app.getString(R.string.power_on), host.text("title"));
        host.tap("next");
        host.tap("next");
        assertEquals(app.getString(R.string.try_different_sizes_eartip), host.text("title"));
        assertEquals(app.getString(R.string.start_useing), host.text("next"));
        host.tap("next");
        assertTrue(sp.getBoolean(app, "view_guide"));
        // Once the guide finishes, its title is gone, and the splash screen reaches the home
        // screen within 3 s.
        assertFalse(shown("title"));
        host.waitMs(3000);
        assertEquals(MainActivity.class, host.top().getClass());
    }

    @Test
    public void demoModeOpensTheHomeScreenWithoutADeviceAndExitDemoReturnsToTheLauncher() {
        AppHost.phoneWithDevices();
        toSplash("cl_pro_x1", true);
        host.tap("demo_mode");
        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(Constant.IS_DEMO);
        assertEquals(app.getString(R.string.exit_demo), host.text("tv_name"));
        // In demo mode the name row becomes an exit button; tapping it clears IS_DEMO and returns
        // to ChooseDeviceActivity.
        host.tap("tv_name");
        assertFalse(Constant.IS_DEMO);
        assertEquals(ChooseDeviceActivity.class, host.top().getClass());
    }

    @Test
    public void onlyConnectedDevicesNamedAsTheModelsAreCandidates() {
        List<BluetoothDevice> devices = AppHost.phoneWithDevices(AppHost.DEVICE_NAME, "Ocean 2", "Car kit", "Ocean 3");
        // The second device stays bonded but reports that it is not connected, so it is dropped
        // from the candidates.
        shadowOf(devices.get(1)).setConnected(false);
        sp.putBoolean(app, "select_policy", true);
        toSplash("cl_pro_x1", true);
        host.tap("connect");
        host.tap("ok");
        host.waitMs(3000);
        // Ocean 1 and 3 are left: the list; Ocean 2 is not connected, the car kit not a hearing aid
        List<String> names = new java.util.ArrayList<>();
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) host.find("rv_list");
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_device_name)).getText().toString());
        }
        // Sorting takes the list's display order out of the comparison.
        java.util.Collections.sort(names);
        assertEquals(java.util.Arrays.asList("Ocean 1", "Ocean 3"), names);
    }

    @Test
    public void theModelChoosesTheHomeScreenUnlessTheSdkConnects() {
        // demo mode keeps the chosen model: Ocean opens the new home screen
        AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
        toSplash("cl_pro_ocean", true);
        host.tap("demo_mode");
        assertEquals(MainNewActivity.class, host.top().getClass());
        // Closing the host and clearing IS_DEMO by hand ends demo mode, so the next launch in this
        // test starts afresh.
        host.close();
        Constant.IS_DEMO = false;

        // a connect through the SDK always leads to the X1 home screen
        sp.putBoolean(app, "select_policy", true);
        toSplash("cl_pro_ocean", true);
        host.tap("connect");
        host.tap("ok");
        host.waitMs(3000);
        assertEquals(MainActivity.class, host.top().getClass());
        // Going back leaves the home screen while the hearing aid stays linked for the third
        // launch.
        host.back();

        // the hearing aid already linked: straight home by the model, which is remembered
        toSplash("cl_pro_ocean", true);
        host.waitMs(3000);
        assertEquals(MainNewActivity.class, host.top().getClass());
        // The Ocean choice is remembered as device_type 2.
        assertEquals(2, sp.getInt(app, "device_type"));
    }
}
