package com.selviro.kenaixin.activity;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.FakeHearingAid;
import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.bean.HistoricalAudiogramBean;
import com.selviro.kenaixin.util.SharePreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An audiogram typed in by hand: left ear, the draft kept and offered again, right ear, applied and saved. */
@RunWith(RobolectricTestRunner.class)
public class InputAudiogramActivityTest {
    private final AppHost host = new AppHost();
    private final SharePreferencesUtil sp = new SharePreferencesUtil();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void enteredAudiogramIsDraftedThenAppliedAndSaved() {
        HearingJobs.reset();
        AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
        FakeHearingAid device = BeeProManager.getInstance(RuntimeEnvironment.getApplication()).getDevice();
        HearingJobs.audiometry(host);
        host.tap("audiogram");
        host.tap("fitting"); // nothing entered: 250 Hz is asked for first
        assertEquals("Please complete the data entry", HearingJobs.text(host, "fitting"));
        enter(new int[] {2, 6, 8, 10, 12}); // left 10..60 dB at 250..4000 Hz
        host.tap("back");
        host.waitMs(300);
        host.tap("ok"); // save the draft
        assertEquals("{\"0\":[\"--\",\"10\",\"30\",\"40\",\"50\",\"60\",\"--\"]}",
                sp.getString(RuntimeEnvironment.getApplication(), "input_audiogram_data"));
        host.tap("audiogram");
        host.waitMs(300);
        host.tap("ok"); // edit it
        assertEquals("50", HearingJobs.text(host, "hz2000_tv"));
        assertEquals("Input the Other Ear", HearingJobs.text(host, "fitting"));
        host.tap("fitting");
        enter(new int[] {0, 0, 1, 1, 2}); // right 0..10 dB
        assertEquals("Use This Result", HearingJobs.text(host, "fitting"));
        device.leftCompensation = null;
        host.tap("fitting");
        HearingJobs.until(host, () -> device.leftCompensation != null);
        assertEquals(7, device.leftCompensation[1]); // 125 and 8000 Hz copy their neighbours
        assertEquals(11, device.leftVpToneLevel); // mean 45 dB: grade 3
        assertEquals(8, device.rightVpToneLevel);
        host.type("et_title", "From the clinic");
        host.tap("ok");
        HistoricalAudiogramBean.AllDataBean saved = new Gson().fromJson(sp.getString(RuntimeEnvironment
                .getApplication(), "cache_audiogram_data"), HistoricalAudiogramBean.AllDataBean.class);
        assertEquals("2", saved.getFromType());
        assertEquals("[{\"type\":\"left\",\"key\":\"125,250,500,1000,2000,4000,8000,\",\"value\":\"10,10,30,40,50,60,60,\"},"
                + "{\"type\":\"right\",\"key\":\"125,250,500,1000,2000,4000,8000,\",\"value\":\"0,0,0,5,5,10,10,\"}]",
                saved.getResContent());
        assertEquals(0, sp.getInt(RuntimeEnvironment.getApplication(), "apply_audiogram", -2));
        assertEquals(MainActivity.class, host.top().getClass());
    }

    /** Picks 5 dB steps for 250..4000 Hz on the wheel. */
    private void enter(int[] steps) {
        String[] hz = {"hz250", "hz500", "hz1000", "hz2000", "hz4000"};
        for (int i = 0; i < hz.length; i++) {
            host.tap(hz[i]);
            host.waitMs(300);
            View wheel = host.find("pickView");
            float item = wheel.getHeight() / 5f;
            drag(wheel, 10000); // to 0
            drag(wheel, -steps[i] * item);
            host.tap("save");
        }
    }

    private static void drag(View v, float dy) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10000, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10000 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10000 + dy, 0));
    }
}
