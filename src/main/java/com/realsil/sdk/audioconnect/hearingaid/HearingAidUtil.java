package com.realsil.sdk.audioconnect.hearingaid;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.realsil.sdk.audioconnect.hearingaid.algorithm.GraphicEqConfiguration;
import com.realsil.sdk.audioconnect.hearingaid.hearing.HearingCompensation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Locale;

/**
 * Static helpers for hearing-level arithmetic and for the little-endian payloads exchanged with
 * the device.
 */
public class HearingAidUtil {
    public static final String TAG = "HAUtil";

    /**
     * calculate db hearing level(db HL) based on db FS
     *
     * @param freq    the test frequency value, such as 1000Hz
     * @param dbFS    the measure value from remote device
     * @param spkRsp  the speaker response value of remote speaker
     * @param zeroDbl the zero level value of remote device
     * @return the standard hearing test value;
     */
    public static int calculatedBHL(int freq, int dbFS, int spkRsp, int zeroDbl) {
        // For example dbFS -40, spkRsp 100 and zeroDbl 20 give 40 dB HL; freq is used only in the
        // log.
        int dBHL = dbFS + spkRsp - zeroDbl;
        Log.i(TAG, String.format(Locale.getDefault(), "calculate dBHL: {freq: %d, dbFS: %d, spkRsp: %d, " +
                "zeroLevel: %d, dbHL: %d}", freq, dbFS, spkRsp, zeroDbl, dBHL));
        return dBHL;
    }

    /**
     * calculate all frequency hearing db hearing level(db HL) based on db FS
     *
     * @param threshold the hearing threshold (db FS) of every frequency
     * @param spkRsp    the speaker response of every frequency
     * @param zeroLevel the zero level of every frequency
     * @return the all standard frequency hearing test value;
     * key: the frequency value of current test, such as 1000Hz; value: the db HL value of that frequency;
     */
    public static SparseIntArray calculatedAllFreqDBHL(SparseIntArray threshold,
                                                       SparseIntArray spkRsp, SparseIntArray zeroLevel) {
        // Any null or empty input gives null rather than an empty array.
        if (null == threshold || threshold.size() == 0) {
            Log.e(TAG, "input threshold(dbFS) is null");
            return null;
        }

        if (null == spkRsp || spkRsp.size() == 0) {
            Log.e(TAG, "input spkResponse is null");
            return null;
        }

        if (null == zeroLevel || zeroLevel.size() == 0) {
            Log.e(TAG, "input hearing zero level is null");
            return null;
        }

        SparseIntArray listBHL = new SparseIntArray();
        for (int i = 0; i < threshold.size(); i++) {
            int freq = threshold.keyAt(i);
            int dbFS = threshold.valueAt(i);
            // SparseIntArray.get returns 0 for an absent key, so a frequency missing from spkRsp
            // or zeroLevel is computed with 0 instead of being skipped. Only frequencies present
            // in threshold appear in the result.
            int spk = spkRsp.get(freq);
            int zeroDb = zeroLevel.get(freq);
            int rs = calculatedBHL(freq, dbFS, spk, zeroDb);
            listBHL.put(freq, rs);
        }
        return listBHL;
    }

    /**
     * calculate hearing loss value based on hearing db value
     *
     * @param thresholdLevel the result of calculate {@link #calculatedAllFreqDBHL(SparseIntArray, SparseIntArray,
     *                       SparseIntArray)}
     * @return the hearing loss value (db HL)
     */
    public static int calculateHearingLoss(SparseIntArray thresholdLevel) {
        // An empty input returns 0, the same value as no loss.
        if (null == thresholdLevel || thresholdLevel.size() == 0) {
            Log.e(TAG, "calculate hearing loss fail, input hearing threshold is null");
            return 0;
        }

        // average of the 500, 1000, 2000 and 4000 Hz thresholds
        int ratio025BHL = thresholdLevel.get(500);
        int ratio1BHL = thresholdLevel.get(1000);
        int ratio2BHL = thresholdLevel.get(2000);
        int ratio4BHL = thresholdLevel.get(4000);
        // An absent frequency counts as 0 but is still divided by 4, and integer division
        // truncates. For example 30, 40, 50 and 60 give 45, while 30, 40 and 50 with 4000 Hz
        // missing give 30.
        return (ratio025BHL + ratio1BHL + ratio2BHL + ratio4BHL) / 4;
    }

