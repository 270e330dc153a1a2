package com.selviro.kenaixin;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.FakeHearingAid;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.fragment.ControlFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Base of the tests on the home screen with the fake hearing aid: resets the shared state, reads
 * the server stand-in's log of saved operations, and moves sliders and switches with a finger.
 */
public abstract class OnDeviceTest {
    protected final AppHost host = new AppHost();
    protected FakeHearingAid device;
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
        ControlFragment.isShowUpgrade = true; // the home tip was seen before
        device = BeeProManager.getInstance(RuntimeEnvironment.getApplication()).getDevice();
        device.volumeSync = true;
        device.currentProgram = 0;
        device.leftWorn = true;
        device.rightWorn = true;
        device.colour = 0;
        device.deviceInfo.leftConnected = device.deviceInfo.rightConnected = true;
        device.noiseReductionOn = device.ownVoiceOn = device.beamformingOn = 0;
        device.eqIndexes.clear();
        for (int i = 0; i < FakeHearingAid.PROGRAM_NUM; i++) {
            device.programs[i] = new FakeHearingAid.Program();
        }
        // the server stand-in prints each saved operation
        console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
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
    protected void home() {
        host.toHome("cl_pro_x1");
        host.waitMs(4000);
    }

    /** Waits for the server stand-in to log an operation of this type. */
    protected boolean operated(String type) {
        host.until(() -> out.toString().contains("type=" + type + " "));
        return out.toString().contains("type=" + type + " ");
    }

    protected void clearOperations() {
        host.waitMs(500);
        out.reset();
    }

    /** A finger put on the bar at the given level and lifted. */
    protected void drag(String id, int level) {
        SeekBar bar = (SeekBar) host.find(id);
        float y = bar.getHeight() * (bar.getMax() - level - 0.5f) / bar.getMax();
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, y, 0));
        host.settle();
    }

    /** A short tap on a switch, as the finger gives it. */
    protected void toggle(String id) {
        android.view.View v = host.find(id);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        host.waitMs(400);
    }

    /** A finger lifted at the given level of a horizontal bar. */
    protected void slide(String id, int level) {
        SeekBar bar = (SeekBar) host.find(id);
        int w = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + w * (float) level / bar.getMax();
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        host.settle();
    }

}
