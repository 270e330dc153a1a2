package com.selviro.kenaixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.selviro.kenaixin.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The noise check before the hearing test: a loud room keeps the user from going on. */
@RunWith(RobolectricTestRunner.class)
public class NoiseCheckActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void aLoudRoomDoesNotLetTheTestStart() {
        HearingJobs.reset();
        AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
        AppHost.room(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        HearingJobs.audiometry(host);
        host.tap("start");
        host.waitMs(1000);
        assertEquals("75", HearingJobs.text(host, "result"));
        assertEquals(getString(com.selviro.kenaixin.R.string.too_noisy2), HearingJobs.text(host, "error"));
        assertFalse(host.find("proceed").isSelected());
        host.tap("proceed");
        assertEquals(NoiseCheckActivity.class, host.top().getClass());
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
