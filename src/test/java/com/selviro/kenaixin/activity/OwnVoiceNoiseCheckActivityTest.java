/*
 * Drives own-voice training from the Ocean home screen's account tab through AppHost, with
 * AppHost.room choosing a quiet or a loud room before the check starts. The quiet case follows
 * three steps: the meter's verdict, then the three-second countdown screen, then the recording
 * clock. The loud case shows that the verdict leaves the proceed button unselected and without
 * effect. Each test starts on the account tab that oceanHome opens, and ends by unpausing the
 * Choreographer shadow and closing the host.
 */
package com.selviro.kenaixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selviro.kenaixin.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** Own-voice training from the Ocean account tab: quiet-room check, countdown, recording. */
@RunWith(RobolectricTestRunner.class)
public class OwnVoiceNoiseCheckActivityTest {
    private final AppHost host = new AppHost();

    @Before
    public void oceanHome() {
        assertEquals(MainNewActivity.class, host.toOceanHome(false).getClass());
        host.tap("account");
    }

    @After
    public void close() {
        // The paused flag belongs to Robolectric's static shadow state, so it is cleared here even
        // when a test fails before unpausing it; otherwise later tests would run with a stopped
        // frame clock.
        ShadowChoreographer.setPaused(false);
        host.close();
    }

    @Test
    public void aQuietRoomLeadsThroughTheCountdownToTheRecording() {
        AppHost.room(false);
        host.tap("ownreduce_ll");
        host.tap("ok");
        assertEquals(OwnVoiceNoiseCheckActivity.class, host.top().getClass());
        // the meter's readings come from a real thread
        host.until(() -> !host.text("result_tip").isEmpty());
        assertEquals("Quietly", host.text("result_tip"));
        assertTrue(host.text("result").endsWith("dB"));
        host.tap("proceed");
        assertEquals(OwnVoiceTrainOtherActivity.class, host.top().getClass());
        assertEquals("3", host.text("time"));
        // Waiting 1100 ms rather than 1000 ms leaves a margin past the first one-second tick of
        // the countdown.
        host.waitMs(1100);
        assertEquals("2", host.text("time"));
        // the recording screen's scrolling animation must not run the clock ahead
        ShadowChoreographer.setPaused(true);
        // Together with the earlier 1100 ms, this passes the three-second countdown, so the
        // recording screen should be on top.
        host.waitMs(2000);
        assertEquals(OwnVoiceRecordActivity.class, host.top().getClass());
        host.waitMs(3500);
        assertEquals("00:03", host.text("tv_mills"));
        assertTrue(host.text("tv_mms").matches("\\.\\d\\d"));
        host.waitMs(4000);
        assertEquals("00:07", host.text("tv_mills"));
        assertEquals(".00", host.text("tv_mms"));
    }

    @Test
    public void aLoudRoomKeepsProceedShut() {
        AppHost.room(true);
        host.tap("ownreduce_ll");
        host.tap("ok");
        host.until(() -> !host.text("result_tip").isEmpty());
        assertEquals("Too noisy!", host.text("result_tip"));
        assertFalse(host.find("proceed").isSelected());
        host.tap("proceed");
        assertEquals(OwnVoiceNoiseCheckActivity.class, host.top().getClass());
        host.tap("back");
        assertEquals(MainNewActivity.class, host.top().getClass());
    }
}
