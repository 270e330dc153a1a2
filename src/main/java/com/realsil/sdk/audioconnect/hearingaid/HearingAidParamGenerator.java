/*
 * Builds the byte payloads that configure a hearing-aid device: effect parameters for one program,
 * volume and balance data, hearing-compensation settings, hearing-test audio-track commands,
 * preset switches and DSP gain. The public generate* methods check their input, clone the
 * ProgramConfigInfo held by the HearingAidDeviceInfo singleton, change one setting on the clone
 * and pass it to a matching build* method. Each build* method first records the config it was
 * given, either back into HearingAidDeviceInfo or into lastConfigInfo depending on syncDeviceInfo.
 * It then gets a per-effect payload from a native generator and has H2dParamGenerator wrap it
 * together with the public payload from convert2Payload. The native wrappers write into a
 * 1024-byte scratch buffer and return a length, and only that many leading bytes are returned,
 * while invalid input makes a generate* method log an error and return null.
 */
package com.realsil.sdk.audioconnect.hearingaid;

import android.util.Log;
import android.util.SparseIntArray;

import com.realsil.sdk.audioconnect.hearingaid.algorithm.AdaptiveBeamForming;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.BeamformingEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.GraphicEqConfiguration;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.H2dParamGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.ImpulseNoiseReduction;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.NoiseReductionEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OutputLimiter;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OwnVoiceProcessing;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OwnVoiceReduction;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.RealNaturalSound;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type10PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type11PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type12PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type14PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type16PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type4PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type5PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type64PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type65PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type6PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.WdrcPayloadGeneratorProxy;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.WindNoiseReduction;
import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramConfigInfo;
import com.realsil.sdk.audioconnect.hearingaid.hearing.HearingCompensationUtil;
import com.realsil.sdk.audioconnect.hearingaid.hearing.HearingTestExecutor;
import com.realsil.sdk.audioconnect.hearingaid.hearing.HearingTestOptions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Locale;

/**
 * for generate HA parameters
 */
public class HearingAidParamGenerator {

    /**
     * Log tag shared by every Log call in this class.
     */
    public static final String TAG = "HAParamGenerator";
    /**
     * Gates the debug logging, including the hex dump of each built payload; as a mutable static
     * it switches logging for all callers at once, while error logs and some warnings are written
     * regardless of it.
     */
    public static boolean DEBUG = true;

    /**
     * Singleton holder read by getInstance; it is volatile so that a thread seeing a non-null
     * reference also sees the fully constructed object, which the double-checked locking there
     * relies on.
     */
    public static volatile HearingAidParamGenerator instance;
    /**
     * whether the used config info is stored in the shared device info
     */
    public static boolean syncDeviceInfo = true;
    /**
     * 最近一次生成参数时使用的配置信息（未同步到设备信息时）
     */
    public ProgramConfigInfo lastConfigInfo;

    /**
     * Formats a payload as hex for the debug logs by delegating to
     * HearingAidUtil.convertHexByteArrToStr.
     */
    public static String bytes2HexWithSeparate(byte[] data) {
        return HearingAidUtil.convertHexByteArrToStr(data);
    }

    /**
     * Creates the single instance lazily with double-checked locking: the unlocked first check
     * keeps later calls free of the lock, and the second check inside the class lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static HearingAidParamGenerator getInstance(){
        if (instance == null){
            synchronized (HearingAidParamGenerator.class){
                if (instance == null){
                    instance = new HearingAidParamGenerator();
                }
            }
        }

        return instance;
    }

    /**
     * Holds the config of the most recent build* call only while syncDeviceInfo is false; while it
     * is true the build* methods write to HearingAidDeviceInfo instead, and this keeps whatever it
     * held before, which is null if it was never set.
     */
    public ProgramConfigInfo getLastConfigInfo() {
        return lastConfigInfo;
    }

    /**
     * Works out the DSP gain for one test tone from the options held by HearingTestExecutor,
     * reading only the left-ear speaker response table, and returns -10000 when the options, the
     * response table or the response at freq are missing.
     */
    public int calculateRealDspGain(int cmdTypeVolume, int freq, int testGain, int measureVolume) {
        if (DEBUG) {
            Log.d(TAG, String.format(Locale.getDefault(), "playVol: %d, playFreq: %d, testGain: %d, measureVol: %d", cmdTypeVolume, freq, testGain, measureVolume));
        }

        // Gain contributed outside the DSP: the measured level minus the commanded volume and the
        // test gain. Example: measureVolume 90, cmdTypeVolume 60 and testGain 10 give phoneGain
        // 20.
        int phoneGain = measureVolume - cmdTypeVolume - testGain;
        HearingTestOptions mOptions = HearingTestExecutor.getInstance().getHearingTestOptions();
        if (mOptions == null) {
            Log.e(TAG, "hearing test options is null");
            return -10000;
        }

        // Upper hearing threshold in dB HL that the test options allow; it becomes the DSP's
        // highest output level below.
        int maxCapability = mOptions.getMaxMeasureHearingThreshold();

        SparseIntArray spkResp = mOptions.getLeftEarSpkResponse();
        if (spkResp == null || spkResp.size() == 0){
            Log.e(TAG, "The input spk response value cannot be null");
            return -10000;
        }

        if (DEBUG){
            Log.d(TAG, "spkResp: " + spkResp);
        }

        // A default of 0 doubles as "absent", so a frequency whose stored response is exactly 0 is
        // rejected the same way as a frequency that is not in the table.
        int freqSpkResp = spkResp.get(freq, 0);
        if (freqSpkResp == 0){
            Log.e(TAG, "no response value in specified freq: " + freq);
            return -10000;
        }

        SparseIntArray zeroLevel = mOptions.getHearingZeroLevel();
        if (DEBUG){
            Log.d(TAG, "zeroLel: " + zeroLevel);
        }
        // SparseIntArray.get returns 0 for a frequency with no entry, and that 0 is then used as
        // the zero level.
        int freqZeroLevel = zeroLevel.get(freq);
        // Converts the maximum threshold from dB HL to dB SPL with this frequency's zero level,
        // then subtracts the speaker response to get the highest level the DSP can drive.
        int dspMaxVol = HearingAidUtil.dbHL2dbSPL(maxCapability, freqZeroLevel) - freqSpkResp;

        // Example: if dbHL2dbSPL yields 100 and freqSpkResp is 30, dspMaxVol is 70, and with
        // phoneGain 20 the returned gain is 50.
        int realDspGain = dspMaxVol - phoneGain;
        if (DEBUG){
            Log.d(TAG, String.format(Locale.getDefault(), "phoneGain: %d, maxCapability: %d, freqSpkResp: %d, freqZeroLevel: %d, dspMaxVol: %d, realDspGain: %d",
                    phoneGain, maxCapability, freqSpkResp, freqZeroLevel, dspMaxVol, realDspGain)
            );
        }
        return realDspGain;
    }

