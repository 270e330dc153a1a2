/*
 * Validates hearing-test inputs and hands them to native code in the rtk-hearing-aid library for
 * three calculations. The A2DP and SCO calculations return per-band doubles rounded to two
 * decimals. The hearing-aid calculation returns a per-ear byte array unchanged. The overloads
 * without a volume pass hasVol false with 0.0, and those with one pass hasVol true. Both forms end
 * in the five- or six-argument methods. Separate static left and right frequency and hearing-loss
 * arrays are stored and read with logging; the calculation methods do not use them.
 */
package com.realsil.sdk.audioconnect.hearingaid.hearing;

import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

public class HearingCompensationUtil {

    public static final String TAG = "HearingComp";

    /**
     * Static storage shared across the process, null until set. The setters keep the caller's
     * array references rather than copies.
     */
    public static double[] sLeftTestFreq;
    public static double[] sLeftHearingLoss;
    public static double[] sRightTestFreq;
    public static double[] sRightHearingLoss;
    /**
     * Most gain entries passed to native code; longer arrays are trimmed to their first entries.
     */
    public static final int A2DP_MAX_BI_QUAD_NUM = 10;
    public static final int SCO_MAX_BI_QUAD_NUM = 5;

    static {
        // Loads the native library when the class is first initialized. If it cannot be found,
        // class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("rtk-hearing-aid");
    }

    /**
     * @param freq      Array of hearing test frequencies
     * @param threshold Array of hearing thresholds. The length of this array should be consistent
     *                  with 'freq'. And the order of each value should be corresponding to each
     *                  frequency
     * @param gain      Array of a2dp user defined frequency band for eq, at most 10 bands are used
     * @return the rounded adjustment values, or null when calculation fails
     */
    public static double[] calculateA2dpCompensationResult(double[] freq, double[] threshold, double[] gain) {
        // Passes hasVol false with vol 0.0.
        return calculateA2dpCompensationResult(freq, threshold, gain, false, 0.0d);
    }

    public static byte[] calculateHaCompensationResult(boolean isLeft, double[] freq, double[] threshold) {
        return calculateHaCompensationResult(isLeft, freq, threshold, false, 0.0d);
    }

    public static double[] calculateScoCompensationResult(double[] freq, double[] threshold, double[] gain) {
        return calculateScoCompensationResult(freq, threshold, gain, false, 0.0d);
    }

    public static double[] getLeftHearingLoss() {
        Log.w(TAG, "get sLeftHearingLoss: " + Arrays.toString(sLeftHearingLoss));
        return sLeftHearingLoss;
    }

    public static double[] getLeftTestFreq() {
        Log.w(TAG, "get sLeftTestFreq: " + Arrays.toString(sLeftTestFreq));
        return sLeftTestFreq;
    }

    public static double[] getRightHearingLoss() {
        Log.w(TAG, "get sRightHearingLoss: " + Arrays.toString(sRightHearingLoss));
        return sRightHearingLoss;
    }

    public static double[] getRightTestFreq() {
        Log.w(TAG, "get sRightTestFreq: " + Arrays.toString(sRightTestFreq));
        return sRightTestFreq;
    }

    /**
     * @param freq      Array of hearing test frequencies
     * @param threshold Array of hearing thresholds. The length of this array should be consistent
     *                  with 'freq'. And the order of each value should be corresponding to each
     *                  frequency
     */
    public static void setLeftTestFreqAndHearingLoss(double[] freq, double[] threshold) {
        // Because only references are stored, later edits to these arrays by the caller change
        // what the getters return.
        sLeftTestFreq = freq;
        sLeftHearingLoss = threshold;
        Log.w(TAG, "set sLeftTestFreq: " + Arrays.toString(sLeftTestFreq));
        Log.w(TAG, "set sLeftHearingLoss: " + Arrays.toString(sLeftHearingLoss));
    }

    /**
     * @param freq      Array of hearing test frequencies
     * @param threshold Array of hearing thresholds. The length of this array should be consistent
     *                  with 'freq'. And the order of each value should be corresponding to each
     *                  frequency
     */
    public static void setRightTestFreqAndHearingLoss(double[] freq, double[] threshold) {
        sRightTestFreq = freq;
        sRightHearingLoss = threshold;
        Log.w(TAG, "set sRightTestFreq: " + Arrays.toString(sRightTestFreq));
        Log.w(TAG, "set sRightHearingLoss: " + Arrays.toString(sRightHearingLoss));
    }

    public static double[] calculateA2dpCompensationResult(double[] freq, double[] threshold,
                                                           double[] gain, double vol) {
        return calculateA2dpCompensationResult(freq, threshold, gain, true, vol);
    }

    public static byte[] calculateHaCompensationResult(boolean isLeft, double[] freq,
                                                       double[] threshold, double vol) {
        return calculateHaCompensationResult(isLeft, freq, threshold, true, vol);
    }

