/*
 * Converts a hearing-aid program configuration between a flat little-endian tool-data byte array
 * and an object holding gain mode, band count, per-side volumes, per-band left and right
 * parameters, balance and ten effect-parameter objects. parsingConfigInfo reads the basic fields
 * from the front of the array, cuts ten fixed-length effect payloads off the back, hands each
 * slice to its generator's parse method and assembles the result through Builder. convert2Payload
 * does the reverse into a buffer sized by HearingAidDeviceInfo's app tool data size, using the
 * same tail offsets. Builder.build puts in default effect objects where any are missing and
 * zero-filled parameter arrays when the band count is 0, so every instance it creates starts with
 * all ten effects non-null.
 */
package com.realsil.sdk.audioconnect.hearingaid.entity;

import android.util.Log;

import com.realsil.sdk.audioconnect.hearingaid.HearingAidDeviceInfo;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidUtil;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.AdaptiveBeamForming;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.BeamformingEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.ImpulseNoiseReduction;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.NoiseReductionEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OutputLimiter;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OwnVoiceProcessing;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OwnVoiceReduction;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.RealNaturalSound;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.SoundEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type10PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type11PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type12PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type14PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type3PayloadGeneratorProxy;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type4PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type5PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type64PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type65PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type6PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.WindNoiseReduction;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Hearing aid program(mode) configuration information
 */
public class ProgramConfigInfo implements Cloneable {
    /**
     * Log tag shared by the parse, build and serialize paths.
     */
    public static final String TAG = "ProgramCfgInfo";

    /**
     * Stored in byte 0 of the tool data; parsing marks the sound effect as normal mode only when
     * this is 0.
     */
    public int gainMode; // Gain Mode, 0 for normal gain mode
    /**
     * Stored in byte 1. When non-zero, parsing reads this many left and this many right parameter
     * bytes after the four header bytes. A value of 0 makes build fill both parameter arrays with
     * zeros, sized by the device's EQ channel number.
     */
    public int bandNum; // Band Num
    /**
     * Byte 2 of the tool data, read as a signed byte, so stored values 128 to 255 come back as
     * -128 to -1; convert2Payload writes only the low eight bits.
     */
    public int leftVolume; // Left mode volume level
    /**
     * Byte 3, with the same signed read and eight-bit write as leftVolume.
     */
    public int rightVolume; // Right mode volume level
    /**
     * One value per band, starting at byte 4. Each is written as its low eight bits and read back
     * sign-extended, so only values in -128..127 survive a round trip.
     */
    public int[] leftParam; // left mode param
    /**
     * Follows the left parameters directly in the tool data, with the same conversion rules.
     */
    public int[] rightParam; // Right mode param
    /**
     * The byte right after the right parameters (offset 4 + 2 × bandNum when parsing), read
     * unsigned as 0..255. It stays 0 when parsing finds bandNum 0.
     */
    public int balance; // Balance Level

    /**
     * The ten effects are declared in the order they are laid out backwards from the end of the
     * tool data, so this one fills the final 12 bytes. The lengths in H2dPayloadLength add up to
     * 64 bytes.
     */
    public SoundEffect soundEffect; // type 3, data length is 12
    public NoiseReductionEffect nrEffect; // type 4, data length is 4
    public OwnVoiceReduction ovp; // type 5, data length is 4
    public BeamformingEffect bfEffect; // type 6, data length is 4
    public WindNoiseReduction windNoiseReduction; // type 11, data length is 4
    public ImpulseNoiseReduction impulseNoiseReduction; // type 12, data length is 4
    public RealNaturalSound realNaturalSound; // type 14, data length is 4
    public OutputLimiter outputLimiter; // type 10, data length is 16
    public AdaptiveBeamForming adaptiveBeamForming; // type 64, data length is 8
    /**
     * Placed furthest from the end: its 4 bytes start 64 bytes before the end of the tool data.
     */
    public OwnVoiceProcessing ownVoiceProcessing; // type 65, data length is 4

    /**
     * Volume sync flag.
     */
    public boolean volumeSync;

    /**
     * Copies every value from a builder through its static getters. Only build calls this, so the
     * defaults build supplies are already in place. Arrays and effect objects are passed by
     * reference, not copied.
     */
    private ProgramConfigInfo(Builder builder) {
        gainMode = Builder.getGainMode(builder);
        bandNum = Builder.getBandNum(builder);
        balance = Builder.getBalance(builder);
        leftVolume = Builder.getLeftVolume(builder);
        rightVolume = Builder.getRightVolume(builder);
        leftParam = Builder.getLeftParam(builder);
        rightParam = Builder.getRightParam(builder);
        soundEffect = Builder.getSoundEffect(builder);
        nrEffect = Builder.getNrEffect(builder);
        ovp = Builder.getOvp(builder);
        bfEffect = Builder.getBfEffect(builder);
        windNoiseReduction = Builder.getWindNoiseReduction(builder);
        impulseNoiseReduction = Builder.getImpulseNoiseReduction(builder);
        realNaturalSound = Builder.getRealNaturalSound(builder);
        outputLimiter = Builder.getOutputLimiter(builder);
        adaptiveBeamForming = Builder.getAdaptiveBeamForming(builder);
        ownVoiceProcessing = Builder.getOwnVoiceProcessing(builder);
        volumeSync = Builder.isVolumeSync(builder);
    }

