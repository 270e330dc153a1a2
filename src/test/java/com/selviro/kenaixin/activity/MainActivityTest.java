/*
 * Runs the home screens on a phone paired with the test device name. It checks which fragment each
 * bottom-bar tab shows, that a resume without a connection sends the app back to the splash
 * screen, and that a Bluetooth disconnect closes screens above home. phone() sets the pairing and
 * the statics before each test. close() resets Constant.IS_DEMO, since a static outlives the test
 * that changed it.
 */
package com.selviro.kenaixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.fragment.AccountFragment;
import com.selviro.kenaixin.fragment.ControlCaseFragment;
import com.selviro.kenaixin.fragment.ControlFragment;
import com.selviro.kenaixin.fragment.ControlNewFragment;
import com.selviro.kenaixin.fragment.ListenTestFragment;
import com.selviro.kenaixin.util.SDKUtils;
import com.selviro.kenaixin.util.SharePreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The home screens: their bottom bars, the connection check on resume, a reconnect. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final AppHost host = new AppHost();
    /**
     * Used for preferences and for sending the Bluetooth broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void phone() {
        // The device must be paired before home starts, so the splash screen can reach it.
        AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
        Constant.IS_DEMO = false;
        ControlFragment.isShowUpgrade = true; // the home tip was seen before
    }

    @After
    public void close() {
        host.close();
        // Constant.IS_DEMO is static, so a test that changes it would affect the next one.
        Constant.IS_DEMO = false;
    }

    /** The fragment the home screen shows. */
    private Class<?> shown() {
        Class<?> visible = null;
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // Fails if two fragments are visible at once; returns null when none is.
                assertEquals(null, visible);
                visible = f.getClass();
            }
        }
        return visible;
    }

    @Test
    public void theBottomBarSwitchesBetweenControlHearingTestAndAccount() {
        host.toHome("cl_pro_x1");
        assertEquals(ControlFragment.class, shown());
        host.tap("audiometry");
        assertEquals(ListenTestFragment.class, shown());
        // The chosen tab shows its highlighted icon and the others their _nor icons.
        assertTrue(host.find("audiometry_icon").isShown());
        assertTrue(host.find("control_icon_nor").isShown());
        host.tap("account");
        assertEquals(AccountFragment.class, shown());
        host.tap("control");
        assertEquals(ControlFragment.class, shown());
        assertTrue(host.find("control_icon").isShown());
        assertTrue(host.find("account_icon_nor").isShown());
    }

    @Test
    public void theOceanHomeSwitchesBetweenEarphoneAndCase() {
        // Marks the first launch as done before start.
        new SharePreferencesUtil().putBoolean(app, "first_launch", false);
        host.start();
        // Gives the splash screen time to show the product choices.
        host.waitMs(2000);
        host.tap("cl_pro_ocean");
        host.tap("demo_mode");
        assertEquals(ControlNewFragment.class, shown());
        host.tap("ll_case");
        assertEquals(ControlCaseFragment.class, shown());
        assertTrue(host.find("control_icon").isShown());
        host.tap("audiometry");
        assertEquals(ListenTestFragment.class, shown());
        assertTrue(host.find("control_icon_nor").isShown());
        host.tap("control");
        assertEquals(ControlNewFragment.class, shown());
        host.tap("ll_case");
        // Going back to the earphone restores the first fragment.
        host.tap("ll_earphone");
        assertEquals(ControlNewFragment.class, shown());
    }

    @Test
    public void comingBackWithoutAConnectionReturnsToTheSplashScreen() {
        host.toHome("cl_pro_x1");
        // With mIsConnecting false, the app sees no connection when it checks on resume.
        SDKUtils.mIsConnecting = false;
        // Pausing then resuming the top activity runs the resume check without leaving the screen.
        host.stack.get(host.stack.size() - 1).pause().resume();
        host.settle();
        assertEquals(SplashActivity.class, host.top().getClass());
    }

    @Test
    public void aBluetoothDisconnectClosesTheScreenAboveHome() {
        host.toHome("cl_pro_x1");
        host.tap("account");
        host.tap("contact_us");
        assertEquals(ContactUsActivity.class, host.top().getClass());
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED));
        host.settle();
        // A connect broadcast leaves the screen in place.
        assertEquals(ContactUsActivity.class, host.top().getClass());
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        // settle delivers the broadcast; the disconnect closes the screen above home.
        host.settle();
        assertEquals(MainActivity.class, host.top().getClass());
    }
}
