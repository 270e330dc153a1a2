package com.selviro.kenaixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.selviro.kenaixin.AppHost;
import com.realsil.sdk.audioconnect.hearingaid.hearing.HeadsetPureTonePlayer;
import com.selviro.kenaixin.bean.HistoricalAudiogramBean;
import com.selviro.kenaixin.util.SharePreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.view.LineChartView;

/** The pure-tone hearing test: noise check, the staircase on the hearing aid, saving and applying the result. */
@RunWith(RobolectricTestRunner.class)
public class ListenTestActivityTest extends HearingJobs {

    @Test
    public void bothEarsAreTestedSavedChartedAndApplied() {
        AppHost.room(true);
        audiometry(false);
        host.tap("start");
        host.waitMs(500);
        host.tap("ok"); // agree to the microphone
        until(() -> host.text("result").equals("75")); // the meter reads on its own thread
        assertTrue(host.find("error").isShown());
        host.tap("proceed"); // too loud: it stays
        AppHost.room(false);
        until(() -> host.text("result").equals("35"));
        host.tap("proceed");
        host.tap("start");
        host.waitMs(500);
        host.tap("ok");
        assertEquals(0, device.deviceInfo.listeningModeState);
        assertEquals("Ready to test your right ear", host.text("tv_left_or_right"));
        until(() -> host.top() instanceof ListenTestActivity && device.tonePlaying);
        assertEquals(1, device.toneChannel);
        assertEquals(-90, device.toneVolume); // 20 dB HL at 1000 Hz
        // right ear: "I hear it" steps down two; 0 dB is taken at once
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            order.append(host.text("hz")).append(' ');
            hear();
        }
        assertEquals("1000Hz 1000Hz 1000Hz 2000Hz 4000Hz 6000Hz 1000Hz 500Hz 250Hz ", order.toString());
        until(() -> !HeadsetPureTonePlayer.getInstance().isPlaying());
        host.tap("other"); // then the left ear, after its countdown
        until(() -> host.top() instanceof ListenTestActivity && device.tonePlaying && device.toneChannel == 0);
        // no answer: one step up every 3 s, to 45 dB; then each frequency is confirmed at 45 dB
        host.waitMs(15000);
        order.setLength(0);
        for (int i = 0; i < 7; i++) {
            order.append(host.text("hz")).append(host.text("db")).append(' ');
            hear();
            host.waitMs(6000);
            hear();
        }
        assertEquals("1000Hz45dB 2000Hz45dB 4000Hz45dB 6000Hz45dB 1000Hz45dB 500Hz45dB 250Hz45dB ", order.toString());
        assertTrue(host.text("et_title").matches("[A-Z][a-z]{2} \\d{2}, \\d{4} \\d{2}:\\d{2}"));
        host.type("et_title", "Morning test");
        host.tap("ok"); // a guest's result stays on the phone
        SharePreferencesUtil sp = new SharePreferencesUtil();
        HistoricalAudiogramBean.AllDataBean saved = new Gson().fromJson(sp.getString(RuntimeEnvironment
                .getApplication(), "cache_audiogram_data"), HistoricalAudiogramBean.AllDataBean.class);
        assertEquals("Morning test 1 3 1", saved.getAddDate() + " " + saved.getFromType() + " "
                + saved.getLeftLevel() + " " + saved.getRightLevel());
        assertEquals("[{\"type\":\"left\",\"key\":\"250,500,1000,2000,4000,6000,\",\"value\":\"45,45,45,45,45,45,\"},"
                + "{\"type\":\"right\",\"key\":\"250,500,1000,2000,4000,6000,\",\"value\":\"0,0,0,0,0,0,\"}]",
                saved.getResContent());
        assertEquals(-2, sp.getInt(RuntimeEnvironment.getApplication(), "apply_audiogram", -2)); // nothing applied yet
        assertEquals("Moderate Loss", host.text("left_level"));
        assertEquals("Normal", host.text("right_level"));
        List<Line> lines = ((LineChartView) host.find("char_view")).getLineChartData().getLines();
        assertEquals(45f, lines.get(0).getValues().get(3).getY(), 0);
        assertEquals(0f, lines.get(1).getValues().get(3).getY(), 0);
        host.tap("fitting"); // volume reset, compensation and voice-prompt volume reach the hearing aid
        until(() -> device.leftCompensation != null);
        assertEquals(1, device.leftCompensation[0]); // on, 6 points
        assertEquals(6, device.leftCompensation[1]);
        assertEquals(104, device.lastMmiAction);
        assertEquals(11, device.leftVpToneLevel);
        assertEquals(8, device.rightVpToneLevel);
        assertEquals(MainActivity.class, host.top().getClass());
    }

    @Test
    public void aTypedTestToneIsPlayedAndStopped() {
        audiometry(true);
        host.tap("start");
        until(() -> host.find("proceed").isSelected()); // a quiet reading
        host.tap("proceed");
        host.tap("start_test");
        host.type("et_hz", "2000");
        host.type("et_dbf", "-60");
        host.tap("tv_play");
        until(() -> device.tonePlaying);
        assertEquals(2000, device.toneFrequency);
        assertEquals(-60, device.toneVolume);
        host.tap("tv_play");
        until(() -> !device.tonePlaying);
    }

    /** Right ear only: no answer at 2000 Hz takes the ceiling; a retest 2 steps off redoes 2000 Hz on. */
    @Test
    public void ceilingAndRetestRules() {
        toRightEarTest();
        for (int i = 0; i < 3; i++) {
            hear(); // 20, 10, 0 dB: 0 dB is the floor
        }
        assertEquals("2000Hz", host.text("hz"));
        host.waitMs(84000); // 18 steps of 3 s to 90 dB, then 27 s without an answer
        assertEquals("4000Hz90dB", host.text("hz") + host.text("db"));
        for (int i = 0; i < 2; i++) { // 4000 and 6000 Hz at 90 dB
            hear();
            host.waitMs(6000);
            hear();
        }
        assertEquals("1000Hz0dB", host.text("hz") + host.text("db")); // the retest starts at its last threshold
        host.waitMs(6000);
        hear(); // at 10 dB
        host.waitMs(6000);
        hear(); // 10 dB twice: 2 steps from the first run
        assertEquals("2000Hz", host.text("hz"));
    }

    /** A level heard at 1000 Hz does not count as a first answer at 2000 Hz. */
    @Test
    public void eachFrequencyNeedsItsOwnTwoAnswers() {
        toRightEarTest();
        for (int i = 0; i < 3; i++) {
            hear(); // 20, 10, 0 dB at 1000 Hz
        }
        host.waitMs(7500); // 2000 Hz climbs from 0 to 10 dB
        hear();
        assertEquals("2000Hz", host.text("hz"));
    }

    @Test
    public void noAnswerAtTheFirstFrequencyOffersSupport() {
        toRightEarTest();
        host.waitMs(72000); // 14 steps of 3 s to 90 dB, then 30 s more
        host.tap("iv_dial");
        Intent mail = host.external.get(host.external.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@mail.example", mail.getData().toString());
        assertEquals(MainActivity.class, host.top().getClass());
    }

    /** The level is the grade of the truncated mean of 500..4000 Hz: under 26, 41, 61, else 4. */
    @Test
    public void gradesAreCutAtMeans26And41And61() {
        int[][] means = {{25, 26}, {40, 41}, {60, 61}};
        String[] shown = {"Normal Mild Loss", "Mild Loss Moderate Loss", "Moderate Loss Severe Loss"};
        for (int i = 0; i < means.length; i++) {
            TestResultActivity.sLeftEarHearingThreshold = ear(means[i][0]);
            TestResultActivity.sRightEarHearingThreshold = ear(means[i][1]);
            RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(),
                    ListeneTestOtherActivity.class).putExtra("type", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            host.settle();
            host.tap("ok");
            assertEquals(shown[i], host.text("left_level") + " " + host.text("right_level"));
            host.tap("back");
        }
    }

    /** mean + 0.75 at 500..4000 Hz; 90 dB at 250 and 6000 Hz, which do not count */
    private static SparseIntArray ear(int mean) {
        SparseIntArray ear = new SparseIntArray();
        int[] hz = {250, 500, 1000, 2000, 4000, 6000};
        for (int k = 0; k < hz.length; k++) {
            ear.put(hz[k], k == 0 || k == 5 ? 90 : k == 4 ? mean : mean + 1);
        }
        return ear;
    }

    private void toRightEarTest() {
        audiometry(true);
        host.tap("start");
        until(() -> host.find("proceed").isSelected()); // a quiet reading
        host.tap("proceed");
        host.tap("right");
        host.tap("start");
        host.waitMs(500);
        host.tap("ok");
        until(() -> host.top() instanceof ListenTestActivity && device.tonePlaying);
    }

    private void hear() {
        View hear = host.find("hear");
        hear.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        hear.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        host.settle();
    }
}