    /**
     * Parsing config info from tool data
     *
     * @param toolData tool data
     * @return config info, or null if the tool data is too short for its layout
     */
    public static ProgramConfigInfo parsingConfigInfo(byte[] toolData) {
        // 12 + 4 + 4 + 4 + 4 + 4 + 4 + 16 + 8 + 4 = 64 bytes, the size of the tail region the
        // slices below read.
        int effectPayloadsLength = H2dPayloadLength.TYPE3_PAYLOAD_LENGTH
                + H2dPayloadLength.TYPE4_PAYLOAD_LENGTH
                + H2dPayloadLength.TYPE5_PAYLOAD_LENGTH
                + H2dPayloadLength.TYPE6_PAYLOAD_LENGTH
                + H2dPayloadLength.TYPE11_PAYLOAD_LENGTH
                + H2dPayloadLength.TYPE12_PAYLOAD_LENGTH
                + H2dPayloadLength.TYPE14_PAYLOAD_LENGTH
                + H2dPayloadLength.TYPE10_PAYLOAD_LENGTH
                + H2dPayloadLength.TYPE64_PAYLOAD_LENGTH
                + H2dPayloadLength.TYPE65_PAYLOAD_LENGTH;
        // The array must hold the whole 64-byte tail, so null or anything shorter returns null
        // before any read. Math.max would still demand the 4 header bytes if the payload lengths
        // summed to less.
        if (toolData == null || toolData.length < Math.max(4, effectPayloadsLength)) {
            Log.w(TAG, "invalid tool data length: " + (toolData == null ? "null" : toolData.length));
            return null;
        }
        // Wrap shares toolData without copying. The absolute get(index) calls below do not move
        // the buffer position, and byte order has no effect on single-byte reads.
        ByteBuffer buffer = ByteBuffer.wrap(toolData);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // Gain mode and band count are masked to unsigned values 0..255.
        int gainMode = buffer.get(0) & 0xFF;
        int bandNum = buffer.get(1) & 0xFF;
        // The front region needs 4 header bytes, bandNum left and bandNum right parameter bytes,
        // plus one balance byte. For bandNum 8 that is 4 + 16 + 1 = 21. Since at least 64 bytes
        // are already present, any bandNum up to 29 passes (4 + 58 + 1 = 63), while 30 needs 65
        // bytes.
        if (bandNum != 0 && 4 + 2 * bandNum + 1 > toolData.length) {
            Log.w(TAG, "band num " + bandNum + " exceeds tool data length: " + toolData.length);
            return null;
        }
        // Volumes are kept as signed bytes and widened by the builder's int setters, so a stored
        // 0xFF becomes -1, not 255.
        byte leftVolume = buffer.get(2);
        byte rightVolume = buffer.get(3);
        // These defaults reach the builder when bandNum is 0, and build then replaces the null
        // arrays with zero-filled ones.
        int[] leftParam = null;
        int[] rightParam = null;
        int balance = 0;
        if (bandNum != 0) {
            byte[] leftParamArr = new byte[bandNum];
            // Parse left param
            int paramStartIndex = 4;
            // Left parameters start right after the four header bytes.
            System.arraycopy(toolData, paramStartIndex, leftParamArr, 0, bandNum);
            paramStartIndex += bandNum;

            // Parse right param
            byte[] rightParamArr = new byte[bandNum];
            // Right parameters follow at offset 4 + bandNum. The running index then ends at 4 + 2
            // × bandNum, where balance is read as an unsigned byte.
            System.arraycopy(toolData, paramStartIndex, rightParamArr, 0, bandNum);
            paramStartIndex += bandNum;

            // Sign-extending conversion, so a stored 0xF6 becomes -10 in the int array.
            leftParam = convertToInts(leftParamArr);
            rightParam = convertToInts(rightParamArr);

            // Parse balance
            balance = buffer.get(paramStartIndex) & 0xFF;
        }

        // payload data, packed one after another backwards from the end of the tool data
        int toolDataSize = toolData.length;
        // Each offset subtracts its own payload length from the previous one, walking back from
        // the end. For a 100-byte array the offsets are: sound effect 88, noise reduction 84, own
        // voice reduction 80, beamforming 76, wind 72, impulse 68, real natural sound 64, output
        // limiter 48, adaptive beamforming 40 and own voice processing 36. The 64-byte minimum
        // keeps the last offset at 0 or above.
        int soundEffectPayloadPos = toolDataSize - H2dPayloadLength.TYPE3_PAYLOAD_LENGTH;
        int noiseReductionPayloadPos = soundEffectPayloadPos - H2dPayloadLength.TYPE4_PAYLOAD_LENGTH;
        int ownVoiceReductionPayloadPos = noiseReductionPayloadPos - H2dPayloadLength.TYPE5_PAYLOAD_LENGTH;
        int beamformingPayloadPos = ownVoiceReductionPayloadPos - H2dPayloadLength.TYPE6_PAYLOAD_LENGTH;
        int windNoiseReductionPayloadPos = beamformingPayloadPos - H2dPayloadLength.TYPE11_PAYLOAD_LENGTH;
        int impulseNoiseReductionPayloadPos = windNoiseReductionPayloadPos - H2dPayloadLength.TYPE12_PAYLOAD_LENGTH;
        int realNaturalSoundPayloadPos = impulseNoiseReductionPayloadPos - H2dPayloadLength.TYPE14_PAYLOAD_LENGTH;
        int outputLimiterSettingPayloadPos = realNaturalSoundPayloadPos - H2dPayloadLength.TYPE10_PAYLOAD_LENGTH;
        int adaptiveBeamFormingPayloadPos = outputLimiterSettingPayloadPos - H2dPayloadLength.TYPE64_PAYLOAD_LENGTH;
        int ownVoiceProcessingPayloadPos = adaptiveBeamFormingPayloadPos - H2dPayloadLength.TYPE65_PAYLOAD_LENGTH;

        // Each payload is copied into its own exact-length array before parsing, so each parser
        // sees only its slice.
        byte[] soundEffectPayload = new byte[H2dPayloadLength.TYPE3_PAYLOAD_LENGTH];
        System.arraycopy(toolData, soundEffectPayloadPos, soundEffectPayload, 0,
                H2dPayloadLength.TYPE3_PAYLOAD_LENGTH);
        // The null check allows for no result. Normal mode is set only on a parsed object; a null
        // here is replaced in build by a default SoundEffect that never gets this flag.
        SoundEffect soundEffect = Type3PayloadGeneratorProxy.parse_type3_payload(soundEffectPayload);
        if (soundEffect != null) {
            soundEffect.setNormalMode(gainMode == 0);
        }

        byte[] noiseReductionPayload = new byte[H2dPayloadLength.TYPE4_PAYLOAD_LENGTH];
        System.arraycopy(toolData, noiseReductionPayloadPos, noiseReductionPayload, 0,
                H2dPayloadLength.TYPE4_PAYLOAD_LENGTH);
        // The remaining parsers get their slices the same way. Whatever they return, null
        // included, goes to the builder, which puts a default object in place of a null.
        NoiseReductionEffect nrEffect = Type4PayloadGenerator.native_parse_type4_payload(noiseReductionPayload);

        byte[] ownVoiceReductionPayload = new byte[H2dPayloadLength.TYPE5_PAYLOAD_LENGTH];
        System.arraycopy(toolData, ownVoiceReductionPayloadPos, ownVoiceReductionPayload, 0,
                H2dPayloadLength.TYPE5_PAYLOAD_LENGTH);
        OwnVoiceReduction ovp = Type5PayloadGenerator.native_parse_type5_payload(ownVoiceReductionPayload);

        byte[] beamformingPayload = new byte[H2dPayloadLength.TYPE6_PAYLOAD_LENGTH];
        System.arraycopy(toolData, beamformingPayloadPos, beamformingPayload, 0,
                H2dPayloadLength.TYPE6_PAYLOAD_LENGTH);
        BeamformingEffect bfEffect = Type6PayloadGenerator.native_parse_type6_payload(beamformingPayload);

        byte[] windNoiseReducttionPayload = new byte[H2dPayloadLength.TYPE11_PAYLOAD_LENGTH];
        System.arraycopy(toolData, windNoiseReductionPayloadPos, windNoiseReducttionPayload, 0,
                H2dPayloadLength.TYPE11_PAYLOAD_LENGTH);
        WindNoiseReduction windNoiseReduction = Type11PayloadGenerator
                .native_parse_type11_payload(windNoiseReducttionPayload);

        byte[] impulseNoiseReduction = new byte[H2dPayloadLength.TYPE12_PAYLOAD_LENGTH];
        System.arraycopy(toolData, impulseNoiseReductionPayloadPos, impulseNoiseReduction, 0,
                H2dPayloadLength.TYPE12_PAYLOAD_LENGTH);
        ImpulseNoiseReduction impulseNoiseReductionparams = Type12PayloadGenerator
                .native_parse_type12_payload(impulseNoiseReduction);

        byte[] realNaturalSoundPayload = new byte[H2dPayloadLength.TYPE14_PAYLOAD_LENGTH];
        System.arraycopy(toolData, realNaturalSoundPayloadPos, realNaturalSoundPayload, 0, H2dPayloadLength.TYPE14_PAYLOAD_LENGTH);
        RealNaturalSound realNaturalSound = Type14PayloadGenerator.native_parse_type14_payload(realNaturalSoundPayload);

        byte[] outputLimiterSettingPayload = new byte[H2dPayloadLength.TYPE10_PAYLOAD_LENGTH];
        System.arraycopy(toolData, outputLimiterSettingPayloadPos, outputLimiterSettingPayload, 0,
                H2dPayloadLength.TYPE10_PAYLOAD_LENGTH);
        OutputLimiter outputLimiter = Type10PayloadGenerator
                .native_parse_type10_payload(outputLimiterSettingPayload);

        byte[] adaptiveBeamFormingPayload = new byte[H2dPayloadLength.TYPE64_PAYLOAD_LENGTH];
        System.arraycopy(toolData, adaptiveBeamFormingPayloadPos, adaptiveBeamFormingPayload, 0,
                H2dPayloadLength.TYPE64_PAYLOAD_LENGTH);
        AdaptiveBeamForming adaptiveBeamForming = Type64PayloadGenerator
                .native_parse_type64_payload(adaptiveBeamFormingPayload);

        byte[] ownVoiceProcessingPayload = new byte[H2dPayloadLength.TYPE65_PAYLOAD_LENGTH];
        System.arraycopy(toolData, ownVoiceProcessingPayloadPos, ownVoiceProcessingPayload, 0,
                H2dPayloadLength.TYPE65_PAYLOAD_LENGTH);
        OwnVoiceProcessing ownVoiceProcessing = Type65PayloadGenerator
                .native_parse_type65_payload(ownVoiceProcessingPayload);

        // volumeSync is never set here, so a parsed config starts with it false. build also
        // supplies defaults for null effects and for the parameter arrays when bandNum is 0.
        return new Builder()
                .setGainMode(gainMode)
                .setBandNum(bandNum)
                .setBalance(balance)
                .setLeftVolume(leftVolume)
                .setRightVolume(rightVolume)
                .setLeftParam(leftParam)
                .setRightParam(rightParam)
                .setSoundEffect(soundEffect)
                .setNrEffect(nrEffect)
                .setOvp(ovp)
                .setBfEffect(bfEffect)
                .setWindNoiseReduction(windNoiseReduction)
                .setImpulseNoiseReduction(impulseNoiseReductionparams)
                .setRealNaturalSound(realNaturalSound)
                .setOutputLimiter(outputLimiter)
                .setAdaptiveBeamForming(adaptiveBeamForming)
                .setOwnVoiceProcessing(ownVoiceProcessing)
                .build();
    }

