package com.selviro.kenaixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.FakeHearingAid;
import com.selviro.kenaixin.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The test-tone tool: a typed frequency and dBFS level played on the hearing aid, then stopped. */
@RunWith(RobolectricTestRunner.class)
public class TestPlayToneActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void aTypedToneIsPlayedAndStopped() {
        HearingJobs.reset();
        AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
        AppHost.room(false);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        FakeHearingAid device = BeeProManager.getInstance(RuntimeEnvironment.getApplication()).getDevice();
        HearingJobs.audiometry(host);
        host.tap("start");
        host.waitMs(1000);
        host.tap("proceed");
        host.tap("start_test");
        host.type("et_hz", "2000");
        host.type("et_dbf", "-60");
        host.tap("tv_play");
        HearingJobs.until(host, () -> device.tonePlaying);
        assertEquals(2000, device.toneFrequency);
        assertEquals(-60, device.toneVolume);
        assertEquals("暂停", HearingJobs.text(host, "tv_play"));
        host.tap("tv_play");
        HearingJobs.until(host, () -> !device.tonePlaying);
        assertEquals("播放", HearingJobs.text(host, "tv_play"));
    }
}
