/*
 * Round-trip and rejection tests for the app tool-data payload of ProgramConfigInfo, with the
 * device's tool data size forced to 128 bytes before each test. The round trip gives every effect
 * and header field a distinct non-zero setting, converts it to bytes, parses the result, and
 * requires both the text form and a second conversion to match the first. The rejection test feeds
 * null, short, over-banded, band-less and high-volume buffers and checks what parsing returns.
 */
package com.realsil.sdk.audioconnect.hearingaid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.realsil.sdk.audioconnect.hearingaid.algorithm.AdaptiveBeamForming;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.BeamformingEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.ImpulseNoiseReduction;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.NoiseReductionEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OutputLimiter;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OwnVoiceProcessing;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OwnVoiceReduction;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.RealNaturalSound;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.SoundEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.WindNoiseReduction;
import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramConfigInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app tool data: ProgramConfigInfo writes its header and every effect through the type
 * generators, and reads it back through their parsers.
 */
@RunWith(RobolectricTestRunner.class)
public class PayloadGeneratorsTest {

    @Before
    public void toolDataSize() {
        // Payload length follows this shared singleton, as the 128-byte check below shows, so it
        // is reset before every test.
        HearingAidDeviceInfo.getInstance().appToolDataSize = 128;
    }

    @Test
    public void everyEffectAndTheHeaderSurviveWriteThenParse() {
        NoiseReductionEffect nr = new NoiseReductionEffect();
        nr.setOn(true);
        nr.setLevel(7);
        OwnVoiceReduction ovr = new OwnVoiceReduction();
        ovr.setOn(true);
        ovr.setLevel(2);
        BeamformingEffect bf = new BeamformingEffect();
        // The beamforming state is flipped from its default so the round trip cannot pass just by
        // parsing defaults.
        bf.setOn(!BeamformingEffect.DEFAULT_ON_OFF_STATE);
        WindNoiseReduction wnr = new WindNoiseReduction();
        wnr.setOn(true);
        ImpulseNoiseReduction inr = new ImpulseNoiseReduction();
        inr.setOn(true);
        inr.setIntensity(4);
        inr.setSensitivity(1);
        RealNaturalSound rns = new RealNaturalSound();
        rns.setEnable(true);
        OutputLimiter limiter = new OutputLimiter();
        for (int i = 0; i < OutputLimiter.PAYLOAD_LENGTH; i++) {
            // Each byte gets a recognisable value, for example i = 20 gives 260, which the cast
            // wraps to 4.
            limiter.mPayload[i] = (byte) (i * 13);
        }
        AdaptiveBeamForming abf = new AdaptiveBeamForming();
        abf.setDoaThresholdLevel(3);
        abf.setDoaUpdateRate(4);
        abf.setNoiseMatrixThresholdLevel(5);
        abf.setNoiseMatrixUpdateRate(6);
        abf.setMicDistance(12);
        abf.setMode(1);
        abf.setWidth(2);
        abf.setSuppression(9);
        OwnVoiceProcessing ovp = new OwnVoiceProcessing();
        ovp.setSuppressionEnable(true);
        ovp.setSuppressionLevel(5);
        SoundEffect sound = new SoundEffect();
        sound.mPayload[0] = 7;
        // A negative byte checks that signs survive the round trip.
        sound.mPayload[11] = -3;
        sound.setNormalMode(false);

        // Both sides hold 8 bands, matching setBandNum(8), with the extremes 0 and 100 and the
        // right side mirroring the left.
        ProgramConfigInfo config = new ProgramConfigInfo.Builder()
                .setGainMode(1).setBandNum(8).setLeftVolume(70).setRightVolume(30).setBalance(45)
                .setLeftParam(new int[]{0, 10, 20, 30, 40, 50, 60, 100})
                .setRightParam(new int[]{100, 90, 80, 70, 60, 50, 40, 0})
                .setSoundEffect(sound).setNrEffect(nr).setOvp(ovr).setBfEffect(bf)
                .setWindNoiseReduction(wnr).setImpulseNoiseReduction(inr).setRealNaturalSound(rns)
                .setOutputLimiter(limiter).setAdaptiveBeamForming(abf).setOwnVoiceProcessing(ovp)
                .build();
        byte[] toolData = config.convert2Payload();
        assertEquals(128, toolData.length);
        ProgramConfigInfo parsed = ProgramConfigInfo.parsingConfigInfo(toolData);
        assertEquals(config.toString(), parsed.toString());
        // The parsed config has to reproduce the original bytes exactly, not just the same text
        // form.
        assertArrayEquals(toolData, parsed.convert2Payload());
    }

    @Test
    public void parsingRules() {
        // too short for the effect block, or more bands than the data holds: refused
        assertNull(ProgramConfigInfo.parsingConfigInfo(null));
        // Null and a 63-byte buffer both give null instead of throwing.
        assertNull(ProgramConfigInfo.parsingConfigInfo(new byte[63]));
        byte[] toolData = new byte[128];
        // Byte 1 is the band count, here 62, with every other byte zero.
        toolData[1] = 62;
        assertNull(ProgramConfigInfo.parsingConfigInfo(toolData));

        // no bands gives zero levels on every eq channel
        toolData[1] = 0;
        ProgramConfigInfo normal = ProgramConfigInfo.parsingConfigInfo(toolData);
        // The expected length is the device's graphic EQ channel count, not the band count, which
        // is 0 here.
        int channels = HearingAidDeviceInfo.getInstance().getGraphicEqConfiguration().getEqChannelNumber();
        assertArrayEquals(new int[channels], normal.getLeftParam());
        // An all-zero buffer gives a balance of 0.
        assertEquals(0, normal.getBalance());

        // volumes are one signed byte each way
        toolData[2] = (byte) 200;
        // 200 as a byte is -56, and that same byte has to come back at offset 2 after parsing and
        // converting.
        assertEquals((byte) 200, ProgramConfigInfo.parsingConfigInfo(toolData).convert2Payload()[2]);
    }
}