    /**
     * Deep copy: the parameter arrays and each of the ten effect objects are cloned, so edits to
     * the copy do not reach this instance. Every one of them is dereferenced, so each must be
     * non-null.
     */
    @Override
    public Object clone() {
        ProgramConfigInfo cloneInfo = null;
        try {
            // Copies the primitives, including volumeSync, and the references that the following
            // lines replace.
            cloneInfo = (ProgramConfigInfo) super.clone();
            cloneInfo.leftParam = leftParam.clone();
            cloneInfo.rightParam = rightParam.clone();
            cloneInfo.soundEffect = (SoundEffect) soundEffect.clone();
            cloneInfo.nrEffect = (NoiseReductionEffect) nrEffect.clone();
            cloneInfo.ovp = (OwnVoiceReduction) ovp.clone();
            cloneInfo.bfEffect = (BeamformingEffect) bfEffect.clone();
            cloneInfo.windNoiseReduction = (WindNoiseReduction) windNoiseReduction.clone();
            cloneInfo.impulseNoiseReduction = (ImpulseNoiseReduction) impulseNoiseReduction.clone();
            cloneInfo.realNaturalSound = (RealNaturalSound) realNaturalSound.clone();
            cloneInfo.outputLimiter = (OutputLimiter) outputLimiter.clone();
            cloneInfo.adaptiveBeamForming = (AdaptiveBeamForming) adaptiveBeamForming.clone();
            cloneInfo.ownVoiceProcessing = (OwnVoiceProcessing) ownVoiceProcessing.clone();
        } catch (CloneNotSupportedException e) {
            // On CloneNotSupportedException the trace is printed and the method returns cloneInfo
            // as it stands, which is null if super.clone itself threw.
            e.printStackTrace();
        }
        return cloneInfo;
    }