    /**
     * Layout: byte 0 is the max volume gain, 1 the min volume gain, 2 the balance gain and 3 the
     * unsigned channel count. From offset 4 there is one unsigned 16-bit frequency per channel,
     * from 68 one signed max gain byte per channel, and from 100 one signed min gain byte per
     * channel.
     */
    public static GraphicEqConfiguration parsingUiGainInfo(byte[] data) {
        if (data == null || data.length == 0) {
            Log.e(TAG, "parsing ui gain info failed, info is null or length = 0");
            return null;
        }

        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        if (data.length < 4) {
            Log.e(TAG, "parsing ui gain info failed, length = " + data.length);
            return null;
        }

        byte maxVolumeGain = buffer.get(0);
        byte minVolumeGain = buffer.get(1);
        byte balanceGain = buffer.get(2);
        int channelNum = buffer.get(3) & 0xff;
        // The min-gain table ends last for up to 96 channels, so 100 + channelNum usually decides.
        // For example 10 channels need max(24, 110) = 110 bytes.
        if (data.length < Math.max(4 + 2 * channelNum, 100 + channelNum)) {
            Log.e(TAG, "parsing ui gain info failed, length = " + data.length + ", channelNum = " + channelNum);
            return null;
        }
        double[] eqChannelFrequencies = new double[channelNum];

        int index = 4;
        for (int i = 0; i < channelNum; i++, index += 2) {
            // The mask keeps frequencies above 32767 Hz from being read as negative.
            eqChannelFrequencies[i] = buffer.getShort(index) & 0xFFFF;
        }
        double[] maxEqLevelGains = new double[channelNum];
        index = 68;
        for (int i = 0; i < channelNum; i++, index++) {
            maxEqLevelGains[i] = buffer.get(index);
        }
        double[] btMinEqLevelGains = new double[channelNum];
        index = 100;
        for (int i = 0; i < channelNum; i++, index++) {
            btMinEqLevelGains[i] = buffer.get(index);
        }

        // Mode is always 0 for configurations parsed here.
        return new GraphicEqConfiguration.Builder()
                .setMode(0)
                .setMaxVolumeGain(maxVolumeGain)
                .setMinVolumeGain(minVolumeGain)
                .setBalanceGain(balanceGain)
                .setEqChannelNumber(channelNum)
                .setEqChannelCenterFrequency(eqChannelFrequencies)
                .setMaxEqLevelGain(maxEqLevelGains)
                .setMinEqLevelGain(btMinEqLevelGains)
                .build();
    }

    /**
     * Layout: a 16-bit entry count, two bytes not read here, then 3-byte entries of an unsigned
     * 16-bit frequency and an unsigned dB byte. Null or empty input gives null, and a single byte
     * gives an empty array.
     */
    public static SparseIntArray parsingSpeakResponse(byte[] speakRespData) {
        if (speakRespData == null || speakRespData.length == 0) {
            return null;
        }

        ByteBuffer buffer = ByteBuffer.wrap(speakRespData);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        SparseIntArray speakerResponses = new SparseIntArray();
        if (speakRespData.length < 2) {
            return speakerResponses;
        }
        // array length
        short length = buffer.getShort();
        int index = 4;
        // The loop stops at the count or when a whole 3-byte entry no longer fits. A negative
        // count yields no entries, and a repeated frequency keeps the last value.
        for (int i = 0; i < length && index + 3 <= speakRespData.length; i++) {
            int frequencyHz = buffer.getShort(index) & 0xFFFF;
            index += 2;
            int db = buffer.get(index) & 0xff;
            index += 1;
            speakerResponses.put(frequencyHz, db);
        }

        return speakerResponses;

    }

    /**
     * Names sit in fixed 12-byte slots: a 16-bit length, then the name bytes. Slot i becomes key
     * i, a zero length stores null, and trailing bytes short of a full slot are ignored, so 30
     * bytes give two names.
     */
    public static SparseArray<String> parsingAllProgramName(byte[] programName) {
        if (programName == null || programName.length == 0) {
            return null;
        }

        int length = programName.length / 12;
        ByteBuffer buffer = ByteBuffer.wrap(programName);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        SparseArray<String> sparseArray = new SparseArray<>();
        for (int i = 0; i < length; i++) {
            int index = i * 12;
            int len = buffer.getShort(index) & 0xFFFF;
            if (len == 0) {
                sparseArray.put(i, null);
            } else {
                index += 2;
                // This keeps the copy within the array when the stated length runs past its end.
                len = Math.min(len, programName.length - index);
                byte[] tmpName = new byte[len];
                System.arraycopy(programName, index, tmpName, 0, len);
                sparseArray.put(i, new String(tmpName, HearingAidConstants.PROGRAM_NAME_DEFAULT_CHARSET));
            }
        }

        return sparseArray;
    }