    /**
     * Builds the WDRC effect payload for both ears from gain mode, per-ear volume, balance and
     * per-ear EQ values; the volume, balance, EQ and gain-mode generate* methods all end here.
     */
    public final byte[] buildWdrcEffectPayload(ProgramConfigInfo info){
        // With syncDeviceInfo true the config becomes the shared one in HearingAidDeviceInfo, so
        // the next generate* call clones it and changes build on each other; with false it is kept
        // only in lastConfigInfo, and later generate* calls keep cloning the unchanged shared
        // config.
        if (syncDeviceInfo) {
            HearingAidDeviceInfo.getInstance().setProgramConfigInfo(info);
        } else {
            lastConfigInfo = info;
        }

        int gainMode = info.getGainMode();
        int balance = info.getBalance();

        int[] leftEqParam = info.getLeftParam();
        int[] rightEqParam = info.getRightParam();
        // The public payload is derived from the whole config and is sent next to the per-ear
        // data.
        byte[] publicPayload = info.convert2Payload();

        byte[] leftWdrcPayload = WdrcPayloadGeneratorProxy.generate_wdrc_payload(gainMode, info.getLeftVolume(), balance, leftEqParam);
        // The right ear gets the complement of the balance: balance 30 passes 30 for the left call
        // and 70 for the right, and 50 passes 50 to both.
        byte[] rightWdrcPayload = WdrcPayloadGeneratorProxy.generate_wdrc_payload(gainMode, info.getRightVolume(), 100 - balance, rightEqParam);

        // Scratch buffer the native call fills; it returns how many bytes it wrote. Effect type 7
        // is the one passed for WDRC payloads.
        byte[] payload = new byte[1024];
        int len = H2dParamGenerator.native_generate_ha_effect_params(
                7, leftWdrcPayload, rightWdrcPayload, publicPayload, payload);
        // Trims to the returned length so callers get only the written bytes rather than the whole
        // 1024-byte buffer.
        byte[] retPayload = new byte[len];
        System.arraycopy(payload, 0, retPayload, 0, len);
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(retPayload));
        }
        return retPayload;
    }

    /**
     * Builds the HA data payload with volume and balance for each ear, used by
     * generateHaVolumeAdjustParam and generateHaBalanceAdjustParam.
     */
    public final byte[] buildHaDataAdjustPayload(ProgramConfigInfo info){
        // Records the config in the same way as buildWdrcEffectPayload, so generate* calls after
        // this one see the new volume or balance only while syncDeviceInfo is true.
        if (syncDeviceInfo) {
            HearingAidDeviceInfo.getInstance().setProgramConfigInfo(info);
        } else {
            lastConfigInfo = info;
        }

        // Each ear gets 4 bytes: its volume at index 0, the balance at index 1 and zeros at
        // indices 2 and 3. Values from 0 to 100 fit in a byte without change.
        byte[] leftPayload = new byte[4];
        leftPayload[0] = (byte) info.getLeftVolume();
        leftPayload[1] = (byte) info.getBalance();
        byte[] rightPayload = new byte[4];
        rightPayload[0] = (byte) info.getRightVolume();
        // Unlike the WDRC builder, both ears carry the same balance value here rather than
        // complementary ones.
        rightPayload[1] = (byte) info.getBalance();
        byte[] publicPayload = info.convert2Payload();

        byte[] payload = new byte[1024];
        // Data payloads go through native_generate_ha_data_params with type 4 instead of the
        // effect wrapper used by the other builders.
        int len = H2dParamGenerator.native_generate_ha_data_params(4, leftPayload, rightPayload, publicPayload, payload);
        byte[] retPayload = new byte[len];
        System.arraycopy(payload, 0, retPayload, 0, len);

        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(retPayload));
        }
        return retPayload;
    }

    /**
     * Builds the noise-reduction effect payload from the config's NR settings, after recording the
     * config as every build* method does.
     */
    public final byte[] buildNoiseReductionPayload(ProgramConfigInfo info){
        if (syncDeviceInfo) {
            HearingAidDeviceInfo.getInstance().setProgramConfigInfo(info);
        } else {
            lastConfigInfo = info;
        }

        // One type payload serves both ears: it is passed as the left and the right argument
        // below, and the effect number 4 given to the wrapper is the same number as its generator.
        byte[] typePayload = Type4PayloadGenerator.native_generate_type4_payload(info.getNrEffect());
        byte[] publicPayload = info.convert2Payload();

        byte[] payload = new byte[1024];
        int len = H2dParamGenerator.native_generate_ha_effect_params(
                4, typePayload, typePayload, publicPayload, payload);
        byte[] retPayload = new byte[len];
        System.arraycopy(payload, 0, retPayload, 0, len);
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(retPayload));
        }
        return retPayload;
    }

    /**
     * Builds the type 5 effect payload from the config's getOvp settings; the
     * generateOwnVoiceProcessingParam overloads taking a level, a flag or an OwnVoiceReduction all
     * end here.
     */
    public final byte[] buildOwnVoiceReductionPayload(ProgramConfigInfo info){
        if (syncDeviceInfo) {
            HearingAidDeviceInfo.getInstance().setProgramConfigInfo(info);
        } else {
            lastConfigInfo = info;
        }

        byte[] typePayload = Type5PayloadGenerator.native_generate_type5_payload(info.getOvp());
        byte[] publicPayload = info.convert2Payload();

        byte[] payload = new byte[1024];
        // The same type 5 bytes are passed for both ears.
        int len = H2dParamGenerator.native_generate_ha_effect_params(
                5, typePayload, typePayload, publicPayload, payload);
        byte[] retPayload = new byte[len];
        System.arraycopy(payload, 0, retPayload, 0, len);
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(retPayload));
        }
        return retPayload;
    }

    /**
     * Builds the beamforming effect payload from getBfEffect with the type 6 generator, using it
     * for both ears.
     */
    public final byte[] buildBeamformingPayload(ProgramConfigInfo info){
        if (syncDeviceInfo) {
            HearingAidDeviceInfo.getInstance().setProgramConfigInfo(info);
        } else {
            lastConfigInfo = info;
        }

        byte[] typePayload = Type6PayloadGenerator.native_generate_type6_payload(info.getBfEffect());
        byte[] publicPayload = info.convert2Payload();

        byte[] payload = new byte[1024];
        // Effect number 6, matching the generator used above.
        int len = H2dParamGenerator.native_generate_ha_effect_params(
                6, typePayload, typePayload, publicPayload, payload);
        byte[] retPayload = new byte[len];
        System.arraycopy(payload, 0, retPayload, 0, len);
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(retPayload));
        }
        return retPayload;
    }

    /**
     * Builds the output limiter effect payload with the type 10 generator; the same bytes go to
     * both ears.
     */
    public final byte[] buildOutputLimiterPayload(ProgramConfigInfo info){
        if (syncDeviceInfo) {
            HearingAidDeviceInfo.getInstance().setProgramConfigInfo(info);
        } else {
            lastConfigInfo = info;
        }

        byte[] typePayload = Type10PayloadGenerator.native_generate_type10_payload(info.getOutputLimiter());
        byte[] publicPayload = info.convert2Payload();

        byte[] payload = new byte[1024];
        // Effect number 10, matching the generator used above.
        int len = H2dParamGenerator.native_generate_ha_effect_params(
                10, typePayload, typePayload, publicPayload, payload);
        byte[] retPayload = new byte[len];
        System.arraycopy(payload, 0, retPayload, 0, len);
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(retPayload));
        }
        return retPayload;
    }

    /**
     * Builds the wind-noise-reduction effect payload with the type 11 generator; the same bytes go
     * to both ears.
     */
    public final byte[] buildWindNoiseReductionPayload(ProgramConfigInfo info){
        if (syncDeviceInfo) {
            HearingAidDeviceInfo.getInstance().setProgramConfigInfo(info);
        } else {
            lastConfigInfo = info;
        }

        byte[] typePayload = Type11PayloadGenerator.native_generate_type11_payload(info.getWindNoiseReduction());
        byte[] publicPayload = info.convert2Payload();

        byte[] payload = new byte[1024];
        // Effect number 11, matching the generator used above.
        int len = H2dParamGenerator.native_generate_ha_effect_params(
                11, typePayload, typePayload, publicPayload, payload);
        byte[] retPayload = new byte[len];
        System.arraycopy(payload, 0, retPayload, 0, len);
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(retPayload));
        }
        return retPayload;
    }

    /**
     * Builds the impulse-noise-reduction effect payload with the type 12 generator; the intensity,
     * sensitivity, flag and object generate* variants all end here.
     */
    public final byte[] buildImpulseNoiseReductionPayload(ProgramConfigInfo info){
        if (syncDeviceInfo) {
            HearingAidDeviceInfo.getInstance().setProgramConfigInfo(info);
        } else {
            lastConfigInfo = info;
        }

        byte[] typePayload = Type12PayloadGenerator.native_generate_type12_payload(info.getImpulseNoiseReduction());
        byte[] publicPayload = info.convert2Payload();

        byte[] payload = new byte[1024];
        // Effect number 12, with one payload for both ears.
        int len = H2dParamGenerator.native_generate_ha_effect_params(
                12, typePayload, typePayload, publicPayload, payload);
        byte[] retPayload = new byte[len];
        System.arraycopy(payload, 0, retPayload, 0, len);
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(retPayload));
        }
        return retPayload;
    }

    /**
     * Builds the real-natural-sound effect payload with the type 14 generator; the same bytes go
     * to both ears.
     */
    public final byte[] buildRealNaturalSoundPayload(ProgramConfigInfo info){
        if (syncDeviceInfo) {
            HearingAidDeviceInfo.getInstance().setProgramConfigInfo(info);
        } else {
            lastConfigInfo = info;
        }

        byte[] typePayload = Type14PayloadGenerator.native_generate_type14_payload(info.getRealNaturalSound());
        byte[] publicPayload = info.convert2Payload();

        byte[] payload = new byte[1024];
        // Effect number 14, matching the generator used above.
        int len = H2dParamGenerator.native_generate_ha_effect_params(
                14, typePayload, typePayload, publicPayload, payload);
        byte[] retPayload = new byte[len];
        System.arraycopy(payload, 0, retPayload, 0, len);
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(retPayload));
        }
        return retPayload;
    }

    /**
     * Builds the adaptive beamforming effect payload with the type 64 generator; the mode,
     * suppression, width and object generate* variants all end here.
     */
    public final byte[] buildAdaptiveBeamFormingPayload(ProgramConfigInfo info){
        if (syncDeviceInfo) {
            HearingAidDeviceInfo.getInstance().setProgramConfigInfo(info);
        } else {
            lastConfigInfo = info;
        }

        byte[] typePayload = Type64PayloadGenerator.native_generate_type64_payload(info.getAdaptiveBeamForming());
        byte[] publicPayload = info.convert2Payload();

        byte[] payload = new byte[1024];
        // Effect number 64, with one payload for both ears.
        int len = H2dParamGenerator.native_generate_ha_effect_params(
                64, typePayload, typePayload, publicPayload, payload);
        byte[] retPayload = new byte[len];
        System.arraycopy(payload, 0, retPayload, 0, len);
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(retPayload));
        }
        return retPayload;
    }

    /**
     * Builds the type 65 effect payload from getOwnVoiceProcessing, which is a different config
     * field from the getOvp settings used by the type 5 builder.
     */
    public final byte[] buildOwnVoiceProcessingPayload(ProgramConfigInfo info){
        if (syncDeviceInfo) {
            HearingAidDeviceInfo.getInstance().setProgramConfigInfo(info);
        } else {
            lastConfigInfo = info;
        }

        byte[] typePayload = Type65PayloadGenerator.native_generate_type65_payload(info.getOwnVoiceProcessing());
        byte[] publicPayload = info.convert2Payload();

        byte[] payload = new byte[1024];
        // Effect number 65, with one payload for both ears.
        int len = H2dParamGenerator.native_generate_ha_effect_params(
                65, typePayload, typePayload, publicPayload, payload);
        byte[] retPayload = new byte[len];
        System.arraycopy(payload, 0, retPayload, 0, len);
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(retPayload));
        }
        return retPayload;
    }

    /**
     * build effect params of type 0 with the given left and right payloads
     */
    public final byte[] buildEffectPayload(ProgramConfigInfo info, byte[] leftPayload, byte[] rightPayload){
        // Records the config like the other builders, even though the per-ear bytes come from the
        // caller and only the public payload is derived from info.
        if (syncDeviceInfo) {
            HearingAidDeviceInfo.getInstance().setProgramConfigInfo(info);
        } else {
            lastConfigInfo = info;
        }

        byte[] publicPayload = info.convert2Payload();

        byte[] payload = new byte[1024];
        // Effect type 0, with the caller's left and right payloads passed through unchanged.
        int len = H2dParamGenerator.native_generate_ha_effect_params(
                0, leftPayload, rightPayload, publicPayload, payload);
        byte[] retPayload = new byte[len];
        System.arraycopy(payload, 0, retPayload, 0, len);
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(retPayload));
        }
        return retPayload;
    }

    /**
     * get the tool data size in bytes, 64 or 128
     */
    public int getAppToolDataSize() {
        // Reads the size stored through setAppToolDataSize in HearingAidDeviceInfo.
        return HearingAidDeviceInfo.getInstance().getAppToolDataSize();
    }

    /**
     * get changed hearing aid Graphic Equalization Configuration of the headset, such as band channel numbers, max param value.
     */
    public GraphicEqConfiguration getGraphicEqConfiguration() {
        // Returns the EQ configuration whose channel number the graphic EQ generate* methods
        // require input lengths to match.
        return HearingAidDeviceInfo.getInstance().getGraphicEqConfiguration();
    }

    /**
     * get the changed program info of the connected device
     */
    public ProgramConfigInfo getProgramConfigInfo() {
        // Returns the shared config that every generate* method clones as its starting point;
        // build* calls replace it while syncDeviceInfo is true.
        return HearingAidDeviceInfo.getInstance().getProgramConfigInfo();
    }

    /**
     * generate hearing compensation param
     *
     * @param isEnable      set hearing loss compensation enable or disable
     * @param leftHearingLoss 左耳形式耳朵对不同频率下dBHL的值
     * @param rightHearingLoss 右耳形式耳朵对不同频率下dBHL的值
     *
     * @return payload User action data
     */
    public synchronized byte[] generateEnableOrDisableHearingCompParam(boolean isEnable,
                                                         SparseIntArray leftHearingLoss, SparseIntArray rightHearingLoss){
        // Delegates with the gain offset disabled and an offset of 0.0.
        return generateEnableOrDisableHearingCompParam(isEnable, leftHearingLoss, rightHearingLoss, false, 0.0);
    }

    /**
     * generate hearing compensation param
     *
     * @param isEnable         set hearing loss compensation enable or disable
     * @param leftHearingLoss  左耳形式耳朵对不同频率下dbHL的值
     * @param rightHearingLoss 右耳形式耳朵对不同频率下dbHL的值
     * @param enableGainOffset enable gain offset
     * @param gainOffset       If @param enableGainOffset is true, this gain offset value will be applied
     *
     * @return payload User action data
     */
    public synchronized byte[] generateEnableOrDisableHearingCompParam(boolean isEnable,
                                                                       SparseIntArray leftHearingLoss,
                                                                       SparseIntArray rightHearingLoss,
                                                                       boolean enableGainOffset, double gainOffset){
        Log.w(TAG, "generateHearingCompParam, apply: " + isEnable);

        // A null or empty table counts as size 0 for that ear; the method fails only when both
        // ears have no data, so data for one ear alone is enough.
        int leftSize = 0;
        if (leftHearingLoss != null){
            leftSize = leftHearingLoss.size();
        }
        int rightSize = 0;
        if (rightHearingLoss != null){
            rightSize = rightHearingLoss.size();
        }

        if (leftSize == 0 && rightSize == 0){
            Log.e(TAG, "at least one set of hearing loss param is required");
            return null;
        }

        // Stays null when the left ear has no data, and buildSetParamCmd then receives null for
        // the left side.
        byte[] leftParam = null;
        if (leftSize > 0){
            // Splits the table into parallel arrays in key order, which SparseIntArray keeps
            // ascending: entries 1000→35 and 500→20 give freq [500.0, 1000.0] and threshold [20.0,
            // 35.0].
            double[] freq = new double[leftSize];
            double[] threshold = new double[leftSize];
            for (int i=0; i<leftSize; i++){
                freq[i] = leftHearingLoss.keyAt(i);
                threshold[i] = leftHearingLoss.valueAt(i);
            }

            if (DEBUG){
                Log.d(TAG, "[LEFT]: freq: " + Arrays.toString(freq) + ", \n threshold: " + Arrays.toString(threshold));
            }

            // HearingCompensationUtil applies the enable flag and gain offset to this ear's
            // thresholds and returns its parameter bytes.
            leftParam = HearingCompensationUtil.calculateHaCompensationResult(isEnable, freq, threshold,
                    enableGainOffset, gainOffset);
        }

        // The right ear repeats the left branch with the same flag and offset, and stays null when
        // it has no data.
        byte[] rightParam = null;
        if (rightSize > 0){
            double[] freq = new double[rightSize];
            double[] threshold = new double[rightSize];
            for (int i=0; i<rightSize; i++){
                freq[i] = rightHearingLoss.keyAt(i);
                threshold[i] = rightHearingLoss.valueAt(i);
            }

            if (DEBUG){
                Log.d(TAG, "[RIGHT]: freq: " + Arrays.toString(freq) + ", \n threshold: " + Arrays.toString(threshold));
            }

            rightParam = HearingCompensationUtil.calculateHaCompensationResult(isEnable, freq, threshold,
                    enableGainOffset, gainOffset);
        }

        if (DEBUG){
            Log.w(TAG, "enableGainOffset: " + enableGainOffset + ", gainOffset: " + gainOffset);
        }
        // Set type 0 wraps both ears' compensation bytes into one set-param command.
        return buildSetParamCmd(0, leftParam, rightParam);
    }

    /**
     * generate create audio track param
     */
    public synchronized byte[] generateCreateAudioTrackParam() {
        // Hearing-test command 0 with no payload; the native call fills the buffer and returns the
        // length it used.
        byte[] res = new byte[1024];
        int len = H2dParamGenerator.native_generate_ha_hearing_test_cmd(
                (byte) 0, null, res);
        byte[] payload = new byte[len];
        System.arraycopy(res, 0, payload, 0, len);
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(payload));
        }
        return payload;
    }

    /**
     * generate destroy audio track param
     */
    public synchronized byte[] generateDestroyAudioTrackParam() {
        // Hearing-test command 4 with no payload, trimmed in the same way.
        byte[] res = new byte[1024];
        int len = H2dParamGenerator.native_generate_ha_hearing_test_cmd(
                (byte) 4, null, res);
        byte[] payload = new byte[len];
        System.arraycopy(res, 0, payload, 0, len);
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(payload));
        }
        return payload;
    }

    /**
     * generate start audio track param
     */
    public synchronized byte[] generateStartAudioTrackParam() {
        // Hearing-test command 2 with no payload, trimmed in the same way.
        byte[] res = new byte[1024];
        int len = H2dParamGenerator.native_generate_ha_hearing_test_cmd(
                (byte) 2, null, res);
        byte[] payload = new byte[len];
        System.arraycopy(res, 0, payload, 0, len);
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(payload));
        }
        return payload;
    }

    /**
     * generate stop audio track param
     */
    public synchronized byte[] generateStopAudioTrackParam() {
        // Hearing-test command 3 with no payload, trimmed in the same way.
        byte[] res = new byte[1024];
        int len = H2dParamGenerator.native_generate_ha_hearing_test_cmd(
                (byte) 3, null, res);
        byte[] payload = new byte[len];
        System.arraycopy(res, 0, payload, 0, len);
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(payload));
        }
        return payload;
    }

    /**
     * generate set audio track param
     */
    public synchronized byte[] generateSetAudioTrackParam(int playVol, int playFreq, int playTimeMS) {
        // Only command 1 carries data: a 6-byte payload of three little-endian 16-bit fields.
        byte[] res = new byte[1024];
        byte[] payload = new byte[6];
        ByteBuffer payloadBuffer = ByteBuffer.wrap(payload);
        payloadBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // playVol sits at offset 0, playFreq at 2 and playTimeMS at 4. Example: 50, 1000 and 500
        // give the bytes 32 00 E8 03 F4 01. Each value is cast to short, so only its low 16 bits
        // are kept.
        payloadBuffer.putShort((short) playVol);
        payloadBuffer.putShort(2, (short) playFreq);
        payloadBuffer.putShort(4, (short) playTimeMS);

        int len = H2dParamGenerator.native_generate_ha_hearing_test_cmd(
                (byte) 1, payload, res);
        byte[] retBytes = new byte[len];
        System.arraycopy(res, 0, retBytes, 0, len);
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(retBytes));
        }
        return retBytes;
    }

    /**
     * Wraps left and right parameter bytes under a set type into one set-param command; the
     * hearing-compensation generator calls it with set type 0 and may pass null for an ear without
     * data.
     */
    public final byte[] buildSetParamCmd(int setType, byte[] leftParam, byte[] rightParam){
        byte[] res = new byte[1024];
        int len = H2dParamGenerator.native_generate_ha_set_param_cmd(setType, leftParam, rightParam, res);
        byte[] retBytes = new byte[len];
        System.arraycopy(res, 0, retBytes, 0, len);
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(retBytes));
        }
        return retBytes;
    }


    /**
     * set the tool data size
     *
     * @param size This parameters should be 64 or 128
     */
    public synchronized void setAppToolDataSize(int size) {
        // Only 64 or 128 are stored; any other value is logged and the stored size stays as it
        // was.
        if (size == 64
                || size == 128) {
            Log.w(TAG, "app tool data size has changed to: " + size);
            HearingAidDeviceInfo.getInstance().setAppToolDataSize(size);
        } else {
            Log.e(TAG, "un-support tool data size value: " + size);
        }
    }

    /**
     * set hearing aid Graphic Equalization Configuration of the headset, such as band channel numbers, max param value.
     */
    public synchronized void setGraphicEqConfiguration(GraphicEqConfiguration configuration) {
        // Sets the band count that the graphic EQ generate* methods compare input arrays against,
        // so it must be called before sending a different number of bands.
        HearingAidDeviceInfo.getInstance().setGraphicEqConfiguration(configuration);
    }

    /**
     * record the program info of the connected device
     *
     * @param configInfo program config info
     */
    public synchronized void setProgramConfigInfo(ProgramConfigInfo configInfo) {
        // Replaces the shared config that the generate* methods clone from, without building any
        // payload.
        HearingAidDeviceInfo.getInstance().setProgramConfigInfo(configInfo);
    }

    /**
     * switch preset scenario param
     *
     * @param scenarioId    preset scenario id, must not be negative
     * @return payload User action data
     */
    public byte[] generateSwitchPresetScenarioParam(byte scenarioId){
        // scenarioId is a signed byte, so the accepted ids are 0 to 127.
        if (scenarioId < 0){
            Log.e(TAG, "generate fail, invalid scenario id: " + scenarioId);
            return null;
        }

        // Two-byte payload: a fixed leading 2 followed by the id, built here directly without any
        // native wrapper.
        byte[] payload = new byte[]{2, scenarioId};
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(payload));
        }
        return payload;
    }

    /**
     * generate setDspGain param
     *
     * @param value DSP Gain
     * @return payload User action data
     */
    public synchronized byte[] generateSetDspGainParam(int value) {
        // Scales the gain by 128 before the cast to short: 3 becomes 384 and -2 becomes -256.
        // Inputs from -256 to 255 fit, while larger magnitudes wrap in the cast, so 256 gives
        // -32768.
        short val = (short) (value * 128);
        if (DEBUG){
            Log.d(TAG, "set dsp gain: " + value + ", value: " + val);
        }
        // The same value is given for both arguments, and the result is wrapped as vendor data
        // rather than as an effect parameter.
        byte[] typePayload = Type16PayloadGenerator.native_generate_dsp_gain_payload(val, val);
        byte[] payload = new byte[1024];
        int len = H2dParamGenerator.native_generate_vendor_payload_data(typePayload, payload);
        byte[] retPayload = new byte[len];
        System.arraycopy(payload, 0, retPayload, 0, len);
        if (DEBUG) {
            Log.d(TAG, bytes2HexWithSeparate(retPayload));
        }
        return retPayload;
    }

    /**
     * generate environment volume param
     *
     * @param volume  0-100音量
     * @param setType 0LEFT/1RIGHT/2BOTH: the set type
     * @return payload User action data
     */
    public synchronized byte[] generateEnvironmentVolumeParam(int volume, int setType){
        // Volume must be 0 to 100 and set type 0 for left, 1 for right or 2 for both; either out
        // of range returns null before any config is cloned or recorded.
        if (volume < 0 || volume > 100){
            Log.e(TAG, "invalid volume value: " + volume);
            return null;
        }

        if (setType < 0 || setType > 2){
            Log.e(TAG, "invalid set type: " +setType);
            return null;
        }

        // Starts from a clone of the shared config so that only the volume differs;
        // buildWdrcEffectPayload then records the clone according to syncDeviceInfo.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        if (setType == 0){
            config.setLeftVolume(volume);
        } else if (setType == 1){
            config.setRightVolume(volume);
        } else {
            config.setLeftVolume(volume);
            config.setRightVolume(volume);
        }
        // Goes through the WDRC effect builder, while generateHaVolumeAdjustParam sets the same
        // volumes but goes through the data-adjust builder.
        return buildWdrcEffectPayload(config);
    }

    /**
     * generate balance param
     *
     * @param value 0-100平衡值
     * @return payload User action data
     */
    public synchronized byte[] generateBalanceParam(int value){
        // Balance outside 0 to 100 returns null before the shared config is cloned.
        if (value < 0 || value > 100){
            Log.e(TAG, "invalid balance value: " + value);
            return null;
        }

        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        // A single balance is stored; the WDRC builder passes it to the left ear and 100 minus it
        // to the right, so 70 becomes 70 and 30.
        config.setBalance(value);
        return buildWdrcEffectPayload(config);
    }

    /**
     * generate HA balance adjust param
     *
     * @param balance 0-100平衡值
     * @return payload User action data
     */
    public synchronized byte[] generateHaBalanceAdjustParam(int balance){
        // Same range as generateBalanceParam, but the result comes from the data-adjust builder.
        if (balance < 0 || balance > 100){
            Log.e(TAG, "invalid balance param: " + balance);
            return null;
        }

        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.setBalance(balance);
        // The data-adjust builder writes this balance unchanged into both ears' payloads.
        return buildHaDataAdjustPayload(config);
    }

    /**
     * generate HA volume adjust param
     *
     * @param volume  0-100音量
     * @param setType 0LEFT/1RIGHT/2BOTH: the set type
     * @return payload User action data
     */
    public synchronized byte[] generateHaVolumeAdjustParam(int volume, int setType){
        // Same volume range and set types as generateEnvironmentVolumeParam; only the builder used
        // at the end differs.
        if (volume < 0 || volume > 100){
            Log.e(TAG, "invalid volume param: " + volume);
            return null;
        }

        if (setType < 0 || setType > 2){
            Log.e(TAG, "invalid set type: " + setType);
            return null;
        }

        // Set type 2 writes the same volume to both ears.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        if (setType == 0){
            config.setLeftVolume(volume);
        } else if (setType == 1){
            config.setRightVolume(volume);
        } else {
            config.setLeftVolume(volume);
            config.setRightVolume(volume);
        }
        // The data-adjust builder puts each ear's volume into byte 0 of its 4-byte payload.
        return buildHaDataAdjustPayload(config);
    }

    /**
     * generate graphic eq value param
     *
     * @param eqLevel the graphic eq level values
     * @param setType 0LEFT/1RIGHT/2BOTH: the set type
     * @return payload User action data
     */
    public synchronized byte[] generateGraphicEqValueParam(int[] eqLevel, int setType){
        // Checks run in order: null, empty, set type, band count, then each value in 0 to 100; the
        // first failure returns null before the config is cloned.
        if (eqLevel == null){
            Log.e(TAG, "The input eq param cannot be null");
            return null;
        }

        if (eqLevel.length == 0){
            Log.e(TAG, "The length of the eq param cannot be 0");
            return null;
        }

        if (setType < 0 || setType > 2){
            Log.e(TAG, "invalid set type: " +setType);
            return null;
        }

        GraphicEqConfiguration graphicEqConfiguration = HearingAidDeviceInfo.getInstance().getGraphicEqConfiguration();
        // The input length must equal the channel number from the stored GraphicEqConfiguration;
        // calling setGraphicEqConfiguration first is the way to change it.
        if (eqLevel.length != graphicEqConfiguration.getEqChannelNumber()){
            Log.w(TAG, "The input param length is different with the configured Graphic EQ bands. " +
                    "\n If you want to support multiple graphic eq bands, please call the setGraphicEqConfiguration() method first.");
            return null;
        }

        for (int i=0; i<eqLevel.length; i++){
            int val = eqLevel[i];
            // Every band value must lie in 0 to 100; one bad value rejects the whole array.
            if (val < 0 || val > 100){
                Log.e(TAG, "invalid eq level value: " + "eqLevel[" + i + "] = " + val);
                return null;
            }
        }

        int eqLevelParamNum = eqLevel.length;
        Log.w(TAG, "current eq param len: " + eqLevelParamNum);

        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        // For a single ear the other ear's stored values are kept only when their length matches;
        // otherwise they are replaced by zeros so both arrays have equal length. Example: 8 new
        // left values with a stored right array of 6 give a right array of 8 zeros.
        if (setType == 0){

            int[] rightParam = config.getRightParam();
            if (rightParam == null){
                rightParam = new int[eqLevelParamNum];
                Log.w(TAG, "right ear eq parma has not been create, create it");
            } else if (rightParam.length != eqLevelParamNum){
                rightParam = new int[eqLevelParamNum];
                Log.w(TAG, "right ear eq parma length is different with left, clear it");
            }

            config.setLeftParam(eqLevel);
            config.setRightParam(rightParam);
        } else if (setType == 1){

            // Mirror of the left-ear branch: the left array is kept if it matches the new length,
            // otherwise replaced by zeros of that length.
            int[] leftParam = config.getLeftParam();
            if (leftParam == null){
                leftParam = new int[eqLevelParamNum];
                Log.w(TAG, "left ear eq parma has not been create, create it");
            } else if (leftParam.length != eqLevelParamNum){
                leftParam = new int[eqLevelParamNum];
                Log.w(TAG, "left ear eq parma length is different with right, clear it");
            }

            config.setLeftParam(leftParam);
            config.setRightParam(eqLevel);
        } else {
            // Set type 2 gives both ears the same input array.
            config.setLeftParam(eqLevel);
            config.setRightParam(eqLevel);
        }
        // The band count follows the input length so the config describes the arrays it now holds.
        config.setBandNum(eqLevelParamNum);
        return buildWdrcEffectPayload(config);
    }

    /**
     * generate graphic eq value param for both ears
     *
     * @param leftEqLevel  the graphic eq level values of left ear
     * @param rightEqLevel the graphic eq level values of right ear
     * @return payload User action data
     */
    public synchronized byte[] generateGraphicEqValueParam(int[] leftEqLevel, int[] rightEqLevel){
        // Both-ear variant: both arrays must be non-null and non-empty, of equal length, match the
        // configured band count, and hold only values from 0 to 100.
        if (leftEqLevel == null || rightEqLevel == null){
            Log.e(TAG, "The input left right eq param cannot be null");
            return null;
        }

        if (leftEqLevel.length == 0 || rightEqLevel.length == 0){
            Log.e(TAG, "The length of the left or right eq param cannot be 0");
            return null;
        }

        if (leftEqLevel.length != rightEqLevel.length){
            Log.e(TAG, "The number of params for the left and right ears must be the same");
            return null;
        }

        GraphicEqConfiguration graphicEqConfiguration = HearingAidDeviceInfo.getInstance().getGraphicEqConfiguration();
        if (leftEqLevel.length != graphicEqConfiguration.getEqChannelNumber()){
            Log.w(TAG, "The input param length is different with the configured Graphic EQ bands. " +
                    "\n If you want to support multiple graphic eq bands, please call the setGraphicEqConfiguration() method first.");
            return null;
        }

        // Each ear's values are checked separately so the log names the ear that failed.
        for (int i=0; i<leftEqLevel.length; i++){
            int val = leftEqLevel[i];
            if (val < 0 || val > 100){
                Log.e(TAG, "invalid left eq level value: " + "eqLevel[" + i + "] = " + val);
                return null;
            }
        }

        for (int i=0; i<rightEqLevel.length; i++){
            int val = rightEqLevel[i];
            if (val < 0 || val > 100){
                Log.e(TAG, "invalid right eq level value: " + "eqLevel[" + i + "] = " + val);
                return null;
            }
        }

        // Both arrays replace the stored ones and the band count is set from the left length,
        // which equals the right one after the checks above.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.setLeftParam(leftEqLevel);
        config.setRightParam(rightEqLevel);
        config.setBandNum(leftEqLevel.length);
        return buildWdrcEffectPayload(config);
    }

    /**
     * generate graphic eq volume balance param
     *
     * @param leftEqParam  the graphic eq level values of left ear
     * @param rightEqParam the graphic eq level values of right ear
     * @param leftVolume  0-100音量
     * @param rightVolume 0-100音量
     * @param balance 0-100平衡值
     */
    public synchronized byte[] generateEqVolumeBalanceParam(int[] leftEqParam, int[] rightEqParam,
                                              int leftVolume, int rightVolume, int balance){
        // Sets EQ, volumes and balance together in one WDRC payload; the EQ arrays pass the same
        // checks as the both-ear EQ method, though their values are not range-checked here, while
        // the volumes and balance must each lie in 0 to 100.
        if (leftEqParam == null || rightEqParam == null){
            Log.e(TAG, "The input left or right ear parameter cannot be null");
            return null;
        }

        if (leftEqParam.length == 0 || rightEqParam.length == 0){
            Log.e(TAG, "The length of the input left ear or right ear parameter cannot be 0");
            return null;
        }

        if (leftEqParam.length != rightEqParam.length){
            Log.e(TAG, "The length of the left and right ear parameters must be equal");
            return null;
        }

        GraphicEqConfiguration graphicEqConfiguration = HearingAidDeviceInfo.getInstance().getGraphicEqConfiguration();
        if (leftEqParam.length != graphicEqConfiguration.getEqChannelNumber()){
            Log.w(TAG, "The input param length is different with the configured Graphic EQ bands. " +
                    "\n If you want to support multiple graphic eq bands, please call the setGraphicEqConfiguration() method first.");
            return null;
        }

        if (leftVolume < 0 || leftVolume > 100){
            Log.e(TAG, "invalid left volume value");
            return null;
        }
        if (rightVolume < 0 || rightVolume > 100){
            Log.e(TAG, "invalid right volume value");
            return null;
        }
        if (balance < 0 || balance > 100){
            Log.e(TAG, "invalid balance value");
            return null;
        }

        // All five settings and the band count change on one clone, so they are recorded together
        // by a single build call.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.setLeftParam(leftEqParam);
        config.setRightParam(rightEqParam);
        config.setLeftVolume(leftVolume);
        config.setRightVolume(rightVolume);
        config.setBalance(balance);
        config.setBandNum(leftEqParam.length);

        return buildWdrcEffectPayload(config);
    }

    /**
     * generate graphic eq gain mode param
     *
     * @param gainMode 0, 1 or 2
     */
    public synchronized byte[] generateGraphicEqGainMode(int gainMode) {
        // Only gain modes 0, 1 and 2 are accepted; any other value returns null.
        if (gainMode != 0
                && gainMode != 1
                && gainMode != 2) {
            Log.e(TAG, "set graphic eq gain mode failed, invalid value: " + gainMode);
            return null;
        }

        Log.d(TAG, "set graphic eq gain mode: " + gainMode);
        // The gain mode is passed to the WDRC generator for both ears.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.setGainMode(gainMode);
        return buildWdrcEffectPayload(config);
    }

    /**
     * @param beamformingEffect beamforming effect param
     * @return payload User action data
     */
    public synchronized byte[] generateBeamformingParam(BeamformingEffect beamformingEffect) {
        // A null effect returns null before the shared config is cloned.
        if (beamformingEffect == null) {
            Log.e(TAG, "input beam-forming effect can not be null");
            return null;
        }
        // The given effect replaces the whole beamforming setting on the clone.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.setBfEffect(beamformingEffect);
        return buildBeamformingPayload(config);
    }

    /**
     * @param onOff 开启或关闭波束成形效果
     * @return payload User action data
     */
    public synchronized byte[] generateBeamformingParam(boolean onOff) {
        // Changes only the on flag of the clone's beamforming settings, keeping the other
        // beamforming values as they are.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.getBfEffect().setOn(onOff);
        return buildBeamformingPayload(config);
    }

    /**
     * @param windNoiseReductionEffect wind noise reduction param
     * @return payload User action data
     */
    public synchronized byte[] generateWindNoiseReductionParam(WindNoiseReduction windNoiseReductionEffect) {
        // A null setting returns null before the shared config is cloned.
        if (windNoiseReductionEffect == null) {
            Log.e(TAG, "input wnr param can not be null");
            return null;
        }
        // The given setting replaces the whole wind-noise-reduction setting on the clone.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.setWindNoiseReduction(windNoiseReductionEffect);
        return buildWindNoiseReductionPayload(config);
    }

    /**
     * @param onOff set on or off, true means on, false means off
     * @return payload User action data
     */
    public synchronized byte[] generateWindNoiseReductionParam(boolean onOff) {
        // Changes only the on flag, keeping the other wind-noise-reduction values.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.getWindNoiseReduction().setOn(onOff);
        return buildWindNoiseReductionPayload(config);
    }

    /**
     * @param impulseNoiseReduction impulse noise reduction param
     * @return payload User action data
     */
    public synchronized byte[] generateImpulseNoiseReductionParam(ImpulseNoiseReduction impulseNoiseReduction) {
        // A null setting returns null before the shared config is cloned.
        if (impulseNoiseReduction == null) {
            Log.e(TAG, "input inr param can not be null");
            return null;
        }
        // The given setting replaces the whole impulse-noise-reduction setting on the clone.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.setImpulseNoiseReduction(impulseNoiseReduction);
        return buildImpulseNoiseReductionPayload(config);
    }

    /**
     * @param enable set on or off, true means on, false means off
     * @return payload User action data
     */
    public synchronized byte[] generateImpulseNoiseReductionParam(boolean enable) {
        // Changes only the on flag, keeping intensity and sensitivity.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.getImpulseNoiseReduction().setOn(enable);
        return buildImpulseNoiseReductionPayload(config);
    }

    /**
     * @param intensity inr intensity level, 0-4
     * @return payload User action data
     */
    public synchronized byte[] generateImpulseNoiseReductionParamByIntensity(int intensity) {
        // Intensity must be 0 to 4.
        if (intensity < 0 || intensity > 4){
            Log.e(TAG, "invalid inr intensity level value: " + intensity);
            return null;
        }
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        // Choosing an intensity also switches impulse noise reduction on, so a level is never sent
        // while it is off.
        config.getImpulseNoiseReduction().setOn(true);
        config.getImpulseNoiseReduction().setIntensity(intensity);
        return buildImpulseNoiseReductionPayload(config);
    }

    /**
     * @param sensitivity inr sensitivity level, 0-4
     * @return payload User action data
     */
    public synchronized byte[] generateImpulseNoiseReductionParamBySensitivity(int sensitivity) {
        // Sensitivity must be 0 to 4.
        if (sensitivity < 0 || sensitivity > 4){
            Log.e(TAG, "invalid inr sensitivity level value: " + sensitivity);
            return null;
        }
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        // Choosing a sensitivity also switches impulse noise reduction on.
        config.getImpulseNoiseReduction().setOn(true);
        config.getImpulseNoiseReduction().setSensitivity(sensitivity);
        return buildImpulseNoiseReductionPayload(config);
    }

    /**
     * @param noiseReductionEffect nr param
     * @return payload User action data
     */
    public synchronized byte[] generateNoiseReductionParam(NoiseReductionEffect noiseReductionEffect) {
        // A null setting returns null before the shared config is cloned.
        if (noiseReductionEffect == null) {
            Log.e(TAG, "input noise reduction param can not be null");
            return null;
        }
        // The given setting replaces the whole noise-reduction setting on the clone.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.setNrEffect(noiseReductionEffect);
        return buildNoiseReductionPayload(config);
    }

    /**
     * @param level nr level param
     * @return payload User action data
     */
    public synchronized byte[] generateNoiseReductionParam(int level) {
        // Level must be 0 to 7.
        if (level < 0 || level > 7){
            Log.e(TAG, "invalid nr level value: " + level);
            return null;
        }
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        // Choosing a level also switches noise reduction on.
        config.getNrEffect().setOn(true);
        config.getNrEffect().setLevel(level);
        return buildNoiseReductionPayload(config);
    }

    /**
     * @param enable set on or off, true means on, false means off
     * @return payload User action data
     */
    public synchronized byte[] generateNoiseReductionParam(boolean enable) {
        // Changes only the on flag, keeping the stored level.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.getNrEffect().setOn(enable);
        return buildNoiseReductionPayload(config);
    }

    /**
     * @param level ovp level param
     * @return payload User action data
     */
    public synchronized byte[] generateOwnVoiceProcessingParam(int level) {
        // Level must be 0 to 7.
        if (level < 0 || level > 7){
            Log.e(TAG, "invalid ovp level value: " + level);
            return null;
        }
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        // Choosing a level also switches this setting on; it is the getOvp field, sent through the
        // type 5 builder.
        config.getOvp().setOn(true);
        config.getOvp().setLevel(level);
        return buildOwnVoiceReductionPayload(config);
    }

    /**
     * @param enable set on or off, true means on, false means off
     * @return payload User action data
     */
    public synchronized byte[] generateOwnVoiceProcessingParam(boolean enable) {
        // Changes only the on flag of the getOvp setting and builds the type 5 payload.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.getOvp().setOn(enable);
        return buildOwnVoiceReductionPayload(config);
    }

    /**
     * @param reduction ovp param
     * @return payload User action data
     */
    public synchronized byte[] generateOwnVoiceProcessingParam(OwnVoiceReduction reduction) {
        // A null setting returns null before the shared config is cloned.
        if (reduction == null) {
            Log.e(TAG, "input ovp param can not be null");
            return null;
        }
        // Replaces the whole getOvp setting; the result goes through the type 5 builder, not the
        // type 65 one.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.setOvp(reduction);
        return buildOwnVoiceReductionPayload(config);
    }

    /**
     * @param outputLimiter ol param
     * @return payload User action data
     */
    public synchronized byte[] generateOutputLimiterParam(OutputLimiter outputLimiter) {
        // A null limiter returns null before the shared config is cloned.
        if (outputLimiter == null) {
            Log.e(TAG, "input output limiter param can not be null");
            return null;
        }
        // The given limiter replaces the whole output limiter setting on the clone.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.setOutputLimiter(outputLimiter);
        return buildOutputLimiterPayload(config);
    }

    /**
     * @param rns rns param
     * @return payload User action data
     */
    public synchronized byte[] generateRealNaturalSoundParam(RealNaturalSound rns) {
        // A null setting returns null before the shared config is cloned.
        if (rns == null) {
            Log.e(TAG, "input rns param can not be null");
            return null;
        }
        // The given setting replaces the whole real-natural-sound setting on the clone.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.setRealNaturalSound(rns);
        return buildRealNaturalSoundPayload(config);
    }

    /**
     * @param enable set on or off, true means on, false means off
     * @return payload User action data
     */
    public synchronized byte[] generateRealNaturalSoundParam(boolean enable) {
        // Changes only the enable flag, keeping the other real-natural-sound values.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.getRealNaturalSound().setEnable(enable);
        return buildRealNaturalSoundPayload(config);
    }

    /**
     * @param beamfomingNoiseReduction bfn param
     * @return payload User action data
     */
    public synchronized byte[] generateAdaptiveBeamFormingParam(AdaptiveBeamForming beamfomingNoiseReduction) {
        // A null setting returns null before the shared config is cloned.
        if (beamfomingNoiseReduction == null) {
            Log.e(TAG, "input AdaptiveBeamForming param can not be null");
            return null;
        }
        // The given setting replaces the whole adaptive beamforming setting on the clone.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.setAdaptiveBeamForming(beamfomingNoiseReduction);
        return buildAdaptiveBeamFormingPayload(config);
    }

    /**
     * @param mode set bfn mode param
     * @return payload User action data
     */
    public synchronized byte[] generateAdaptiveBeamFormingParamByMode(int mode) {
        // The mode is passed to setMode with no range check in this method, and the other adaptive
        // beamforming values are kept.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.getAdaptiveBeamForming().setMode(mode);
        return buildAdaptiveBeamFormingPayload(config);
    }

    /**
     * @param suppression set bfn suppression param
     * @return payload User action data
     */
    public synchronized byte[] generateAdaptiveBeamFormingParamBySuppression(int suppression) {
        // Changes only the suppression value, passed through without a range check in this method.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.getAdaptiveBeamForming().setSuppression(suppression);
        return buildAdaptiveBeamFormingPayload(config);
    }

    /**
     * @param beamWidth set bfn beam width param
     * @return payload User action data
     */
    public synchronized byte[] generateAdaptiveBeamFormingParamByWidth(int beamWidth) {
        // Changes only the beam width, passed through without a range check in this method.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.getAdaptiveBeamForming().setWidth(beamWidth);
        return buildAdaptiveBeamFormingPayload(config);
    }

    /**
     * @param enable set on or off, true means on, false means off
     * @return payload User action data
     */
    public synchronized byte[] generateOwnVoiceProcessingParamBySuppressionEnable(boolean enable) {
        // Changes the suppression flag of the getOwnVoiceProcessing setting and builds the type 65
        // payload.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.getOwnVoiceProcessing().setSuppressionEnable(enable);
        return buildOwnVoiceProcessingPayload(config);
    }

    /**
     * @param level ovp level param
     * @return payload User action data
     */
    public synchronized byte[] generateOwnVoiceProcessingParamBySuppressionLevel(int level) {
        // Changes only the suppression level, passed through without a range check in this method,
        // and builds the type 65 payload.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.getOwnVoiceProcessing().setSuppressionLevel(level);
        return buildOwnVoiceProcessingPayload(config);
    }

    /**
     * generate ovp param
     *
     * @param ovp ovp param
     * @return payload User action data
     */
    public synchronized byte[] generateOwnVoiceProcessingParam(OwnVoiceProcessing ovp) {
        // A null setting returns null before the shared config is cloned.
        if (ovp == null) {
            Log.e(TAG, "input OwnVoiceProcessing param can not be null");
            return null;
        }
        // Replaces the whole getOwnVoiceProcessing setting and builds the type 65 payload, unlike
        // the OwnVoiceReduction overload, which builds type 5.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        config.setOwnVoiceProcessing(ovp);
        return buildOwnVoiceProcessingPayload(config);
    }
}