    public static double[] calculateScoCompensationResult(double[] freq, double[] threshold,
                                                          double[] gain, double vol) {
        return calculateScoCompensationResult(freq, threshold, gain, true, vol);
    }

    public static double[] calculateA2dpCompensationResult(double[] freq, double[] threshold,
                                                           double[] gain, boolean hasVol, double vol) {
        // Checks run in this order, and the first failure logs and returns null without calling
        // native code.
        if (freq == null || freq.length == 0) {
            Log.e(TAG, "unspecified freq!");
            return null;
        }

        if (threshold == null || threshold.length == 0) {
            Log.e(TAG, "unspecified hearing threshold value!");
            return null;
        }

        // Lengths must match pairwise; for example, 6 frequencies with 5 thresholds returns null.
        if (freq.length != threshold.length) {
            Log.e(TAG, "freq and threshold length mismatch! \n" + Arrays.toString(freq) + ", \n" + Arrays.toString(threshold));
            return null;
        }

        if (gain == null || gain.length == 0) {
            Log.e(TAG, "unspecified input a2dp freq!");
            return null;
        }

        double[] gains = gain;
        // For example, 12 gains become a new array of the first 10. Ten or fewer pass the caller's
        // array as is.
        if (gain.length > A2DP_MAX_BI_QUAD_NUM) {
            gains = new double[A2DP_MAX_BI_QUAD_NUM];
            System.arraycopy(gain, 0, gains, 0, gains.length);
        }

        // The output length is set by the native code, and each value is then rounded.
        double[] result = nativeCalculateA2dpCompensationResult(freq, threshold, gains, hasVol, vol);
        int length = result.length;
        double[] result2dp = new double[length];
        // keep result 2 decimal places
        for (int i = 0; i < length; i++) {
            // valueOf works from the double's decimal string, so 1.005 rounds HALF_UP to 1.01, and
            // -2.345 rounds away from zero to -2.35.
            BigDecimal bigDecimal = BigDecimal.valueOf(result[i]);
            bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
            result2dp[i] = bigDecimal.doubleValue();
        }
        return result2dp;
    }

    public static byte[] calculateHaCompensationResult(boolean isLeft, double[] freq,
                                                       double[] threshold,
                                                       boolean hasVol, double vol) {
        if (freq == null || freq.length == 0) {
            Log.e(TAG, "unspecified freq!");
            return null;
        }

        if (threshold == null || threshold.length == 0) {
            Log.e(TAG, "unspecified hearing threshold value!");
            return null;
        }

        if (freq.length != threshold.length) {
            Log.e(TAG, "freq and threshold length mismatch! \n" + Arrays.toString(freq) + ", \n" + Arrays.toString(threshold));
            return null;
        }

        // Same input checks as above, but takes no gain array and returns the native bytes without
        // rounding.
        return nativeCalculateHaCompensationResult(isLeft, freq, threshold, hasVol, vol);
    }

    /**
     * stepLevel fills the slot that the public overloads call vol.
     */
    public static double[] calculateScoCompensationResult(double[] freq, double[] threshold, double[] gain, boolean hasVol, double stepLevel) {
        if (freq == null || freq.length == 0) {
            Log.e(TAG, "unspecified freq!");
            return null;
        }

        if (threshold == null || threshold.length == 0) {
            Log.e(TAG, "unspecified hearing threshold value!");
            return null;
        }

        if (freq.length != threshold.length) {
            Log.e(TAG, "freq and threshold length mismatch! \n" + Arrays.toString(freq) + ", \n" + Arrays.toString(threshold));
            return null;
        }

        if (gain == null || gain.length == 0) {
            Log.e(TAG, "unspecified input sco freq!");
            return null;
        }

        double[] gains = gain;
        // Trimmed to 5 entries; for example, 8 gains keep only the first 5.
        if (gain.length > SCO_MAX_BI_QUAD_NUM) {
            gains = new double[SCO_MAX_BI_QUAD_NUM];
            System.arraycopy(gain, 0, gains, 0, gains.length);
        }

        double[] result = nativeCalculateScoCompensationResult(freq, threshold, gains, hasVol, stepLevel);
        int length = result.length;
        double[] result2dp = new double[length];
        // keep result 2 decimal places
        for (int i = 0; i < length; i++) {
            BigDecimal bigDecimal = BigDecimal.valueOf(result[i]);
            bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
            result2dp[i] = bigDecimal.doubleValue();
        }
        return result2dp;
    }

    /**
     * Implemented in rtk-hearing-aid; each is reached only after the Java-side checks pass.
     */
    private static native double[] nativeCalculateA2dpCompensationResult(double[] freq,
                                                                         double[] threshold, double[] gain, boolean hasVol, double vol);

    private static native byte[] nativeCalculateHaCompensationResult(boolean isLeft,
                                                                     double[] freq, double[] threshold,
                                                                     boolean hasVol, double stepLevel);

    private static native double[] nativeCalculateScoCompensationResult(double[] freq,
                                                                        double[] threshold, double[] gain, boolean hasVol, double stepLevel);

}