    /**
     * Build tool data payload from config info.
     * The basic info is written from the start of the buffer, the effect payloads
     * are packed one after another backwards from the end of the buffer.
     */
    public byte[] convert2Payload() {
        // The output length comes from the device info singleton, not from bandNum, and it fixes
        // where the tail payloads land.
        int appToolDataSize = HearingAidDeviceInfo.getInstance().getAppToolDataSize();
        Log.w(TAG, "convert program config info, tool data size: " + appToolDataSize);
        // The new array is zero-initialized, so any gap between the front fields and the tail
        // stays 0.
        byte[] payloadData = new byte[appToolDataSize];
        ByteBuffer buffer = ByteBuffer.wrap(payloadData);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // Front fields are written with absolute puts at a running index. Each int is cast to
        // byte, keeping only its low eight bits.
        int orderIndex = 0;
        // basic info parameter
        buffer.put(orderIndex, (byte) gainMode);
        orderIndex++;
        buffer.put(orderIndex, (byte) bandNum);
        orderIndex++;
        buffer.put(orderIndex, (byte) leftVolume);
        orderIndex++;
        buffer.put(orderIndex, (byte) rightVolume);
        orderIndex++;
        // The array lengths, not bandNum, decide how many parameter bytes are written and where
        // balance lands. With 8-element arrays, left goes to bytes 4..11, right to 12..19 and
        // balance to 20.
        byte[] leftParamArr = convertToBytes(leftParam);
        System.arraycopy(leftParamArr, 0, payloadData, orderIndex, leftParamArr.length);
        orderIndex += leftParamArr.length;
        byte[] rightParamArr = convertToBytes(rightParam);
        System.arraycopy(rightParamArr, 0, payloadData, orderIndex, rightParamArr.length);
        orderIndex += rightParamArr.length;
        buffer.put(orderIndex, (byte) balance);

        // sound effect parameter
        int payloadIndex = appToolDataSize;
        // These are the same backward offsets as in parsingConfigInfo, so for the same array
        // length the payloads parse back from the positions written here. With appToolDataSize 100
        // the sound effect lands at 88 and own voice processing at 36.
        int soundEffectPayloadPos = payloadIndex - H2dPayloadLength.TYPE3_PAYLOAD_LENGTH;
        int noiseReductionPayloadPos = soundEffectPayloadPos - H2dPayloadLength.TYPE4_PAYLOAD_LENGTH;
        int ownVoiceReductionPayloadPos = noiseReductionPayloadPos - H2dPayloadLength.TYPE5_PAYLOAD_LENGTH;
        int beamformingPayloadPos = ownVoiceReductionPayloadPos - H2dPayloadLength.TYPE6_PAYLOAD_LENGTH;
        int windNoiseReductionPayloadPos = beamformingPayloadPos - H2dPayloadLength.TYPE11_PAYLOAD_LENGTH;
        int impulseNoiseReductionPayloadPos = windNoiseReductionPayloadPos - H2dPayloadLength.TYPE12_PAYLOAD_LENGTH;
        int realNaturalSoundPayloadPos = impulseNoiseReductionPayloadPos - H2dPayloadLength.TYPE14_PAYLOAD_LENGTH;
        int outputLimiterSettingPayloadPos = realNaturalSoundPayloadPos - H2dPayloadLength.TYPE10_PAYLOAD_LENGTH;
        int adaptiveBeamFormingPayloadPos = outputLimiterSettingPayloadPos - H2dPayloadLength.TYPE64_PAYLOAD_LENGTH;
        int ownVoiceProcessingPayloadPos = adaptiveBeamFormingPayloadPos - H2dPayloadLength.TYPE65_PAYLOAD_LENGTH;

        // Each generator serializes its effect object, and only the first TYPEx_PAYLOAD_LENGTH
        // bytes of each result are used.
        byte[] soundEffectData = Type3PayloadGeneratorProxy.generate_type3_payload(soundEffect);
        byte[] noiseReductionParams = Type4PayloadGenerator.native_generate_type4_payload(nrEffect);
        byte[] ownVoiceReductionParams = Type5PayloadGenerator.native_generate_type5_payload(ovp);
        byte[] beamformingParams = Type6PayloadGenerator.native_generate_type6_payload(bfEffect);
        byte[] windNoiseReductionParams = Type11PayloadGenerator
                .native_generate_type11_payload(windNoiseReduction);
        byte[] impulseNoiseReductionparams = Type12PayloadGenerator
                .native_generate_type12_payload(impulseNoiseReduction);

        byte[] realNaturalSoundPayload = Type14PayloadGenerator.native_generate_type14_payload(realNaturalSound);
        byte[] outputLimiterSettingPayload = Type10PayloadGenerator
                .native_generate_type10_payload(outputLimiter);
        byte[] adaptiveBeamFormingPayload = Type64PayloadGenerator
                .native_generate_type64_payload(adaptiveBeamForming);
        byte[] ownVoiceProcessingPayload = Type65PayloadGenerator
                .native_generate_type65_payload(ownVoiceProcessing);
        // Java assertions run only when enabled. Otherwise a null array shows up as a
        // NullPointerException from the matching copy below.
        assert soundEffectData != null;
        assert noiseReductionParams != null;
        assert ownVoiceReductionParams != null;
        assert beamformingParams != null;
        assert windNoiseReductionParams != null;
        assert impulseNoiseReductionparams != null;
        assert realNaturalSoundPayload != null;
        assert outputLimiterSettingPayload != null;
        assert adaptiveBeamFormingPayload != null;
        assert ownVoiceProcessingPayload != null;
        // Exactly the table length is copied from each generated array, so each must hold at least
        // that many bytes. The target regions do not overlap, so the copy order does not matter.
        System.arraycopy(soundEffectData,
                0,
                payloadData,
                soundEffectPayloadPos,
                H2dPayloadLength.TYPE3_PAYLOAD_LENGTH);

        System.arraycopy(noiseReductionParams,
                0,
                payloadData,
                noiseReductionPayloadPos,
                H2dPayloadLength.TYPE4_PAYLOAD_LENGTH);

        System.arraycopy(ownVoiceReductionParams,
                0,
                payloadData,
                ownVoiceReductionPayloadPos,
                H2dPayloadLength.TYPE5_PAYLOAD_LENGTH);

        System.arraycopy(beamformingParams,
                0,
                payloadData,
                beamformingPayloadPos,
                H2dPayloadLength.TYPE6_PAYLOAD_LENGTH);

        System.arraycopy(windNoiseReductionParams,
                0,
                payloadData,
                windNoiseReductionPayloadPos,
                H2dPayloadLength.TYPE11_PAYLOAD_LENGTH);

        System.arraycopy(impulseNoiseReductionparams,
                0,
                payloadData,
                impulseNoiseReductionPayloadPos,
                H2dPayloadLength.TYPE12_PAYLOAD_LENGTH);

        System.arraycopy(realNaturalSoundPayload,
                0,
                payloadData,
                realNaturalSoundPayloadPos,
                H2dPayloadLength.TYPE14_PAYLOAD_LENGTH);


        System.arraycopy(outputLimiterSettingPayload,
                0,
                payloadData,
                outputLimiterSettingPayloadPos,
                H2dPayloadLength.TYPE10_PAYLOAD_LENGTH);

        System.arraycopy(adaptiveBeamFormingPayload,
                0,
                payloadData,
                adaptiveBeamFormingPayloadPos,
                H2dPayloadLength.TYPE64_PAYLOAD_LENGTH);

        System.arraycopy(ownVoiceProcessingPayload,
                0,
                payloadData,
                ownVoiceProcessingPayloadPos,
                H2dPayloadLength.TYPE65_PAYLOAD_LENGTH);

        // Logs the full output as hex at debug level on every call.
        Log.d(TAG, "AppToolData: " + HearingAidUtil.convertHexByteArrToStr(payloadData));
        return payloadData;
    }

