package com.selviro.kenaixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.FakeHearingAid;
import com.realsil.sdk.audioconnect.hearingaid.hearing.HeadsetPureTonePlayer;
import com.google.gson.Gson;
import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.bean.HistoricalAudiogramBean;
import com.selviro.kenaixin.util.SharePreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.view.LineChartView;

/** The pure-tone hearing test, from the audiometry tab to the result applied to the hearing aid. */
@RunWith(RobolectricTestRunner.class)
public class ListenTestActivityTest {
    private final AppHost host = new AppHost();
    private FakeHearingAid device;

    @Before
    public void phone() {
        HearingJobs.reset();
        AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
        AppHost.room(false);
        device = BeeProManager.getInstance(RuntimeEnvironment.getApplication()).getDevice();
    }

    @After
    public void close() {
        host.close();
    }

    @Test
    public void bothEarsAreTestedSavedChartedAndApplied() {
        HearingJobs.audiometry(host);
        host.tap("start");
        host.waitMs(500);
        host.tap("ok"); // agree to the microphone
        host.waitMs(1000);
        assertEquals("35", HearingJobs.text(host, "result"));
        assertTrue(host.find("proceed").isSelected());
        host.tap("proceed");
        host.tap("start");
        host.waitMs(500);
        host.tap("ok");
        assertEquals(0, device.deviceInfo.listeningModeState);
        assertEquals("Ready to test your right ear", HearingJobs.text(host, "tv_left_or_right"));
        HearingJobs.until(host, () -> host.top() instanceof ListenTestActivity && device.tonePlaying);
        assertEquals("1000Hz", HearingJobs.text(host, "hz"));
        assertEquals("20dB", HearingJobs.text(host, "db"));
        assertTrue(device.tonePlaying);
        assertEquals(1, device.toneChannel);
        // right ear: each "I hear it" steps down two; 0 dB is taken at once
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            order.append(HearingJobs.text(host, "hz")).append(' ');
            hear();
        }
        assertEquals("1000Hz 1000Hz 1000Hz 2000Hz 4000Hz 6000Hz 1000Hz 500Hz 250Hz ", order.toString());
        // then the left ear, after its countdown
        HearingJobs.until(host, () -> !HeadsetPureTonePlayer.getInstance().isPlaying());
        host.tap("other");
        HearingJobs.until(host, () -> host.top() instanceof ListenTestActivity && device.tonePlaying);
        assertEquals(0, device.toneChannel);
        assertEquals("20dB", HearingJobs.text(host, "db"));
        // no answer: one step up every 3 s, to 45 dB; then each frequency is confirmed at 45 dB
        host.waitMs(15000);
        assertEquals("45dB", HearingJobs.text(host, "db"));
        order.setLength(0);
        for (int i = 0; i < 7; i++) {
            order.append(HearingJobs.text(host, "hz")).append(' ');
            hear();
            assertEquals("35dB", HearingJobs.text(host, "db"));
            host.waitMs(6000);
            hear();
        }
        assertEquals("1000Hz 2000Hz 4000Hz 6000Hz 1000Hz 500Hz 250Hz ", order.toString());
        // save as a guest: the record stays on the phone
        assertEquals(ListeneTestOtherActivity.class, host.top().getClass());
        assertTrue(HearingJobs.text(host, "et_title").matches("[A-Z][a-z]{2} \\d{2}, \\d{4} \\d{2}:\\d{2}"));
        host.type("et_title", "Morning test");
        host.tap("ok");
        SharePreferencesUtil sp = new SharePreferencesUtil();
        HistoricalAudiogramBean.AllDataBean saved = new Gson().fromJson(sp.getString(
                RuntimeEnvironment.getApplication(), "cache_audiogram_data"), HistoricalAudiogramBean.AllDataBean.class);
        assertEquals("Morning test", saved.getAddDate());
        assertEquals("1", saved.getFromType());
        assertEquals("3", saved.getLeftLevel());
        assertEquals("1", saved.getRightLevel());
        assertEquals("[{\"type\":\"left\",\"key\":\"250,500,1000,2000,4000,6000,\",\"value\":\"45,45,45,45,45,45,\"},"
                + "{\"type\":\"right\",\"key\":\"250,500,1000,2000,4000,6000,\",\"value\":\"0,0,0,0,0,0,\"}]",
                saved.getResContent());
        assertEquals(-1, sp.getInt(RuntimeEnvironment.getApplication(), "apply_audiogram", -2));
        assertEquals("Moderate Loss", HearingJobs.text(host, "left_level"));
        assertEquals("Normal", HearingJobs.text(host, "right_level"));
        java.util.List<Line> lines = ((LineChartView) host.find("char_view")).getLineChartData().getLines();
        assertEquals(45f, lines.get(0).getValues().get(3).getY(), 0);
        assertEquals(0f, lines.get(1).getValues().get(3).getY(), 0);
        // apply: volume reset, compensation and the voice-prompt volume reach the hearing aid
        device.leftCompensation = null;
        host.tap("fitting");
        HearingJobs.until(host, () -> device.leftCompensation != null);
        assertEquals(1, device.leftCompensation[0]); // on, 6 points
        assertEquals(6, device.leftCompensation[1]);
        assertEquals(104, device.lastMmiAction);
        assertEquals(11, device.leftVpToneLevel);
        assertEquals(8, device.rightVpToneLevel);
        assertEquals(MainActivity.class, host.top().getClass());
    }

    /** Right ear only: no answer at 2000 Hz takes the ceiling; a retest 2 steps off redoes 2000 Hz on. */
    @Test
    public void ceilingAndRetestRules() {
        toRightEarTest();
        for (int i = 0; i < 3; i++) {
            hear(); // 20, 10, 0 dB: 0 dB is the floor
        }
        assertEquals("2000Hz", HearingJobs.text(host, "hz"));
        host.waitMs(84000); // 18 steps of 3 s to 90 dB, then 27 s without an answer
        assertEquals("4000Hz", HearingJobs.text(host, "hz"));
        for (int i = 0; i < 2; i++) { // 4000 and 6000 Hz at 90 dB
            hear();
            host.waitMs(6000);
            hear();
        }
        assertEquals("1000Hz", HearingJobs.text(host, "hz")); // the retest starts at its last 0 dB
        host.waitMs(6000);
        hear(); // at 10 dB
        host.waitMs(6000);
        hear(); // 10 dB twice: 2 steps from the first run
        assertEquals("2000Hz", HearingJobs.text(host, "hz"));
    }

    @Test
    public void noAnswerAtTheFirstFrequencyOffersSupport() {
        toRightEarTest();
        host.waitMs(72000); // 14 steps of 3 s to 90 dB, then 30 s more
        host.tap("iv_dial");
        assertTrue(host.external.get(0).getParcelableExtra(android.content.Intent.EXTRA_INTENT)
                .toString().contains("mailto:support@mail.example"));
        assertEquals(MainActivity.class, host.top().getClass());
    }

    private void toRightEarTest() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.RECORD_AUDIO");
        HearingJobs.audiometry(host);
        host.tap("start");
        host.waitMs(1000);
        host.tap("proceed");
        host.tap("right");
        host.tap("start");
        host.waitMs(500);
        host.tap("ok");
        HearingJobs.until(host, () -> host.top() instanceof ListenTestActivity && device.tonePlaying);
        assertEquals("20dB", HearingJobs.text(host, "db"));
    }

    private void hear() {
        android.view.View hear = host.find("hear");
        hear.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        hear.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        host.settle();
    }
}
