/*
 * Listener for a hearing test's progress. It covers start, frequency, orientation and volume
 * changes, and single-frequency completion. It also covers user inactivity, cancel and
 * interruption, and completion with left and right thresholds as SparseIntArray.
 */
package com.realsil.sdk.audioconnect.hearingaid.hearing;

import android.util.SparseIntArray;

public interface HearingTestCallback {

    void onDetectUserInActive();

    void onHearingTestCanceled();

    void onHearingTestCompleted(int reason, int outputDevice, SparseIntArray thresholdLeft, SparseIntArray thresholdRight);

    void onHearingTestInterrupted(int reason);

    void onHearingTestStarted();

    void onSingleFrequencyTestCompleted(int chl);

    void onTestFrequencyChanged(int freq, int volume);

    void onTestOrientationChanged(int chl);

    void onTestVolumeChanged(int volume);

}
