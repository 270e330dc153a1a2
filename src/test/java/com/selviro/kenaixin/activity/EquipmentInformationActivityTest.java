/*
 * Gives the two ears of the fake device different firmware versions, goes home and waits 4 s for
 * the device to report them, then opens device information from the account tab. It checks the
 * device name and, for each ear, its MAC and its firmware with the L: or R: prefix.
 */
package com.selviro.kenaixin.activity;

import static org.junit.Assert.assertEquals;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.FakeHearingAid;
import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.fragment.ControlFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device information: the name, and each ear's MAC and firmware as the device reports them. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentInformationActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void showsTheNameAndEachEarsMacAndFirmware() {
        AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
        FakeHearingAid device = BeeProManager.getInstance(RuntimeEnvironment.getApplication()).getDevice();
        // The versions differ so that the check shows each label reads its own ear.
        device.leftVersion = "1.5.0.0";
        device.rightVersion = "1.4.4.1";
        Constant.IS_DEMO = false;
        // As in the other home tests, true keeps the home update tip closed.
        ControlFragment.isShowUpgrade = true;
        host.toHome("cl_pro_x1");
        host.waitMs(4000);
        host.tap("account");
        host.tap("information_ll");
        assertEquals(AppHost.DEVICE_NAME, host.text("name"));
        assertEquals("L: 00:11:22:33:44:55", host.text("left_mac"));
        assertEquals("R: 00:11:22:33:44:54", host.text("right_mac"));
        assertEquals("L: 1.5.0.0", host.text("left_version"));
        assertEquals("R: 1.4.4.1", host.text("right_version"));
    }
}