    // Output: byte[]
    public static byte[] convertToBytes(int[] origVals) {
        // The narrowing cast keeps the low eight bits: 300 becomes 44 and -10 becomes 0xF6. A null
        // input throws NullPointerException on length.
        byte[] convertVals = new byte[origVals.length];
        for (int i = 0; i < origVals.length; ++i) {
            convertVals[i] = (byte) origVals[i];
        }
        return convertVals;
    }

    // Output: int[]
    public static int[] convertToInts(byte[] origVals) {
        // Widening keeps the sign: byte 0x80 becomes -128, not 128, so callers that want 0..255
        // must mask.
        int[] convertVals = new int[origVals.length];
        for (int i = 0; i < origVals.length; ++i) {
            convertVals[i] = origVals[i];
        }
        return convertVals;
    }

    /**
     * Collects values through chained setters or the public fields, then build supplies defaults.
     * The static getters below serve the private ProgramConfigInfo constructor.
     */
    public static class Builder {
        public int gainMode;
        public int bandNum;
        public int balance;
        public int leftVolume;
        public int rightVolume;
        public int[] leftParam;
        public int[] rightParam;
        public SoundEffect soundEffect;
        public NoiseReductionEffect nrEffect;
        public OwnVoiceReduction ovp;
        public BeamformingEffect bfEffect;
        public WindNoiseReduction windNoiseReduction;
        public ImpulseNoiseReduction impulseNoiseReduction;
        public RealNaturalSound realNaturalSound;
        public OutputLimiter outputLimiter;
        public AdaptiveBeamForming adaptiveBeamForming;
        public OwnVoiceProcessing ownVoiceProcessing;
        public boolean volumeSync;

