package com.realsil.sdk.audioconnect.hearingaid;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.realsil.sdk.audioconnect.hearingaid.algorithm.GraphicEqConfiguration;
import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramConfigInfo;
import com.realsil.sdk.bbpro.internal.ModelClientCallback;

/**
 * Callback class that is extended by the application to receive the results of
 * {@link HearingAidModelClient} operations.
 */
public abstract class HearingAidModelCallback extends ModelClientCallback {
    /**
     * Returns the program configuration information.
     *
     * @param programConfigInfo The program configuration information read remote device
     */
    public void onGetProgramConfigInfo(ProgramConfigInfo programConfigInfo) {
    }

    /**
     * Returns the names of all programs.
     *
     * @param programNameSparseArray the program name of all program.
     */
    public void onGetAllProgramName(SparseArray<String> programNameSparseArray) {
    }

    /**
     * Returns the graphic eq configuration.
     *
     * @param configuration The graphic eq configuration information read from remote device
     */
    public void onGetGraphicEqConfiguration(GraphicEqConfiguration configuration) {
    }

    /**
     * Returns the result of initializing the hearing aid parameters.
     *
     * @param status the status of the operation to complete successfully.
     * @param configInfo The program configuration information read remote device
     */
    public void onInitHearingAidParam(boolean status, ProgramConfigInfo configInfo) {
    }

    /**
     * Returns the result of setting the hearing aid mode.
     *
     * @param status       the status of the operation to complete successfully.
     * @param configInfo   The program configuration information read remote device
     */
    public void onSetHaMode(boolean status, ProgramConfigInfo configInfo) {
    }

    /**
     * Returns the number of programs supported by the device.
     *
     * @param programNum The max number of programs is supported
     */
    public void onGetDeviceSupportProgramNum(byte programNum) {
    }

    /**
     * Returns the id of the current program.
     *
     * @param id the id of the current program.
     */
    public void onGetCurrentProgramID(byte id) {
    }

    /**
     * Returns the parameters of a program.
     *
     * @param status  the status of the operation to complete successfully.
     * @param configInfo The program configuration information read remote device
     */
    public void onGetProgramParam(boolean status, ProgramConfigInfo configInfo) {
    }

    /**
     * Returns the hearing aid mode.
     *
     * @param mode the current hearing aid mode.
     */
    public void onGetHaMode(byte mode) {
    }

    /**
     * Returns the result of initializing the hearing assessment parameters.
     *
     * @param status        the result of init assessment parameter operation
     * @param threshold     hearing threshold value read from remote side
     * @param dbFS          db value read from remote side
     * @param minFreq       min frequency
     * @param maxFreq       max frequency
     */
    public void onInitHearingAssessmentParam(boolean status, SparseIntArray threshold, SparseIntArray dbFS,
                                             short minFreq, short maxFreq) {
    }

    /**
     * Reports a change of the volume balance level.
     *
     * @param currentBalance         The hearing-side position of the remote audio volume balance
     */
    public void
    onVolumeBalanceLevelChangedReport(int currentBalance, int channelSelection) {
    }

    /**
     * Returns the result of a reset.
     *
     * @param status          the status of the operation to complete successfully.
     * @param configInfo The program configuration information remote device to set
     */
    public void onResetCompleted(boolean status, ProgramConfigInfo configInfo) {
    }

    /**
     * Reports a change of the current program.
     *
     * @param programId the id of the new program
     */
    public void onProgramIdChangedReport(byte programId) {
    }

    /**
     * Reports the start of a pure tone.
     *
     * @param status indicate stream pure tone state
     */
    public void onStartPlayPureToneReport(boolean status) {
    }

    /**
     * Reports the stop of a pure tone.
     *
     * @param status indicate stop stream pure tone state
     */
    public void onStopPlayPureToneReport(boolean status) {
    }

    /**
     * Reports an interrupted hearing test.
     *
     * @param reason indicate pause or stop hearing test reason
     */
    public void onHearingTestInterruptedReport(byte reason) {
    }

    /**
     * Reports whether the hearing test can be performed.
     *
     * @param canPerform indicate whether can perform the hearing test
     */
    public void onHearingTestCanPerformedStateReport(boolean canPerform) {
    }

    /**
     * Returns the result of the volume calibration.
     *
     * @param error     the result of the volume calibration
     * @param dbSpl     the value of dbSpl on remote side
     */
    public void onVolumeCalibrationCompleted(boolean error, int dbSpl) {
    }

    /**
     * Reports the result of the own voice suppression training.
     *
     * @param ovpResult the own voice suppression training result
     */
    public void onOwnVoiceSuppressionTrainingResultReport(int ovpResult) {
    }

    /**
     * Reports the audio playing volume.
     * @param left             means the left audio playing volume
     * @param right            means the right audio playing volume
     */
    public void onGetAudioPlayVolume(byte markBit, short left, short right) {
    }

    /**
     * Reports the output volume adjusted by the hearing aids
     * @param initVolume   hearing aid initialization volume
     * @param left         hearing aid left output volume
     * @param right        hearing aid right output volume
     */
    public void onGetHearingAidVolumeBalanceInfo(int initVolume, int left, int right) {
    }

    /**
     * Reports the volume balance information.
     */
    public void onGetVolumeBalanceInfo(int balance, int channelSelection) {
    }

    /**
     * Get the hearing aid volume settings response of the remote device
     */
    public void onGetVolumeSpeakResponse(SparseIntArray response) {
    }

    /**
     * true means support, false means not support
     */
    public void onGetHearingAidVolumeSyncStatus(boolean status) {
    }

    /**
     * Indicate the status of apt volume mute or unmute
     */

    public void onGetAptVolumeMuteUnMuteState(byte left, byte right) {
    }

    /**
     * set the status of apt volume mute/unmute
     */
    public void onSetAptVolumeMuteUnMuteState(byte left, byte right) {
    }

    /**
     * Set the action of hearing aid volume synchronization parameters
     */
    public void onSetHearingAidVolumeSync(boolean state) {
    }

    /**
     * Reports the bud play status
     */

    public void onGetBudPlayStatus(byte success) {
    }

    /**
     * Reports that the program configuration information has been reset.
     *
     * @param programConfigInfo the information that has been reset
     */
    public void onResetProgramConfigInfoCompleted(ProgramConfigInfo programConfigInfo) {
    }
}
