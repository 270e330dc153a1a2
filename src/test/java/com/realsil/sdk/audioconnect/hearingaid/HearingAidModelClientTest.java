/*
 * Robolectric tests that drive HearingAidModelClient against a FakeHearingAid and check the bytes
 * the fake ends up holding. Before each test, connect() sets up Bluetooth with one device, queues
 * the client's reports, walks the app to the X1 home and blocks until the init report comes back.
 * close() unregisters the callback and ends every screen and the device link. The gains() helper
 * decodes the fake's compensation arrays, and the program test reads each program's tool data back
 * through ProgramConfigInfo.
 */
package com.realsil.sdk.audioconnect.hearingaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.SparseIntArray;

import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramConfigInfo;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.FakeHearingAid;
import com.selviro.kenaixin.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The hearing-aid client on the fake device, connected as the app connects (launcher, model,
 * connect): the hearing compensation it sends, as the device holds it, and the levels it refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class HearingAidModelClientTest {
    /**
     * JUnit creates a new test instance for each test, so every test gets its own host and report
     * queue.
     */
    private final AppHost host = new AppHost();
    /** Reports of the client, each as {name, value...}, in the order they came. */
    private final BlockingQueue<Object[]> reports = new LinkedBlockingQueue<>();
    /**
     * Only init reports reach the queue, because this callback overrides nothing else.
     */
    private final HearingAidModelCallback callback = new HearingAidModelCallback() {
        @Override
        public void onInitHearingAidParam(boolean status, ProgramConfigInfo configInfo) {
            reports.add(new Object[]{"init", status});
        }
    };
    private HearingAidModelClient client;
    private FakeHearingAid device;

    @Before
    public void connect() {
        AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
        // The fake is taken from the BeeProManager singleton after Bluetooth is set up, and the
        // gain and program checks read its fields directly.
        device = BeeProManager.getInstance(RuntimeEnvironment.getApplication()).getDevice();
        client = HearingAidModelClient.getInstance();
        client.registerCallback(callback);
        host.toHome("cl_pro_x1");
        // The init report is {"init", status}, and its status has to be true. await fails the test
        // if none arrives within 5 s.
        assertEquals(true, await("init")[1]);
        // Runs whatever the init posted, so the test body starts from a settled screen.
        host.settle();
    }

    @After
    public void close() {
        client.unregisterCallback(callback);
        host.close();
    }

    @Test
    public void levelsOutOfRangeAreRefusedBeforeAnythingIsSent() {
        // 8 for noise reduction and 101 for volume are both answered with code 48, while the other
        // tests expect 0 on success.
        assertEquals(48, client.setNoiseReductionLevel(8).code);
        assertEquals(48, client.setHearingAidVolumeParam(101, 2).code);
    }

    @Test
    public void hearingCompensationGainsFollowTheAudiogram() {
        int[] freqs = {250, 500, 1000, 2000, 4000};
        // With 0 dB HL on both sides, every band's gain has to fall between 0 and 1.01 dB.
        assertEquals(0, client.applyHearingCompensationParam(audiogram(freqs, 0), audiogram(freqs, 0)).code);
        for (double gain : gains(device.leftCompensation, freqs)) {
            assertTrue("0 dB HL needs ~0 gain: " + gain, gain >= 0 && gain <= 1.01);
        }

        // The right ear's 60 dB HL has to get more gain than the left's 40 at each frequency, and
        // the left gain at 250 Hz (index 0) has to stay below that at 1000 Hz (index 2).
        assertEquals(0, client.applyHearingCompensationParam(audiogram(freqs, 40), audiogram(freqs, 60)).code);
        double[] left = gains(device.leftCompensation, freqs);
        double[] right = gains(device.rightCompensation, freqs);
        for (int i = 0; i < freqs.length; i++) {
            assertTrue(right[i] > left[i]);
        }
        assertTrue(left[0] < left[2]);

        // the app's form adds its -15 dB offset; removing sends the off form with no gain
        assertEquals(0, client.applyHearingCompensationParam(audiogram(freqs, 40), audiogram(freqs, 60), -15.0).code);
        // With the -15.0 offset, the left 1000 Hz gain has to be exactly 15 dB below the earlier
        // value, within 0.01.
        assertEquals(left[2] - 15, gains(device.leftCompensation, freqs)[2], 0.01);
        assertEquals(0, client.removeHearingCompensationParam(audiogram(freqs, 40), audiogram(freqs, 60)).code);
        // Byte 0 is the on flag, which removal clears while the entries remain readable with zero
        // gain.
        assertEquals(0, device.leftCompensation[0]);
        assertEquals(0.0, gains(device.leftCompensation, freqs)[2], 0.0);
        // An empty audiogram with no right side is refused with 48.
        assertEquals(48, client.applyHearingCompensationParam(new SparseIntArray(), null).code);
    }

    @Test
    public void aProgramsConfigIsNotCopiedBackByALaterRawPayloadsAck() {
        // Noise reduction is switched on while program 0 is current, and each wait gives the fake
        // time to answer before the next step.
        assertEquals(0, client.setNoiseReductionOnOffState(true).code); // program 0
        host.waitMs(300);
        client.setCurrentProgramId((byte) 1);
        host.waitMs(300);
        client.getProgramParam((byte) 1); // as the control tab does on a switch
        host.waitMs(300);
        int[] freqs = {500, 1000, 2000, 4000};
        assertEquals(0, client.applyHearingCompensationParam(audiogram(freqs, 40), audiogram(freqs, 40), -15.0).code);
        host.waitMs(300);
        client.setHearingAidVolumeParam(60, 2);
        host.waitMs(300);
        // Program 0 has to keep noise reduction on and program 1 has to keep it off. The later
        // compensation and volume writes after switching must not carry program 0's config over to
        // program 1.
        assertTrue(ProgramConfigInfo.parsingConfigInfo(device.programs[0].toolData).getNrEffect().isOn());
        assertFalse(ProgramConfigInfo.parsingConfigInfo(device.programs[1].toolData).getNrEffect().isOn());
    }

    /**
     * Every frequency gets the same threshold.
     */
    private static SparseIntArray audiogram(int[] freqs, int threshold) {
        SparseIntArray audiogram = new SparseIntArray();
        for (int f : freqs) {
            audiogram.put(f, threshold);
        }
        return audiogram;
    }

    /** The gains (dB) of the compensation the device holds: [on, n] + n x [freq u16, gain q7 i16]. */
    private static double[] gains(byte[] compensation, int[] freqs) {
        assertNotNull(compensation);
        ByteBuffer buffer = ByteBuffer.wrap(compensation).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(freqs.length, buffer.get(1));
        double[] gains = new double[freqs.length];
        for (int i = 0; i < freqs.length; i++) {
            assertEquals(freqs[i], buffer.getShort(2 + 4 * i));
            gains[i] = buffer.getShort(4 + 4 * i) / 128.0;
        }
        return gains;
    }

    private Object[] await(String name) {
        // One 5-second deadline covers every poll, and reports with other names are consumed and
        // discarded.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Object[] report = poll(end);
            if (report != null && report[0].equals(name)) {
                return report;
            }
        }
        fail("no " + name + " report");
        // fail throws, so this return is never reached.
        return null;
    }

    private Object[] poll(long end) {
        try {
            // The timeout is kept at 1 ms or more so a nearly expired deadline never passes zero.
            // A null on timeout sends the loop back to its deadline check.
            return reports.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