        public Builder() {
        }

        /**
         * Stores the caller's array reference without copying, so the built config shares it.
         */
        public Builder setRightParam(int[] rightParam) {
            this.rightParam = rightParam;
            return this;
        }

        public Builder setGainMode(int gainMode) {
            this.gainMode = gainMode;
            return this;
        }

        public Builder setBandNum(int bandNum) {
            this.bandNum = bandNum;
            return this;
        }

        public Builder setLeftVolume(int leftVolume) {
            this.leftVolume = leftVolume;
            return this;
        }

        public Builder setRightVolume(int rightVolume) {
            this.rightVolume = rightVolume;
            return this;
        }

        public Builder setLeftParam(int[] leftParam) {
            this.leftParam = leftParam;
            return this;
        }

        public Builder setBalance(int balance) {
            this.balance = balance;
            return this;
        }

        public Builder setSoundEffect(SoundEffect soundEffect) {
            this.soundEffect = soundEffect;
            return this;
        }

        public Builder setNrEffect(NoiseReductionEffect nrEffect) {
            this.nrEffect = nrEffect;
            return this;
        }

        public Builder setOvp(OwnVoiceReduction ovp) {
            this.ovp = ovp;
            return this;
        }

        public Builder setBfEffect(BeamformingEffect bfEffect) {
            this.bfEffect = bfEffect;
            return this;
        }

        public Builder setWindNoiseReduction(WindNoiseReduction windNoiseReduction) {
            this.windNoiseReduction = windNoiseReduction;
            return this;
        }

        public Builder setImpulseNoiseReduction(ImpulseNoiseReduction impulseNoiseReduction) {
            this.impulseNoiseReduction = impulseNoiseReduction;
            return this;
        }

        public Builder setRealNaturalSound(RealNaturalSound realNaturalSound) {
            this.realNaturalSound = realNaturalSound;
            return this;
        }

        public Builder setOutputLimiter(OutputLimiter outputLimiter) {
            this.outputLimiter = outputLimiter;
            return this;
        }

        public Builder setAdaptiveBeamForming(AdaptiveBeamForming adaptiveBeamForming) {
            this.adaptiveBeamForming = adaptiveBeamForming;
            return this;
        }

        public Builder setOwnVoiceProcessing(OwnVoiceProcessing ownVoiceProcessing) {
            this.ownVoiceProcessing = ownVoiceProcessing;
            return this;
        }

