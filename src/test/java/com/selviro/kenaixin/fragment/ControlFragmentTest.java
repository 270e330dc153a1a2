/*
 * Runs the control tab against the fake hearing aid that OnDeviceTest supplies as device. Each
 * test sets device fields, opens the tab with home(), acts through host taps and drags, and checks
 * both the screen and the device's stored state. Device-side changes are pushed back through
 * BeeProManager.reportEvent. Static fields in MainActivity, ControlFragment and Constant are
 * checked along with the views.
 */
package com.selviro.kenaixin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.realsil.sdk.bbpro.BeeProManager;
import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.OnDeviceTest;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.activity.MainActivity;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.util.SharePreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The control tab on the fake hearing aid: status, volume, sync, scene and ear tips. */
@RunWith(RobolectricTestRunner.class)
public class ControlFragmentTest extends OnDeviceTest {

    @Test
    public void showsBatteryWearColourAndVersions() {
        // Only wear, colour and versions are set by this test; the battery levels checked below
        // come from the device as it starts.
        device.leftWorn = false;
        device.colour = 1;
        device.leftVersion = "1.4.4.1";
        device.rightVersion = "1.4.5.0";
        home();
        assertEquals("90%", host.text("left_power"));
        assertEquals("85%", host.text("right_power"));
        // The left bud is not worn, so its slider is disabled and MainActivity.isLeftEarWear reads
        // 0.
        assertFalse(host.find("left_seekbar").isEnabled());
        assertTrue(host.find("right_seekbar").isEnabled());
        assertEquals(0, MainActivity.isLeftEarWear);
        assertEquals(R.mipmap.headset_left_black,
                shadowOf(((ImageView) host.find("iv_left_img")).getDrawable()).getCreatedFromResId());
        assertEquals(1, new SharePreferencesUtil().getInt(RuntimeEnvironment.getApplication(), AppHost.DEVICE_ADDRESS, -1));
        assertEquals(device.leftMac, ControlFragment.leftEarMac);
        assertEquals(device.rightMac, ControlFragment.rightEarMac);
        assertEquals("1.4.5.0", ControlFragment.rightEarVersion);
        // The left bud's version is the one read as currentVersion and softWareVersion, and the
        // right bud's version is read as rightEarVersion.
        assertEquals("1.4.4.1", ControlFragment.currentVersion);
        assertEquals("1.4.4.1", MainActivity.softWareVersion);
    }

    @Test
    public void volumeMovesBothEarsWithSyncOnAndOneEarWithSyncOff() throws InterruptedException {
        home();
        // With sync on, a left drag to 7 also moves the right display. The aid stores ten times
        // the level for both ears of program 0: 7 is stored as 70, 5 as 50 and 2 as 20.
        drag("left_seekbar", 7);
        assertEquals("7", host.text("right_valume"));
        assertEquals(70, device.programs[0].leftVolume[0]);
        assertEquals(70, device.programs[0].rightVolume[0]);
        assertTrue(operated("level"));
        host.waitMs(600);
        drag("right_seekbar", 5); // the right ear's level before the left drag
        assertEquals(50, device.programs[0].leftVolume[0]);
        assertEquals(50, device.programs[0].rightVolume[0]);

        // Tapping type2 and confirming turns sync off. After that, a right drag to 2 leaves the
        // left ear at 50 and its display at 5.
        host.tap("synchronize_type2_iv");
        host.tap("ok");
        host.waitMs(600);
        drag("right_seekbar", 2);
        assertEquals(50, device.programs[0].leftVolume[0]);
        assertEquals(20, device.programs[0].rightVolume[0]);
        assertEquals("5", host.text("left_valume"));
        assertEquals("2", host.text("right_valume"));

        // a level of 0 reads back as 0 after the aid reports it
        host.waitMs(600);
        drag("right_seekbar", 0);
        Thread.sleep(600); // reports are dropped for 500 ms of real time after a send
        BeeProManager manager = BeeProManager.getInstance(RuntimeEnvironment.getApplication());
        // Switching to program 1 and back to 0 makes the aid report program 0 again. The final
        // checks therefore read the level the device sent back, not the one the drag set.
        manager.reportEvent(device.switchProgram(1));
        host.waitMs(800);
        manager.reportEvent(device.switchProgram(0));
        host.waitMs(800);
        assertEquals(0, device.programs[0].rightVolume[0]);
        assertEquals("0", host.text("right_valume"));
    }

    @Test
    public void syncIsTurnedOffAndOnAfterConfirming() {
        home();
        clearOperations();
        host.tap("synchronize_type2_iv");
        host.tap("cancel");
        assertTrue(device.volumeSync);
        host.tap("synchronize_type2_iv");
        // The second tap asks for confirmation, with the close_sync_tips title, before anything
        // changes.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.close_sync_tips), host.text("title"));
        host.tap("ok");
        assertFalse(device.volumeSync);
        assertFalse(Constant.SYNVHRONIZ_STATE);
        assertTrue(host.find("synchronize_type2_iv").isSelected());
        // clearOperations() ran before the taps, so operated("sync") shows that this confirm sent
        // the change.
        assertTrue(operated("sync"));
        host.tap("synchronize_type1_iv");
        host.tap("ok");
        assertTrue(device.volumeSync);
        assertTrue(host.find("synchronize_type1_iv").isSelected());
    }

    @Test
    public void sceneModeFollowsTheUserAndTheDevice() {
        home();
        String[] modes = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.mode);
        clearOperations();
        host.tap("scene_mode3");
        host.waitMs(200);
        // Button n maps to program n - 1: scene_mode3 sets program 2 and shows modes[2].
        assertEquals(2, device.currentProgram);
        assertEquals(modes[2], host.text("tv_mode"));
        assertTrue(operated("mode"));
        assertTrue(host.find("scene_mode3").isSelected());

        // the wearer switches program on the buds
        BeeProManager.getInstance(RuntimeEnvironment.getApplication()).reportEvent(device.switchProgram(1));
        // A program switch reported by the aid moves the selected button, the mode name and
        // Constant.CURRENT_SCENE_MODE to program 1.
        host.waitMs(200);
        assertTrue(host.find("scene_mode2").isSelected());
        assertFalse(host.find("scene_mode3").isSelected());
        assertEquals(modes[1], host.text("tv_mode"));
        assertEquals(1, Constant.CURRENT_SCENE_MODE);
    }

    @Test
    public void earTipTypeIsWrittenAndReadBack() {
        home();
        clearOperations();
        host.tap("earmuffs_type2_iv");
        host.tap("ok");
        // Ear tip type2 is written as EQ index 3 at (1, 0), and reading back index 4 selects
        // type1. So index 3 maps to type2 and index 4 to type1.
        assertEquals(3, device.getEqIndex(1, 0));
        assertTrue(host.find("earmuffs_type2_iv").isSelected());
        assertTrue(operated("earmuffs"));

        // changed elsewhere: read again when the tab comes back
        device.setEqIndex(1, 0, 4);
        host.tap("setting");
        host.back();
        host.waitMs(200);
        assertEquals(4, Constant.EARMUFFS_TYPE);
        assertTrue(host.find("earmuffs_type1_iv").isSelected());
        assertFalse(host.find("earmuffs_type2_iv").isSelected());
    }
}
