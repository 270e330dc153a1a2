package com.selviro.kenaixin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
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

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The control tab on the fake hearing aid: status, volume, sync, scene and ear tips. */
@RunWith(RobolectricTestRunner.class)
public class ControlFragmentTest {
    final AppHost host = new AppHost();
    FakeHearingAid device;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream console;

    @Before
    public void phone() {
        AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
        Constant.IS_DEMO = false;
        Constant.SYNVHRONIZ_STATE = true;
        Constant.EARMUFFS_TYPE = 4;
        Constant.CURRENT_SCENE_MODE = 0;
        ControlFragment.currentVersion = null;
        device = BeeProManager.getInstance(RuntimeEnvironment.getApplication()).getDevice();
        device.volumeSync = true;
        device.currentProgram = 0;
        device.leftWorn = true;
        device.rightWorn = true;
        device.eqIndexes.clear();
        for (int i = 0; i < FakeHearingAid.PROGRAM_NUM; i++) {
            device.programs[i] = new FakeHearingAid.Program();
        }
        // the server stand-in prints each saved operation
        console = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                console.write(b);
            }
        }, true));
    }

    @After
    public void close() {
        host.close();
        System.setOut(console);
    }

    /** Home, after the launcher's late connection checks have run out. */
    void home() {
        host.toHome("cl_pro_x1");
        host.waitMs(4000);
    }

    /** Waits for the server stand-in to log an operation of this type. */
    boolean operated(String type) {
        for (int i = 0; i < 50; i++) {
            if (out.toString().contains("type=" + type + " ")) {
                return true;
            }
            host.waitMs(100);
        }
        return false;
    }

    void clearOperations() {
        host.waitMs(500);
        out.reset();
    }

    /** A finger put on the bar at the given level and lifted. */
    void drag(String id, int level) {
        SeekBar bar = (SeekBar) host.find(id);
        float y = bar.getHeight() * (bar.getMax() - level - 0.5f) / bar.getMax();
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, y, 0));
        host.settle();
    }

    String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void showsBatteryWearColourAndVersions() {
        device.leftWorn = false;
        device.colour = 1;
        device.leftVersion = "1.4.4.1";
        device.rightVersion = "1.4.5.0";
        home();
        assertEquals("90%", text("left_power"));
        assertEquals("85%", text("right_power"));
        assertFalse(host.find("left_seekbar").isEnabled());
        assertTrue(host.find("right_seekbar").isEnabled());
        assertEquals(0, MainActivity.isLeftEarWear);
        assertEquals(R.mipmap.headset_left_black,
                shadowOf(((ImageView) host.find("iv_left_img")).getDrawable()).getCreatedFromResId());
        assertEquals(1, new SharePreferencesUtil().getInt(RuntimeEnvironment.getApplication(), AppHost.DEVICE_ADDRESS, -1));
        assertEquals(device.leftMac, ControlFragment.leftEarMac);
        assertEquals(device.rightMac, ControlFragment.rightEarMac);
        assertEquals("1.4.5.0", ControlFragment.rightEarVersion);
        assertEquals("1.4.4.1", ControlFragment.currentVersion);
        assertEquals("1.4.4.1", MainActivity.softWareVersion);
    }

    @Test
    public void volumeMovesBothEarsWithSyncOnAndOneEarWithSyncOff() {
        home();
        drag("left_seekbar", 7);
        assertEquals("7", text("right_valume"));
        assertEquals(70, device.programs[0].leftVolume[0]);
        assertEquals(70, device.programs[0].rightVolume[0]);
        assertTrue(operated("level"));

        host.tap("synchronize_type2_iv");
        host.tap("ok");
        host.waitMs(600);
        drag("right_seekbar", 2);
        assertEquals(70, device.programs[0].leftVolume[0]);
        assertEquals(20, device.programs[0].rightVolume[0]);
        assertEquals("7", text("left_valume"));
        assertEquals("2", text("right_valume"));
    }

    @Test
    public void syncIsTurnedOffAndOnAfterConfirming() {
        home();
        clearOperations();
        host.tap("synchronize_type2_iv");
        host.tap("cancel");
        assertTrue(device.volumeSync);
        host.tap("synchronize_type2_iv");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.close_sync_tips), text("title"));
        host.tap("ok");
        assertFalse(device.volumeSync);
        assertFalse(Constant.SYNVHRONIZ_STATE);
        assertTrue(host.find("synchronize_type2_iv").isSelected());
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
        assertEquals(2, device.currentProgram);
        assertEquals(modes[2], text("tv_mode"));
        assertTrue(operated("mode"));
        assertTrue(host.find("scene_mode3").isSelected());

        // the wearer switches program on the buds
        BeeProManager.getInstance(RuntimeEnvironment.getApplication()).reportEvent(device.switchProgram(1));
        host.waitMs(200);
        assertTrue(host.find("scene_mode2").isSelected());
        assertFalse(host.find("scene_mode3").isSelected());
        assertEquals(modes[1], text("tv_mode"));
        assertEquals(1, Constant.CURRENT_SCENE_MODE);
    }

    @Test
    public void earTipTypeIsWrittenAndReadBack() {
        home();
        clearOperations();
        host.tap("earmuffs_type2_iv");
        host.tap("ok");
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