        public Builder setVolumeSync(boolean volumeSync) {
            this.volumeSync = volumeSync;
            return this;
        }

        /**
         * Defaults are written into this builder's own fields, so a second build call reuses the
         * same default objects and arrays.
         */
        public ProgramConfigInfo build() {
            // With bandNum 0, any params set on the builder are discarded and replaced by zero
            // arrays sized by the device's EQ channel count; bandNum itself stays 0. For an
            // 8-channel configuration both arrays become eight zeros.
            if (bandNum == 0) {
                int channelNumber = HearingAidDeviceInfo.getInstance().getGraphicEqConfiguration().getEqChannelNumber();
                Log.w(TAG, "current band num is 0, use default band num: " + channelNumber);
                leftParam = new int[channelNumber];
                rightParam = new int[channelNumber];
            }

            // Each effect left null gets a default-constructed object, so the built config starts
            // with all ten effects non-null, which clone and convert2Payload dereference.
            if (soundEffect == null) {
                soundEffect = new SoundEffect();
            }

            if (nrEffect == null) {
                nrEffect = new NoiseReductionEffect();
            }

            if (ovp == null) {
                ovp = new OwnVoiceReduction();
            }

            if (bfEffect == null) {
                bfEffect = new BeamformingEffect();
            }

            if (windNoiseReduction == null) {
                windNoiseReduction = new WindNoiseReduction();
            }

            if (impulseNoiseReduction == null) {
                impulseNoiseReduction = new ImpulseNoiseReduction();
            }

            if (realNaturalSound == null) {
                realNaturalSound = new RealNaturalSound();
            }

            if (outputLimiter == null) {
                outputLimiter = new OutputLimiter();
            }

            if (adaptiveBeamForming == null) {
                adaptiveBeamForming = new AdaptiveBeamForming();
            }

            if (ownVoiceProcessing == null) {
                ownVoiceProcessing = new OwnVoiceProcessing();
            }

            // The constructor copies references, so the built config and this builder share arrays
            // and effect objects.
            ProgramConfigInfo programConfigInfo = new ProgramConfigInfo(this);
            // Logs the whole toString output at warning level for every built config.
            Log.w(TAG, "create a new config info: " + programConfigInfo);
            return programConfigInfo;
        }

        /**
         * The static accessors take the builder as an argument, and the private constructor reads
         * every field through them.
         */
        public static int getGainMode(Builder builder) {
            return builder.gainMode;
        }

        public static NoiseReductionEffect getNrEffect(Builder builder) {
            return builder.nrEffect;
        }

        public static OwnVoiceReduction getOvp(Builder builder) {
            return builder.ovp;
        }

        public static BeamformingEffect getBfEffect(Builder builder) {
            return builder.bfEffect;
        }

        public static WindNoiseReduction getWindNoiseReduction(Builder builder) {
            return builder.windNoiseReduction;
        }

        public static ImpulseNoiseReduction getImpulseNoiseReduction(Builder builder) {
            return builder.impulseNoiseReduction;
        }

        public static RealNaturalSound getRealNaturalSound(Builder builder) {
            return builder.realNaturalSound;
        }

        public static OutputLimiter getOutputLimiter(Builder builder) {
            return builder.outputLimiter;
        }

        public static AdaptiveBeamForming getAdaptiveBeamForming(Builder builder) {
            return builder.adaptiveBeamForming;
        }

        public static OwnVoiceProcessing getOwnVoiceProcessing(Builder builder) {
            return builder.ownVoiceProcessing;
        }

        public static boolean isVolumeSync(Builder builder) {
            return builder.volumeSync;
        }

        public static int getBandNum(Builder builder) {
            return builder.bandNum;
        }

        public static int getBalance(Builder builder) {
            return builder.balance;
        }

        public static int getLeftVolume(Builder builder) {
            return builder.leftVolume;
        }

        public static int getRightVolume(Builder builder) {
            return builder.rightVolume;
        }

        public static int[] getLeftParam(Builder builder) {
            return builder.leftParam;
        }

        public static int[] getRightParam(Builder builder) {
            return builder.rightParam;
        }

        public static SoundEffect getSoundEffect(Builder builder) {
            return builder.soundEffect;
        }
    }

    /**
     * Byte lengths of each effect payload in the tool data tail. They size the parse slices and
     * place the generated payloads, and their sum, 64, is the minimum tool data length parsing
     * accepts.
     */
    public interface H2dPayloadLength {
        int TYPE3_PAYLOAD_LENGTH = 12;
        int TYPE6_PAYLOAD_LENGTH = 4;
        int TYPE4_PAYLOAD_LENGTH = 4;
        int TYPE5_PAYLOAD_LENGTH = 4;
        int TYPE11_PAYLOAD_LENGTH = 4;
        int TYPE12_PAYLOAD_LENGTH = 4;
        int TYPE14_PAYLOAD_LENGTH = 4;
        /**
         * The largest slice, lying between 36 and 52 bytes from the end.
         */
        int TYPE10_PAYLOAD_LENGTH = 16;
        int TYPE64_PAYLOAD_LENGTH = 8;
        int TYPE65_PAYLOAD_LENGTH = 4;
    }

