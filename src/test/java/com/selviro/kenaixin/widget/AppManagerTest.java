package com.selviro.kenaixin.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.activity.ChooseDeviceActivity;
import com.selviro.kenaixin.activity.MainActivity;
import com.selviro.kenaixin.util.SharePreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the screens rest on: the screen stack counted from the top, and the settings' defaults. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void preActivityCountsFromTheTopOfTheScreensTheAppOpened() {
        AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
        host.toHome("cl_pro_x1");
        AppManager manager = AppManager.getAppManager();
        // the splash screen finished itself on the way home
        assertEquals(MainActivity.class, manager.preActivity(1).getClass());
        assertEquals(ChooseDeviceActivity.class, manager.preActivity(2).getClass());
        assertNull(manager.preActivity(3));
        assertEquals(manager.preActivity(1), manager.currentActivity());

        manager.returnToActivity(ChooseDeviceActivity.class);
        host.settle();
        assertEquals(ChooseDeviceActivity.class, host.top().getClass());
        assertEquals(host.top(), manager.currentActivity());
    }

    @Test
    public void settingsDefaultToEmptyZeroAndFalse() {
        Context context = RuntimeEnvironment.getApplication();
        SharePreferencesUtil sp = new SharePreferencesUtil();
        assertEquals("", sp.getString(context, "user_info"));
        assertEquals(0, sp.getInt(context, "device_type"));
        assertTrue(!sp.getBoolean(context, "view_guide") && sp.getBoolean(context, "first_launch", true));
        sp.putString(context, "user_info", "x");
        sp.putString(context, "user_info", null);
        assertEquals("", sp.getString(context, "user_info"));
        sp.putConnectDevice(context, "AA");
        sp.putConnectDevice(context, "AA");
        assertEquals("[\"AA\"]", sp.getString(context, "connect_device"));
    }
}
