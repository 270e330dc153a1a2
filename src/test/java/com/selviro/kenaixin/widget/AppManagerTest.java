package com.selviro.kenaixin.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.activity.ChooseDeviceActivity;
import com.selviro.kenaixin.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the screens rest on: the screen stack counted from the top. */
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
}