    /**
     * Plain accessors follow. Array and effect getters and setters pass references without
     * copying, so changes made through a returned array change this config.
     */
    public int getGainMode() {
        return gainMode;
    }

    /**
     * Changing gainMode here does not update the sound effect's normal mode, which is set only
     * during parsing.
     */
    public void setGainMode(int currentMode) {
        this.gainMode = currentMode;
    }

    public int getBandNum() {
        return bandNum;
    }

    /**
     * convert2Payload writes this value as-is to byte 1, while the parameter array lengths, not
     * this value, decide the written layout.
     */
    public void setBandNum(int bandNum) {
        this.bandNum = bandNum;
    }

    public int getLeftVolume() {
        return leftVolume;
    }

    public void setLeftVolume(int leftVolume) {
        this.leftVolume = leftVolume;
    }

    public int getRightVolume() {
        return rightVolume;
    }

    public void setRightVolume(int rightVolume) {
        this.rightVolume = rightVolume;
    }

    public int[] getLeftParam() {
        return leftParam;
    }

    public void setLeftParam(int[] leftParam) {
        this.leftParam = leftParam;
    }

    public int[] getRightParam() {
        return rightParam;
    }

    public void setRightParam(int[] rightParam) {
        this.rightParam = rightParam;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }


    public SoundEffect getSoundEffect() {
        return soundEffect;
    }

    public void setSoundEffect(SoundEffect soundEffect) {
        this.soundEffect = soundEffect;
    }

    public NoiseReductionEffect getNrEffect() {
        return nrEffect;
    }

    public void setNrEffect(NoiseReductionEffect nrEffect) {
        this.nrEffect = nrEffect;
    }

    public OwnVoiceReduction getOvp() {
        return ovp;
    }

    public void setOvp(OwnVoiceReduction ovp) {
        this.ovp = ovp;
    }

    public BeamformingEffect getBfEffect() {
        return bfEffect;
    }

    public void setBfEffect(BeamformingEffect bfEffect) {
        this.bfEffect = bfEffect;
    }

    public WindNoiseReduction getWindNoiseReduction() {
        return windNoiseReduction;
    }

    public void setWindNoiseReduction(WindNoiseReduction windNoiseReduction) {
        this.windNoiseReduction = windNoiseReduction;
    }

    public ImpulseNoiseReduction getImpulseNoiseReduction() {
        return impulseNoiseReduction;
    }

    public void setImpulseNoiseReduction(ImpulseNoiseReduction impulseNoiseReduction) {
        this.impulseNoiseReduction = impulseNoiseReduction;
    }

    public RealNaturalSound getRealNaturalSound() {
        return realNaturalSound;
    }

    public void setRealNaturalSound(RealNaturalSound realNaturalSound) {
        this.realNaturalSound = realNaturalSound;
    }

    public OutputLimiter getOutputLimiter() {
        return outputLimiter;
    }

    public void setOutputLimiter(OutputLimiter outputLimiter) {
        this.outputLimiter = outputLimiter;
    }

    public AdaptiveBeamForming getAdaptiveBeamForming() {
        return adaptiveBeamForming;
    }

    public void setAdaptiveBeamForming(AdaptiveBeamForming adaptiveBeamForming) {
        this.adaptiveBeamForming = adaptiveBeamForming;
    }

    public OwnVoiceProcessing getOwnVoiceProcessing() {
        return ownVoiceProcessing;
    }

    public void setOwnVoiceProcessing(OwnVoiceProcessing ownVoiceProcessing) {
        this.ownVoiceProcessing = ownVoiceProcessing;
    }

    /**
     * volumeSync is never read from or written to the tool data; parsing leaves it false and only
     * setters change it.
     */
    public boolean isVolumeSync() {
        return volumeSync;
    }

    public void setVolumeSync(boolean volumeSync) {
        this.volumeSync = volumeSync;
    }

    /**
     * Each field line starts with a comma, the first one included, and volumeSync is left out.
     */
    @Override
    public String toString() {
        return "ProgramConfigInfo{" + "\n" +
                ", mGainMode=" + gainMode + "\n" +
                ", mBandNum=" + bandNum + "\n" +
                ", mLeftVolume=" + leftVolume + "\n" +
                ", mRightVolume=" + rightVolume + "\n" +
                ", mLeftParam=" + Arrays.toString(leftParam) + "\n" +
                ", mRightParam=" + Arrays.toString(rightParam) + "\n" +
                ", mBalance=" + balance + "\n" +
                ", mSoundEffect=" + soundEffect + "\n" +
                ", mNrEffect=" + nrEffect + "\n" +
                ", mOvp=" + ovp + "\n" +
                ", mBfEffect=" + bfEffect + "\n" +
                ", mWindNoiseReduction=" + windNoiseReduction + "\n" +
                ", mImpulseNoiseReduction=" + impulseNoiseReduction + "\n" +
                ", mRealNaturalSound=" + realNaturalSound + "\n" +
                ", mOutputLimiter=" + outputLimiter + "\n" +
                ", mAdaptiveBeamForming=" + adaptiveBeamForming + "\n" +
                ", mOwnVoiceProcessing=" + ownVoiceProcessing + "}";
    }
}