    /**
     * Writes the 12-byte slots read by parsingAllProgramName. Names are looked up by keys 0 to
     * size() - 1, so an absent key or an empty name writes a zero length.
     */
    public static byte[] serializeProgramName(SparseArray<String> programName) {
        if (programName == null || programName.size() == 0) {
            return null;
        }

        byte[] bytes = new byte[programName.size() * 12];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        for (int i = 0; i < programName.size(); i++) {
            int index = i * 12;
            String name = programName.get(i);
            if (TextUtils.isEmpty(name)) {
                buffer.putShort(index, (short) 0);
            } else {
                byte[] nameByte = name.getBytes(HearingAidConstants.PROGRAM_NAME_DEFAULT_CHARSET);
                // A slot holds the name's bytes after its 2-byte length.
                int nameLen = Math.min(nameByte.length, HearingAidConstants.PROGRAM_NAME_MAX_BYTE_SIZE);
                buffer.putShort(index, (short) nameLen);
                index += 2;
                System.arraycopy(nameByte, 0, bytes, index, nameLen);
            }
        }
        return bytes;
    }


    /**
     * calculate dsp signal calibration value based on device and pc value.
     *
     * @param pc  the pc value read from apk
     * @param dsp the dsp value read from device
     * @return the dsp value calibration value
     */
    public static int calculateDspSignalCalibrationValue(int dsp, int pc) {
        // For example dsp 95 and pc 90 give 5.
        return dsp - pc;
    }

    /**
     * get dbSPL value based on dbHL value
     * dbSPL = dbHL + dsp
     *
     * @param dbHL the db Hearing Level value
     * @param dsp  the dsp value read from device
     * @return the db value, mean Sound Power Level(SPL) value
     */
    public static int dbHL2dbSPL(int dbHL, int dsp) {
        return dbHL + dsp;
    }

    /**
     * Only codes 0 and 1 are known; any other value maps to "unknown reason".
     */
    public static String getHearingTestInterruptedReason(int reason) {
        switch (reason) {
            case 0:
                return "normal interrupt";

            case 1:
                return "incoming call";

            default:
                return "unknown reason";
        }
    }

    /**
     * calculate eq gain
     *
     * @param list the db hearing loss
     * @return the every channel eq gain value
     */
    public static HearingCompensation calculateHearingCompensation(SparseIntArray list) {
        HearingCompensation hearingCompensation = new HearingCompensation();
        // Null or empty input returns a compensation whose fields have not been set.
        if (list == null || list.size() <= 0) {
            return hearingCompensation;
        }
        // The channel count comes from the cached device configuration and must be at least 4.
        // Channels past the fourth get 50, no change.
        int channelNum = HearingAidDeviceInfo.getInstance().getGraphicEqConfiguration().getEqChannelNumber();
        int[] eqGains = new int[channelNum];
        Arrays.fill(eqGains, 50);
        int db1 = list.get(500);
        int db2 = list.get(1000);
        int db3 = list.get(2000);
        int db4 = list.get(4000);

        // A loss of 40 dB gives round(13.3) = 13, then round(26) + 50 = 76. Losses from 74 dB up
        // reach the cap of 100, and an absent frequency counts as 0 loss and gives 50.
        int gain1 = Math.round(db1 / 3F);
        int gain2 = Math.round(db2 / 3F);
        int gain3 = Math.round(db3 / 3F);
        int gain4 = Math.round(db4 / 3F);

        // convert the gain to eq level in 0.5 steps around 50, limited to 100
        gain1 = Math.round(gain1 / 0.5F) + 50;
        gain2 = Math.round(gain2 / 0.5F) + 50;
        gain3 = Math.round(gain3 / 0.5F) + 50;
        gain4 = Math.round(gain4 / 0.5F) + 50;

        eqGains[0] = Math.min(gain1, 100);
        eqGains[1] = Math.min(gain2, 100);
        eqGains[2] = Math.min(gain3, 100);
        eqGains[3] = Math.min(gain4, 100);
        hearingCompensation.setNeedAdjustGraphicEQ(true);
        hearingCompensation.setGraphicEQ(eqGains);

        return hearingCompensation;
    }

    /**
     * 将字节数组转成字符串
     *
     * @param datas 字节数组
     * @return hex
     */
    public static String convertHexByteArrToStr(byte[] datas) {
        if (datas == null) return "";

        // For example {0x0A, 0xFF} gives "0A FF". Single-digit values are zero-padded and the
        // trailing space is trimmed.
        StringBuilder sb = new StringBuilder("");
        for (byte b : datas) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex).append(" ");
        }
        return sb.toString().toUpperCase().trim();
    }
}
