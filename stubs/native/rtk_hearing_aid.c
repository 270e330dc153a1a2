/*
 * Replacement of the native library rtk-hearing-aid: HearingCompensationUtil's three natives.
 *
 * Fitting rule: NAL-R (Byrne & Dillon, 1986), the revised prescription of the National Acoustic
 * Laboratories. Insertion gain at frequency f, in dB:
 *     IG(f) = X + 0.31 * H(f) + k(f),   X = 0.05 * (H500 + H1000 + H2000)
 * where H is the hearing threshold in dB HL and k the rule's per-frequency constant. Thresholds
 * between audiogram frequencies are interpolated on a log-frequency scale, negative gains become
 * 0, and the caller's volume offset (hasVol/vol) is then added to every gain.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

static const double K_FREQ[] = {250, 500, 750, 1000, 1500, 2000, 3000, 4000, 6000};
static const double K_DB[] = {-17, -8, -3, 1, 1, -1, -2, -2, -2};
#define K_COUNT 9

/* Linear interpolation of y over x (ascending) at f on a log-frequency scale, held at the ends. */
static double interpolate(const double *x, const double *y, int n, double f) {
    if (f <= x[0]) return y[0];
    if (f >= x[n - 1]) return y[n - 1];
    for (int i = 1; i < n; i++) {
        if (f <= x[i]) {
            double t = (log(f) - log(x[i - 1])) / (log(x[i]) - log(x[i - 1]));
            return y[i - 1] + t * (y[i] - y[i - 1]);
        }
    }
    return y[n - 1];
}

static double nal_r_gain(const double *freq, const double *threshold, int n, double f) {
    double x = 0.05 * (interpolate(freq, threshold, n, 500) + interpolate(freq, threshold, n, 1000)
                       + interpolate(freq, threshold, n, 2000));
    double gain = x + 0.31 * interpolate(freq, threshold, n, f) + interpolate(K_FREQ, K_DB, K_COUNT, f);
    return gain < 0 ? 0 : gain;
}

/* Gains at the given band frequencies, or NULL when freq and threshold differ in length. */
static jdoubleArray band_gains(JNIEnv *env, jdoubleArray freqArr, jdoubleArray thresholdArr,
                               jdoubleArray bandArr, jboolean hasVol, jdouble vol) {
    jsize n = (*env)->GetArrayLength(env, freqArr);
    jsize bands = (*env)->GetArrayLength(env, bandArr);
    if (n == 0 || n != (*env)->GetArrayLength(env, thresholdArr)) return NULL;
    jdouble *freq = (*env)->GetDoubleArrayElements(env, freqArr, NULL);
    jdouble *threshold = (*env)->GetDoubleArrayElements(env, thresholdArr, NULL);
    jdouble *band = (*env)->GetDoubleArrayElements(env, bandArr, NULL);
    jdouble *gains = malloc(sizeof(jdouble) * (bands > 0 ? bands : 1));
    for (jsize i = 0; i < bands; i++) {
        gains[i] = nal_r_gain(freq, threshold, n, band[i]) + (hasVol ? vol : 0);
    }
    jdoubleArray result = (*env)->NewDoubleArray(env, bands);
    (*env)->SetDoubleArrayRegion(env, result, 0, bands, gains);
    free(gains);
    (*env)->ReleaseDoubleArrayElements(env, bandArr, band, JNI_ABORT);
    (*env)->ReleaseDoubleArrayElements(env, thresholdArr, threshold, JNI_ABORT);
    (*env)->ReleaseDoubleArrayElements(env, freqArr, freq, JNI_ABORT);
    return result;
}

/*
 * The first argument is declared isLeft, but its only caller passes the enable flag there, so it
 * is read as "compensation on": off gives 0 dB everywhere. Result, little-endian:
 * [on u8][count u8] then count x [frequency u16][gain i16 in 1/128 dB], one per audiogram point.
 */
JNIEXPORT jbyteArray JNICALL
Java_com_realsil_sdk_audioconnect_hearingaid_hearing_HearingCompensationUtil_nativeCalculateHaCompensationResult(
        JNIEnv *env, jclass clazz, jboolean on, jdoubleArray freqArr, jdoubleArray thresholdArr,
        jboolean hasVol, jdouble stepLevel) {
    jsize n = (*env)->GetArrayLength(env, freqArr);
    if (n == 0 || n > 255 || n != (*env)->GetArrayLength(env, thresholdArr)) return NULL;
    jdouble *freq = (*env)->GetDoubleArrayElements(env, freqArr, NULL);
    jdouble *threshold = (*env)->GetDoubleArrayElements(env, thresholdArr, NULL);
    jsize size = 2 + 4 * n;
    jbyte *out = malloc(size);
    out[0] = on ? 1 : 0;
    out[1] = (jbyte) n;
    for (jsize i = 0; i < n; i++) {
        double gain = on ? nal_r_gain(freq, threshold, n, freq[i]) + (hasVol ? stepLevel : 0) : 0;
        long q7 = lround(gain * 128);
        if (q7 > 32767) q7 = 32767;
        if (q7 < -32768) q7 = -32768;
        int f = (int) freq[i];
        out[2 + 4 * i] = (jbyte) (f & 0xFF);
        out[3 + 4 * i] = (jbyte) ((f >> 8) & 0xFF);
        out[4 + 4 * i] = (jbyte) (q7 & 0xFF);
        out[5 + 4 * i] = (jbyte) ((q7 >> 8) & 0xFF);
    }
    jbyteArray result = (*env)->NewByteArray(env, size);
    (*env)->SetByteArrayRegion(env, result, 0, size, out);
    free(out);
    (*env)->ReleaseDoubleArrayElements(env, thresholdArr, threshold, JNI_ABORT);
    (*env)->ReleaseDoubleArrayElements(env, freqArr, freq, JNI_ABORT);
    return result;
}

/* The gain of each A2DP eq band (gain holds the band frequencies), in dB. */
JNIEXPORT jdoubleArray JNICALL
Java_com_realsil_sdk_audioconnect_hearingaid_hearing_HearingCompensationUtil_nativeCalculateA2dpCompensationResult(
        JNIEnv *env, jclass clazz, jdoubleArray freq, jdoubleArray threshold, jdoubleArray gain,
        jboolean hasVol, jdouble vol) {
    return band_gains(env, freq, threshold, gain, hasVol, vol);
}

/* The gain of each SCO (call) eq band, in dB. */
JNIEXPORT jdoubleArray JNICALL
Java_com_realsil_sdk_audioconnect_hearingaid_hearing_HearingCompensationUtil_nativeCalculateScoCompensationResult(
        JNIEnv *env, jclass clazz, jdoubleArray freq, jdoubleArray threshold, jdoubleArray gain,
        jboolean hasVol, jdouble stepLevel) {
    return band_gains(env, freq, threshold, gain, hasVol, stepLevel);
}
