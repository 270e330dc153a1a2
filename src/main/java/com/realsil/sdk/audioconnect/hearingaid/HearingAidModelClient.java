/*
 * Sends hearing-aid requests to a connected device as vendor data, using one shared client that
 * turns parameter objects and queries into byte commands. Single requests set the inherited
 * currentOperation code, build a Command with a packet id (and an event id when one is given) and
 * call sendVendorData. Effect parameters come from HearingAidParamGenerator or native payload
 * generators and go through sendFragmentedPayload, which slices them into fragments with a 5-byte
 * header on packet 521; most of these senders first store the related config in programConfigInfo.
 * The multi-step flows run as queued UserTask objects that chain requests one sub-task at a time,
 * read ids and configs back from HearingAidDeviceInfo between steps, and report the outcome to
 * every registered HearingAidModelCallback.
 */
package com.realsil.sdk.audioconnect.hearingaid;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.realsil.sdk.audioconnect.hearingaid.algorithm.AdaptiveBeamForming;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.AlgorithmConfig;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.BeamformingEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.DeHowling;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.FeedbackCancellation;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.GraphicEqConfiguration;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.H2dParamGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.ImpulseNoiseReduction;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.NoiseReductionEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OutputLimiter;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OwnVoiceProcessing;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OwnVoiceReduction;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.RealNaturalSound;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.SoundEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type13PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type26PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type30PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type3PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type8PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type9PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.WindNoiseReduction;
import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramConfigInfo;
import com.realsil.sdk.audioconnect.hearingaid.hearing.HearingTestExecutor;
import com.realsil.sdk.audioconnect.hearingaid.hearing.HearingTestOptions;
import com.realsil.sdk.audioconnect.hearingaid.internal.HearingAidParamSetter;
import com.realsil.sdk.bbpro.core.BeeError;
import com.realsil.sdk.bbpro.core.protocol.CommandContract;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.equalizer.GetEqEntryIndexReq;
import com.realsil.sdk.bbpro.equalizer.SetEqEntryIndexReq;
import com.realsil.sdk.bbpro.internal.ModelClient;
import com.realsil.sdk.bbpro.internal.UserTask;
import com.realsil.sdk.bbpro.model.RwsInfo;
import com.realsil.sdk.core.logger.ZLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

public class HearingAidModelClient extends HearingAidProgramClient implements HearingAidParamSetter {
    /**
     * Shared instance built by initialize. It is volatile so the double-checked locking in
     * initialize hands other threads a fully constructed object; it is also public and not final,
     * so any code can overwrite or clear it.
     */
    public static volatile HearingAidModelClient instance;

    public HearingAidModelClient(Context context) {
        super(context);
    }

    /**
     * Never creates the instance: before initialize has run it logs a warning and returns null.
     * The tasks below also call getInstance(), so they depend on initialize having run first.
     */
    public static HearingAidModelClient getInstance() {
        if (instance == null) {
            ZLogger.w("please call setup(Context, BeeProManager) first");
        }
        return instance;
    }

    /**
     * Creates the singleton at most once. The outer null check skips the lock on later calls, and
     * the second check inside the lock stops two threads that both saw null from each building an
     * instance. The application context is stored rather than the caller's context, so a passed-in
     * Activity is not retained. The two static generator flags are reset only during that first
     * creation; any later call changes nothing.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (HearingAidModelClient.class) {
                if (instance == null) {
                    instance = new HearingAidModelClient(context.getApplicationContext());
                    //init config param generator
                    HearingAidParamGenerator.DEBUG = false;
                    HearingAidParamGenerator.syncDeviceInfo = false;
                }
            }
        }
    }

    /**
     * setHaMode refuses to queue its task, and the initialization task skips its mode query,
     * whenever this returns false.
     */
    public boolean isSupportHaMode() {
        return getVendorDeviceInfo().isUllRhaModeSupported();
    }

    /**
     * Own voice processing support follows speech enhancement support, and both are false only
     * when the chip id is 21.
     */
    public boolean isSupportOwnVoiceProcessing() {
        return isSupportSpeechEnhancement();
    }

    public boolean isSupportSpeechEnhancement() {
        return !isChip21();
    }

    /**
     * Same rule as speech enhancement: every chip id except 21 counts as supporting the output
     * limiter.
     */
    public boolean isSupportOutputLimiter() {
        return !isChip21();
    }

    /**
     * applyHearingCompensationParam
     */
    public BeeError applyHearingCompensationParam(SparseIntArray signalCalibrationValue,
                                                  SparseIntArray spkResponseValue,
                                                  double haTestPassFrequencyModel) {
        // The apply and remove variants log the same type0 label and use the same operation 49, so
        // they differ only in the first argument handed to the generator.
        ZLogger.w("send type0 payload[0x0209]");
        // The enable flag is true here, the fourth argument is fixed to true, and the
        // pass-frequency model is passed through unchanged; the generator decides how these end up
        // in the payload bytes.
        byte[] type0Param = HearingAidParamGenerator.getInstance()
                .generateEnableOrDisableHearingCompParam(true, signalCalibrationValue,
                        spkResponseValue,true, haTestPassFrequencyModel);
        // A null payload from the generator becomes BeeError(48) and nothing is sent; because
        // currentOperation is only assigned inside sendFragmentedPayload, it keeps its previous
        // value on this path.
        if (type0Param == null) {
            return new BeeError(48);
        }
        // The whole payload goes through the fragmenter with direction 2, which records operation
        // 49 before the first fragment is written.
        return sendFragmentedPayload(49, type0Param,
                type0Param.length, (byte) 2);
    }

    /**
     * removeHearingCompensationParam
     */
    public BeeError removeHearingCompensationParam(SparseIntArray signalCalibrationValue,
                                                  SparseIntArray spkResponseValue,
                                                  double haTestPassFrequencyModel) {
        ZLogger.w("send type0 payload[0x0209]");
        // Same generator call as the three-argument apply with the enable flag false; the signal
        // calibration and speaker response arrays are still passed in full.
        byte[] type0Param = HearingAidParamGenerator.getInstance()
                .generateEnableOrDisableHearingCompParam(false, signalCalibrationValue,
                        spkResponseValue,true, haTestPassFrequencyModel);
        if (type0Param == null) {
            return new BeeError(48);
        }
        return sendFragmentedPayload(49, type0Param,
                type0Param.length, (byte) 2);
    }

    /**
     * Two-argument overload that uses the generator's shorter overload, without the fixed true
     * flag or the pass-frequency model; the null check, operation 49 and direction 2 are the same
     * as in the three-argument version.
     */
    public BeeError applyHearingCompensationParam(SparseIntArray signalCalibrationValue,
                                                  SparseIntArray spkResponseValue) {
        ZLogger.w("send type0 payload[0x0209]");
        byte[] type0Param = HearingAidParamGenerator.getInstance()
                .generateEnableOrDisableHearingCompParam(true, signalCalibrationValue, spkResponseValue);
        if (type0Param == null) {
            return new BeeError(48);
        }
        return sendFragmentedPayload(49, type0Param,
                type0Param.length, (byte) 2);
    }

    public BeeError removeHearingCompensationParam(SparseIntArray signalCalibrationValue,
                                                   SparseIntArray spkResponseValue) {
        // Disabling counterpart of the two-argument apply; only the first generator argument
        // differs.
        ZLogger.w("send type0 payload[0x0209]");
        byte[] type0Param = HearingAidParamGenerator.getInstance()
                .generateEnableOrDisableHearingCompParam(false, signalCalibrationValue, spkResponseValue);
        if (type0Param == null) {
            return new BeeError(48);
        }
        return sendFragmentedPayload(49, type0Param,
                type0Param.length, (byte) 2);
    }

    /**
     * Sends an arbitrary packet with an optional event id. An eventId of 0 selects writeType 1 and
     * any other value selects writeType 2; the eventId is set on the command in both cases.
     * currentOperation is left untouched, so no operation code is tied to a debug command.
     */
    public BeeError sendDebugCommand(short packet, short eventId, byte[] payload) {
        int writeType = 2;
        if (eventId == 0) {
            writeType = 1;
        }
        Command cmd = new Command.Builder()
                .writeType(writeType)
                .packet(packet, payload)
                .eventId(eventId)
                .build();
        return sendVendorData(cmd);
    }

    public BeeError getHearingAidVolumeSyncStatus(byte programId) {
        // On chip 21 nothing is sent: every callback is told synchronously that volume sync is on
        // and BeeError(0) is returned. The task flows below only call this when isChip21 is false,
        // so the shortcut is reached only by direct callers, who get their callback before the
        // method returns.
        if (isChip21()) {
            if (mCallbacks != null && !mCallbacks.isEmpty()) {
                for (HearingAidModelCallback callback : mCallbacks) {
                    callback.onGetHearingAidVolumeSyncStatus(true);
                }
            }
            return new BeeError(0);
        }
        // Operation 59 is recorded before sending; the payload is just the program id byte, and
        // packet and event id are both 8197.
        currentOperation = 59;
        byte[] data = new byte[]{programId};
        Command cmd = new Command.Builder()
                .writeType(2)
                .eventId((short) 8197)
                .packet((short) 8197, data)
                .build();
        return sendVendorData(cmd);
    }

    public BeeError getBudPlayStatus() {
        // Operation 60. Unlike most commands here, the event id (25) is not the packet id (24),
        // and the one-byte payload is a fixed value rather than a parameter.
        currentOperation = 60;
        Command cmd = new Command.Builder()
                .writeType(2)
                .eventId((short) 25)
                .packet((short) 24,
                        new byte[]{21})
                .build();
        return sendVendorData(cmd);
    }


    public BeeError getCurrentProgramId() {
        // Header command 1 with no payload, so the bytes sent are just [1]; sendHeaderCommand maps
        // it to operation 7 with writeType 2.
        return sendHeaderCommand((byte) 1, null);
    }

    public BeeError getGraphicEqConfigurationStoreInDevice() {
        // Operation 35, packet and event 8194, no payload. The initialization and set-mode tasks
        // send this before they read getGraphicEqConfiguration for the band-count comparison.
        currentOperation = 35;
        Command cmd = new Command.Builder()
                .writeType(2)
                .eventId((short) 8194)
                .packet((short) 8194, null)
                .build();
        return sendVendorData(cmd);
    }

    public BeeError getAllProgramName() {
        // Header command 5 with a one-byte payload of 2, sent as [5, 2] and mapped to operation
        // 10; setProgramName puts the same leading 2 after command 6 when it writes names.
        return sendHeaderCommand((byte) 5,
                new byte[]{2});
    }

    /**
     * get muted state of sound proof and ambient
     */
    public BeeError getAptVolumeMuteState() {
        // Packet and event 0x0C48 with no payload. Unlike most getters here it does not assign
        // currentOperation, so the code from the previous request stays in place.
        Command cmd = new Command.Builder()
                .writeType(2)
                .eventId((short) 0x0C48)
                .packet((short) 0x0C48, null)
                .build();
        return sendVendorData(cmd);
    }

    public BeeError setAptVolumeMuteState(int first, int second) {
        // Each int is cast to a byte, keeping only its low 8 bits, so 256 becomes 0 and 257
        // becomes 1. No operation code is recorded, and the command's event id 0x0C47 is the same
        // as its packet id.
        Command cmd = new Command.Builder()
                .writeType(2)
                .packet((short) 0x0C47, new byte[]{(byte) first, (byte) second})
                .eventId((short) 0x0C47)
                .build();
        return sendVendorData(cmd);
    }

    /**
     * get eq index
     */
    public BeeError getAudioEqIndex() {
        int audioMode = 0; //normal
        // Audio mode stays 0 unless the listening-mode state is exactly 2, in which case mode 2 is
        // requested; no other state value changes it. setAudioEqIndex applies the same rule.
        if (getVendorDeviceInfo().getListeningModeState() == 2) {
            audioMode = 2;
        }

        // The index is read through the EQ model client instead of this class's vendor data path,
        // so currentOperation is not touched; the first builder argument is fixed at 0.
        GetEqEntryIndexReq req = new GetEqEntryIndexReq.Builder(0, audioMode).build();
        return getVendorClient().getEqModelClient().getEqEntryIndex(req);
    }

    public BeeError getAudioPlayVolume(int channel) {
        // Operation 36. The channel int is cast to one byte; the tasks below pass 0 for the left
        // ear and 1 for the right, matching their leftConnected and rightConnected checks.
        currentOperation = 36;
        byte[] payload = new byte[]{(byte) channel};
        Command cmd = new Command.Builder()
                .writeType(2)
                .eventId((short) 8195)
                .packet((short) 8195,
                        payload)
                .build();
        return sendVendorData(cmd);
    }

    /**
     * this method send h2d_cmd VOLUME_REQUEST
     */
    public BeeError getAudioPlayVolume() {
        // This overload takes its payload from the native H2D volume-request generator and sends
        // it fragmented as operation 31 with direction 2, instead of building a single 8195
        // command like the channel overload.
        byte[] payload = H2dParamGenerator.native_generate_h2d_volume_request_data();
        return sendFragmentedPayload(31, payload,
                payload.length, (byte) 2);
    }

    public BeeError getBudInfo() {
        // Built by CommandContract from packet 33 alone; currentOperation is not changed.
        return sendVendorData(CommandContract.buildPacket((short) 33));
    }

    public BeeError getDeviceSupportedProgramNum() {
        // Header command 0 with no payload, sent as [0] and mapped to operation 9.
        return sendHeaderCommand((byte) 0,
                null);
    }

    public BeeError getListeningMode() {
        // Goes through the nested vendor client rather than sendVendorData, so no operation code
        // is recorded.
        return getVendorClient().getVendorClient().queryListeningModeStatus();
    }

    public BeeError getProgramConfigInfo(byte programId) {
        // Header command 3 with payload {programId, 3}; sendHeaderCommand reads the second byte,
        // 3, and records operation 6. For program 2 the bytes sent are [3, 2, 3].
        // getVolumeBalanceInfo sends the same command with 4 in place of 3.
        return sendHeaderCommand((byte) 3, new byte[]{programId, 3});
    }

    /**
     * get hearing aid program param
     * <p>
     * 1.get current program config
     * 2.reset program when band num is different from the graphic eq channel num
     * 3.get both vol&balance value and vol sync state if supported
     */
    public BeeError getProgramParam(byte selectProgramId) {
        // Runs the read as a queued task. Each step reads the program id from HearingAidDeviceInfo
        // at the moment it runs, so every request in the task targets whatever id that object
        // holds then.
        UserTask task = new UserTask(0, HearingAidProgramClient.TASK_GET_PROGRAM_PARAM) {

            // Re-reads the current program's config after a reset. Like every step helper in these
            // tasks it follows one pattern: open a sub-task, send, undo the sub-task with
            // stopSubTask if the send itself returned an error, otherwise wait for it and treat a
            // nonzero task status as failure. Both failure paths notify the callbacks and return
            // false, which makes run stop.
            private boolean getProgramConfigAfterReset() {
                ZLogger.w(ModelClient.DBG, "[RHA-INIT]: 9.get program config after reset program");

                // startSubTask is opened before the request is sent, and stopSubTask appears only
                // on the branch where the send returned an error, since no request went out there.
                startSubTask(false);
                // Read at call time, so the id used is whatever HearingAidDeviceInfo holds after
                // the reset step has finished.
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getProgramConfigInfo(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifyGetProgramParamFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyGetProgramParamFail();
                    return false;
                }
                return true;
            }

            private boolean getCurrentProgramConfig() {
                // First step of the read: requests the config of the program HearingAidDeviceInfo
                // currently names, as header command 3 with parameter type 3 (operation 6).
                ZLogger.w(ModelClient.DBG, "[RHA-GET-PROGRAM]: 1.get current program config");

                startSubTask(false);
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getProgramConfigInfo(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifyGetProgramParamFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyGetProgramParamFail();
                    return false;
                }
                return true;
            }

            private boolean getBothVolumeBalance() {
                // Both-ear volume and balance for the current program as header command 8 with
                // parameter type 4; command 8 falls into sendHeaderCommand's default branch, so it
                // goes out with writeType 1 and leaves currentOperation as it was.
                ZLogger.w(ModelClient.DBG, "[RHA-GET-PROGRAM]: x.get both vol&balance value");

                startSubTask(false);
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getHearingAidVolumeBalanceInfo(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifyGetProgramParamFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyGetProgramParamFail();
                    return false;
                }
                return true;
            }

            private boolean getBothVolumeSyncInfo() {
                // run only calls this off chip 21, so getHearingAidVolumeSyncStatus always sends a
                // real request here instead of answering locally.
                ZLogger.w(ModelClient.DBG, "[RHA-GET-PROGRAM]: x.get both vol sync info");

                startSubTask(false);
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getHearingAidVolumeSyncStatus(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifyGetProgramParamFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyGetProgramParamFail();
                    return false;
                }
                return true;
            }

            private boolean getVolumeBalanceValue() {
                // Reads volume and balance with header command 3 and parameter type 4, which
                // sendHeaderCommand records as operation 46.
                ZLogger.w(ModelClient.DBG, "[RHA-GET-PROGRAM]: end.get vol and balance value");

                startSubTask(false);
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getVolumeBalanceInfo(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifyGetProgramParamFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyGetProgramParamFail();
                    return false;
                }
                return true;
            }

            private boolean resetProgramWhenBandNumDiffers() {
                // Header command 7 with no payload (operation 39); in this task it is reached only
                // when the band counts disagree.
                ZLogger.w(ModelClient.DBG, "[RHA-INIT]: 8.reset program when band num is different");

                startSubTask(false);
                BeeError error = sendHeaderCommand(
                        (byte) 7, null);
                if (error.code != 0) {
                    stopSubTask();
                    notifyGetProgramParamFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyGetProgramParamFail();
                    return false;
                }
                return true;
            }

            @Override
            public void run() {
                super.run();
                ZLogger.w("[RHA-GET-PROGRAM]: get program param...");

                // Each step has already notified the callbacks before returning false, so run only
                // needs to return; only the success path at the end calls removeTask.
                if (!getCurrentProgramConfig()) {
                    return;
                }

                // Both objects are read from HearingAidDeviceInfo without null checks. This task
                // never requests the graphic EQ configuration, so it must already have been
                // stored, for example through setGraphicEqConfiguration.
                ProgramConfigInfo configInfoInDevice = HearingAidDeviceInfo.getInstance()
                        .getProgramConfigInfo();
                GraphicEqConfiguration configurationInDevice = HearingAidDeviceInfo.getInstance().getGraphicEqConfiguration();

                //reset current program
                int bandNumInConfig = configInfoInDevice.getBandNum();
                int bandNumInConfiguration = configurationInDevice.getEqChannelNumber();
                // Worked case: a program config with 8 bands against an EQ configuration with 12
                // channels differs, so the program is reset and its config read again; equal
                // counts skip both steps.
                if (bandNumInConfig != bandNumInConfiguration) {
                    ZLogger.w("[RHA-GET-PROGRAM]: the bandNum in AppToolData is diff from channelNum in uiGainSettings, auto reset...");
                    if (!resetProgramWhenBandNumDiffers()) {
                        return;
                    }

                    //re-get program
                    if (!getProgramConfigAfterReset()) {
                        return;
                    }
                }

                // On chip 21 the both-ear volume and sync reads are skipped, so the task ends
                // right after the config read.
                if (!isChip21()) {
                    //get volume value
                    if (!getBothVolumeBalance()) {
                        return;
                    }

                    //get sync state
                    if (!getBothVolumeSyncInfo()) {
                        return;
                    }
                }

                ZLogger.i("get program param success");
                // removeTask runs before the success callbacks here, whereas
                // resetProgramConfigInfo notifies first and removes the task afterwards.
                removeTask(this);
                // The config handed to callbacks is re-read from HearingAidDeviceInfo, so it is
                // whatever the last config step left there, including the post-reset read when a
                // reset happened.
                notifyGetProgramParamSuccess(HearingAidDeviceInfo.getInstance().getProgramConfigInfo());
            }

            private void notifyGetProgramParamSuccess(ProgramConfigInfo config) {
                ZLogger.i("[RHA-GET-PROGRAM]: get program param success");
                // Delivered to every registered callback in list order; with no callbacks the
                // result is only logged.
                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onGetProgramParam(true, config);
                    }
                }
            }

            private void notifyGetProgramParamFail() {
                ZLogger.e("[RHA-GET-PROGRAM]: get program param fail");
                // Failure always carries a null config, so callbacks cannot tell which step
                // failed; only that step's log line shows it.
                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onGetProgramParam(false, null);
                    }
                }
            }
        };
        return execute(task);
    }

    /**
     * get volume and balance value of both ears
     */
    public BeeError getHearingAidVolumeBalanceInfo(byte selectProgramId) {
        // Header command 8 with payload {programId, 4}. sendHeaderCommand has no case for 8, so
        // the command goes out with writeType 1 and currentOperation keeps its previous value,
        // unlike getVolumeBalanceInfo, which records operation 46.
        byte[] data = new byte[]{
                selectProgramId,
                4};
        return sendHeaderCommand((byte) 8, data);
    }

    public BeeError getHaModeInDevice() {
        // Operation 66; the event id 8205 differs from the packet id 8209. The initialization task
        // sends this only when isSupportHaMode is true.
        currentOperation = 66;
        Command cmd = new Command.Builder()
                .writeType(2)
                .eventId((short) 8205)
                .packet((short) 8209, null)
                .build();
        return sendVendorData(cmd);
    }

    /**
     * get volume and balance value
     */
    public BeeError getVolumeBalanceInfo(byte selectProgramId) {
        // Header command 3 with payload {programId, 4}; the 4 makes sendHeaderCommand record
        // operation 46 instead of the 6 used for config reads.
        byte[] data = new byte[]{
                selectProgramId,
                4};
        return sendHeaderCommand((byte) 3, data);
    }

    public BeeError getVolumeSpeakResponse(int channel) {
        // Operation 34. The requested channel is stored in spkResponseChannel before sending, so
        // the field names the ear of the latest speaker-response request even when the send fails.
        currentOperation = 34;
        spkResponseChannel = channel;
        byte[] payload = new byte[]{(byte) channel};
        Command cmd = new Command.Builder()
                .writeType(2)
                .eventId((short) 8193)
                .packet((short) 8193,
                        payload)
                .build();
        return sendVendorData(cmd);
    }

    public BeeError initHearingAidParam() {
        // Full initialization as one task. The current program id is requested before the steps
        // that read getCurrentProgramID, and both the graphic EQ configuration and the program
        // config are requested before their band and channel counts are compared.
        UserTask task = new UserTask(0, HearingAidProgramClient.TASK_INIT_HEARING_AID_PARAM) {

            private boolean checkRhaMode() {
                ZLogger.w(ModelClient.DBG, "[RHA-INIT]: 1.check RHA mode");

                // A device without HA mode support skips the query without failing; the method
                // still returns true so the remaining steps run.
                if (isSupportHaMode()) {
                    startSubTask(false);
                    BeeError error = getHaModeInDevice();
                    if (error.code != 0) {
                        stopSubTask();
                        notifyInitFail();
                        return false;
                    }
                    waitTaskComplete();
                    if (getTaskStatus() != 0) {
                        notifyInitFail();
                        return false;
                    }
                } else {
                    ZLogger.w(ModelClient.DBG, "device does not support HA mode switching");
                }
                return true;
            }

            private boolean enableAllRhaAlgorithm() {
                // Builds an AlgorithmConfig with the HA test flag set and sends it as a type 8
                // payload (operation 42) using the same sub-task pattern.
                ZLogger.w(ModelClient.DBG, "[RHA-INIT]: 1.enable all RHA algorithm");

                startSubTask(false);
                AlgorithmConfig config = new AlgorithmConfig();
                config.setHaTest(true);
                BeeError error = setHearingAidAlgorithmConfigParam(config);
                if (error.code != 0) {
                    stopSubTask();
                    notifyInitFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyInitFail();
                    return false;
                }
                return true;
            }

            private boolean getSupportProgramNum() {
                // Program count through header command 0 (operation 9); it precedes the name read,
                // which uses command 5.
                ZLogger.w(ModelClient.DBG, "[RHA-INIT]: 2.get support program num");

                startSubTask(false);
                BeeError error = getDeviceSupportedProgramNum();
                if (error.code != 0) {
                    stopSubTask();
                    notifyInitFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyInitFail();
                    return false;
                }
                return true;
            }

            private boolean getAllProgramNameStep() {
                ZLogger.w(ModelClient.DBG, "[RHA-INIT]: 3.get all program name");

                startSubTask(false);
                BeeError error = getAllProgramName();
                if (error.code != 0) {
                    stopSubTask();
                    notifyInitFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyInitFail();
                    return false;
                }
                return true;
            }

            private boolean getMuteState() {
                // Reads the sound-proof and ambient mute state through packet 0x0C48. That getter
                // does not assign currentOperation, so during this step the field still holds the
                // code set by the previous step.
                ZLogger.w(ModelClient.DBG, "[RHA-INIT]: 4.get mute/unmute state");

                startSubTask(false);
                BeeError error = getAptVolumeMuteState();
                if (error.code != 0) {
                    stopSubTask();
                    notifyInitFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyInitFail();
                    return false;
                }
                return true;
            }

            private boolean getUiGainInfo() {
                // Requests the graphic EQ configuration (operation 35) that run later reads back
                // for the channel-count comparison.
                ZLogger.w(ModelClient.DBG, "[RHA-INIT]: 5.get hearing aid ui gain info");

                startSubTask(false);
                BeeError error = getGraphicEqConfigurationStoreInDevice();
                if (error.code != 0) {
                    stopSubTask();
                    notifyInitFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyInitFail();
                    return false;
                }
                return true;
            }

            private boolean getCurrentProgramIdStep() {
                // Requests the current program id; this must precede the config step, which takes
                // its id from HearingAidDeviceInfo.
                ZLogger.w(ModelClient.DBG, "[RHA-INIT]: 6.get current program id");

                startSubTask(false);
                BeeError error = getCurrentProgramId();
                if (error.code != 0) {
                    stopSubTask();
                    notifyInitFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyInitFail();
                    return false;
                }
                return true;
            }

            private boolean getCurrentProgramConfig() {
                // Reads the config of the program id obtained by the previous step, using header
                // command 3 with parameter type 3.
                ZLogger.w(ModelClient.DBG, "[RHA-INIT]: 7.get current program config");

                startSubTask(false);
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getProgramConfigInfo(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifyInitFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyInitFail();
                    return false;
                }
                return true;
            }

            private boolean getProgramConfigAfterReset() {
                // run calls this only after a reset, so the config left in HearingAidDeviceInfo
                // comes from after the reset.
                ZLogger.w(ModelClient.DBG, "[RHA-INIT]: 9.get program config after reset program");

                startSubTask(false);
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getProgramConfigInfo(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifyInitFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyInitFail();
                    return false;
                }
                return true;
            }

            private boolean getBothVolumeBalance() {
                ZLogger.w(ModelClient.DBG, "[RHA-INIT]: x.get both vol&balance value");

                startSubTask(false);
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getHearingAidVolumeBalanceInfo(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifyInitFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyInitFail();
                    return false;
                }
                return true;
            }

            private boolean getVolumeSyncStatus() {
                // Called off chip 21 only, so the request always goes to the device instead of
                // being answered locally.
                ZLogger.w(ModelClient.DBG, "[RHA-INIT]: x.get vol sync status");

                startSubTask(false);
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getHearingAidVolumeSyncStatus(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifyInitFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyInitFail();
                    return false;
                }
                return true;
            }

            private boolean getVolumeBalanceValue() {
                ZLogger.w(ModelClient.DBG, "[RHA-INIT]: end.get vol and balance value");

                startSubTask(false);
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getVolumeBalanceInfo(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifyInitFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyInitFail();
                    return false;
                }
                return true;
            }

            private boolean resetProgramWhenBandNumDiffers() {
                // Same header command 7 (operation 39) used by the other tasks when band counts
                // disagree.
                ZLogger.w(ModelClient.DBG, "[RHA-INIT]: 8.reset program when band num is different");

                startSubTask(false);
                BeeError error = sendHeaderCommand(
                        (byte) 7, null);
                if (error.code != 0) {
                    stopSubTask();
                    notifyInitFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyInitFail();
                    return false;
                }
                return true;
            }

            @Override
            public void run() {
                super.run();
                ZLogger.w("[RHA-INIT]: init rha param...");

                // Steps run strictly one after another on the task thread; each waits for its
                // sub-task before the next starts, and the first false return ends run with the
                // failure already reported.
                if (!checkRhaMode()) {
                    return;
                }

                if (!getSupportProgramNum()) {
                    return;
                }

                if (!getAllProgramNameStep()) {
                    return;
                }

                if (!getMuteState()) {
                    return;
                }

                if (!getUiGainInfo()) {
                    return;
                }

                if (!getCurrentProgramIdStep()) {
                    return;
                }

                if (!getCurrentProgramConfig()) {
                    return;
                }

                // Same band-count check as getProgramParam, but in this task both objects were
                // requested earlier in the same run.
                ProgramConfigInfo configInfoInDevice = HearingAidDeviceInfo.getInstance()
                        .getProgramConfigInfo();
                GraphicEqConfiguration configurationInDevice = HearingAidDeviceInfo.getInstance().getGraphicEqConfiguration();

                //reset current program
                int bandNumInConfig = configInfoInDevice.getBandNum();
                int bandNumInConfiguration = configurationInDevice.getEqChannelNumber();
                if (bandNumInConfig != bandNumInConfiguration) {
                    ZLogger.w("[RHA-INIT]: the bandNum in AppToolData is diff from channelNum in uiGainSettings, auto reset...");
                    if (!resetProgramWhenBandNumDiffers()) {
                        return;
                    }

                    //re-get program
                    if (!getProgramConfigAfterReset()) {
                        return;
                    }
                }

                if (!isChip21()) {
                    //get volume value
                    if (!getBothVolumeBalance()) {
                        return;
                    }

                    //get sync state
                    if (!getVolumeSyncStatus()) {
                        return;
                    }
                }

                // removeTask precedes notifyInitSuccess, so the callbacks run after the task has
                // been removed.
                removeTask(this);
                notifyInitSuccess(HearingAidDeviceInfo.getInstance().getProgramConfigInfo());
            }

            private void notifyInitSuccess(ProgramConfigInfo config) {
                ZLogger.i("[RHA-INIT]: init rha param completed");
                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onInitHearingAidParam(true, config);
                    }
                }
            }

            private void notifyInitFail() {
                ZLogger.e("[RHA-INIT]: init rha param fail");
                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onInitHearingAidParam(false, null);
                    }
                }
            }
        };
        return execute(task);
    }

    public BeeError initHearingAssessmentParam() {
        // Reads the speaker response and then the playing audio volume of each connected ear, then
        // reports values taken from HearingTestExecutor's HearingTestOptions. With neither ear
        // connected no request is sent and the success callback fires with whatever those options
        // hold.
        UserTask task = new UserTask(0, HearingAidProgramClient.TASK_INIT_HEARING_ASSESSMENT_PARAM) {
            @Override
            public void run() {
                super.run();
                ZLogger.w("init hearing assessment param ...");

                // The connection snapshot is taken once through the static singleton, so an ear
                // that connects or drops during the task keeps its initial state for every later
                // step.
                RwsInfo rwsInfo = HearingAidModelClient.getInstance()
                        .getVendorDeviceInfo().wrapperRwsInfo();
                ZLogger.w("leftConnected: " + rwsInfo.leftConnected +
                        ", rightConnected: " + rwsInfo.rightConnected);

                // Left ear uses channel 0. A send error ends through notifyInitAssessmentFail,
                // while a failed sub-task sends the same false callback through an inline loop, so
                // callbacks see both failures the same way.
                if (rwsInfo.leftConnected) {
                    ZLogger.w(ModelClient.DBG, "get spk response(L)");
                    startSubTask(false);
                    BeeError error = getVolumeSpeakResponse(0);
                    if (error.code != 0) {
                        stopSubTask();
                        ZLogger.w("get spk response(L) fail, init fail");
                        notifyInitAssessmentFail();
                        return;
                    }
                    waitTaskComplete();
                    if (getTaskStatus() != 0) {
                        if (mCallbacks != null && !mCallbacks.isEmpty()) {
                            for (HearingAidModelCallback callback : mCallbacks) {
                                callback.onInitHearingAssessmentParam(false, null,
                                        null, (short) 0, (short) 0);
                            }
                        }
                        return;
                    }
                }
                // Right ear, channel 1; when both ears are connected it runs after the left ear,
                // with the same failure handling.
                if (rwsInfo.rightConnected) {
                    ZLogger.w(ModelClient.DBG, "get spk response(R)");
                    startSubTask(false);
                    BeeError error = getVolumeSpeakResponse(1);
                    if (error.code != 0) {
                        stopSubTask();
                        ZLogger.w("get spk response(R) fail, init fail");
                        notifyInitAssessmentFail();
                        return;
                    }
                    waitTaskComplete();
                    if (getTaskStatus() != 0) {
                        if (mCallbacks != null && !mCallbacks.isEmpty()) {
                            for (HearingAidModelCallback callback : mCallbacks) {
                                callback.onInitHearingAssessmentParam(false, null,
                                        null, (short) 0, (short) 0);
                            }
                        }
                        return;
                    }
                }

                // Fixed 1500 ms pause between the speaker-response reads and the volume reads. An
                // interrupt is rethrown as RuntimeException, which leaves run without any
                // callback.
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }

                // Volume reads mirror the response reads: left (channel 0) then right (channel 1),
                // each skipped when that ear is not connected.
                if (rwsInfo.leftConnected) {
                    ZLogger.w(ModelClient.DBG, "get playing audio volume(L)");
                    startSubTask(false);
                    BeeError error = getAudioPlayVolume(0);
                    if (error.code != 0) {
                        stopSubTask();
                        ZLogger.w("get playing audio volume(L), init fail");
                        notifyInitAssessmentFail();
                        return;
                    }
                    waitTaskComplete();
                    if (getTaskStatus() != 0) {
                        if (mCallbacks != null && !mCallbacks.isEmpty()) {
                            for (HearingAidModelCallback callback : mCallbacks) {
                                callback.onInitHearingAssessmentParam(false, null,
                                        null, (short) 0, (short) 0);
                            }
                        }
                        return;
                    }
                }
                if (rwsInfo.rightConnected) {
                    ZLogger.w(ModelClient.DBG, "get playing audio volume(R)");
                    startSubTask(false);
                    BeeError error = getAudioPlayVolume(1);
                    if (error.code != 0) {
                        stopSubTask();
                        ZLogger.w("get playing audio volume(R), init fail");
                        notifyInitAssessmentFail();
                        return;
                    }
                    waitTaskComplete();
                    if (getTaskStatus() != 0) {
                        if (mCallbacks != null && !mCallbacks.isEmpty()) {
                            for (HearingAidModelCallback callback : mCallbacks) {
                                callback.onInitHearingAssessmentParam(false, null,
                                        null, (short) 0, (short) 0);
                            }
                        }
                        return;
                    }
                }

                //update data
                removeTask(this);
                // The task is removed first; the reported values come from the executor's current
                // options, not from any bytes handled in this class.
                HearingTestOptions options = HearingTestExecutor.getInstance().getHearingTestOptions();
                SparseIntArray spkResponseInitValueLeft = options.getLeftEarSpkResponse();
                SparseIntArray spkResponseInitValueRight = options.getRightEarSpkResponse();
                // The calibration values are narrowed to short, so a value outside -32768 to 32767
                // wraps; for example 40000 becomes -25536.
                short oneKHzValueLeft = (short) options.getLeftEarSignalCalibrationValue();
                short oneKHzValueRight = (short) options.getRightEarSignalCalibrationValue();
                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onInitHearingAssessmentParam(true, spkResponseInitValueLeft,
                                spkResponseInitValueRight, oneKHzValueLeft, oneKHzValueRight);
                    }
                }
            }

            private void notifyInitAssessmentFail() {
                // Failure has the same shape as the inline failure loops: null responses and zero
                // calibration values.
                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onInitHearingAssessmentParam(false, null,
                                null, (short) 0, (short) 0);
                    }
                }
            }
        };
        return execute(task);
    }

    /**
     * Chip 21 has no per-ear volume objects (its tasks skip them), so volume and balance go
     * straight into the WDRC effect.
     */
    public boolean isDirectParamSupported() {
        return isChip21();
    }

    /**
     * Hearing-aid EQ mode is offered on every chip except 21.
     */
    public boolean isSupportHearingAidEqMode() {
        return !isChip21();
    }

    public boolean isChip21() {
        // Every chip-dependent branch in this class comes down to this comparison of the vendor
        // device's chip id with 21.
        return getVendorDeviceInfo().getChipId() == 21;
    }

    public BeeError resetCurrentProgram() {
        // Resets the current program and then re-reads program names, the current program's config
        // and, off chip 21, both-ear volume/balance and sync. Any failed step reports
        // onResetCompleted(false, null).
        UserTask task = new UserTask(0, HearingAidProgramClient.TASK_RESET_CURRENT_PROGRAM) {

            private boolean resetProgramObject() {
                // Header command 7 with no payload (operation 39), the same command used when band
                // counts disagree.
                ZLogger.w(ModelClient.DBG, "[RHA-RESET]: 1.reset program obj");

                startSubTask(false);
                BeeError error = sendHeaderCommand(
                        (byte) 7, null);
                if (error.code != 0) {
                    stopSubTask();
                    notifyResetFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyResetFail();
                    return false;
                }
                return true;
            }

            private boolean reGetAllProgramName() {
                ZLogger.w(ModelClient.DBG, "[RHA-RESET]: 2.re-get all scenario name");

                startSubTask(false);
                BeeError error = getAllProgramName();
                if (error.code != 0) {
                    stopSubTask();
                    notifyResetFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyResetFail();
                    return false;
                }
                return true;
            }

            private boolean reGetProgramConfigInfo() {
                // Uses the id HearingAidDeviceInfo already holds; this task does not request the
                // current program id again before reading the config.
                ZLogger.w(ModelClient.DBG, "[RHA-RESET]: 3.re-get program config info");

                startSubTask(false);
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getProgramConfigInfo(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifyResetFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyResetFail();
                    return false;
                }
                return true;
            }

            private boolean reGetVolumeObject() {
                ZLogger.w(ModelClient.DBG, "[RHA-RESET]: 4.re-get volume obj");

                startSubTask(false);
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getVolumeBalanceInfo(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifyResetFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyResetFail();
                    return false;
                }
                return true;
            }

            private boolean reGetBothVolumeObject() {
                // Header command 8 with parameter type 4; goes out with writeType 1 and leaves
                // currentOperation unchanged.
                ZLogger.w(ModelClient.DBG, "[RHA-RESET]: 4.re-get both volume obj");

                startSubTask(false);
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getHearingAidVolumeBalanceInfo(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifyResetFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyResetFail();
                    return false;
                }
                return true;
            }

            private boolean reGetBothVolumeSyncInfo() {
                ZLogger.w(ModelClient.DBG, "[RHA-RESET]: 4.re-get both volume sync info");

                startSubTask(false);
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getHearingAidVolumeSyncStatus(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifyResetFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyResetFail();
                    return false;
                }
                return true;
            }

            private void notifyResetFail() {
                ZLogger.e("[RHA-RESET]: reset rha param fail");
                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onResetCompleted(false, null);
                    }
                }
            }

            private void notifyResetCompleted(ProgramConfigInfo config) {
                ZLogger.i("[RHA-RESET]: reset program param completed");
                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onResetCompleted(true, config);
                    }
                }
            }

            @Override
            public void run() {
                super.run();
                ZLogger.w("[RHA-RESET]: reset rha param...");

                // Names are re-read before the config, and the volume steps come last; on chip 21
                // the task ends after the config read.
                if (!resetProgramObject()) {
                    return;
                }

                if (!reGetAllProgramName()) {
                    return;
                }

                if (!reGetProgramConfigInfo()) {
                    return;
                }

                if (!isChip21()) {
                    //get volume value
                    if (!reGetBothVolumeObject()) {
                        return;
                    }

                    if (!reGetBothVolumeSyncInfo()) {
                        return;
                    }
                }
                // removeTask runs before the completion callback, which receives the config
                // re-read from HearingAidDeviceInfo.
                removeTask(this);
                notifyResetCompleted(HearingAidDeviceInfo.getInstance().getProgramConfigInfo());
            }
        };
        return execute(task);
    }

    public BeeError resetProgramConfigInfo(ProgramConfigInfo programConfigInfo) {
        // Writes a whole program config back in four phases (EQ/volume/balance, noise reduction,
        // own voice, beamforming), each waiting for its sub-task before the next. The null check
        // runs before any task is queued, so a null argument returns BeeError(48) and no callback
        // fires.
        if (programConfigInfo == null) {
            ZLogger.e("input config info can not be null");
            return new BeeError(48);
        }
        return execute(new UserTask(0, HearingAidProgramClient.TASK_RESET_PROGRAM_CONFIG_INFO) {
            @Override
            public void run() {
                super.run();
                ZLogger.v(ModelClient.DBG, "reset eq, volume, balance");
                // All five EQ, volume and balance values are read from the argument up front and
                // sent together in phase 1.
                int[] leftParam = programConfigInfo.getLeftParam();
                int[] rightParam = programConfigInfo.getRightParam();
                int leftVolume = programConfigInfo.getLeftVolume();
                int rightVolume = programConfigInfo.getRightVolume();
                int balance = programConfigInfo.getBalance();

                //PHASE-1: reset eq/volume/balance
                startSubTask(false);
                // Phase 1 goes through setEqVolumeBalanceParam, which records operation 28 and
                // stores the generator's last config in programConfigInfo; a null payload there
                // returns code 48 and lands in the failure branch.
                BeeError eqVolBalError = setEqVolumeBalanceParam(leftParam, rightParam,
                        leftVolume, rightVolume, balance);
                if (eqVolBalError.code != 0) {
                    stopSubTask();
                    ZLogger.w("reset eq, volume, balance failed");
                    notifyResetFail();
                    return;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyResetFail();
                    return;
                }

                //PHASE-2: reset nr effect
                ZLogger.v(ModelClient.DBG, "reset nr effect");
                startSubTask(false);
                // Phase 2 sends the config's noise-reduction effect through modeStrategy, so the
                // bytes sent depend on the active strategy.
                NoiseReductionEffect nrEffect = programConfigInfo.getNrEffect();
                BeeError nrError = setNoiseReductionParam(nrEffect);
                if (nrError.code != 0) {
                    stopSubTask();
                    ZLogger.w("reset nr effect failed");
                    notifyResetFail();
                    return;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyResetFail();
                    return;
                }

                //PHASE-3: reset ovp
                ZLogger.v(ModelClient.DBG, "reset ovp param");
                startSubTask(false);
                // The static type OwnVoiceReduction selects the overload that forwards to
                // modeStrategy, not the OwnVoiceProcessing overload that sends a type 65 payload
                // itself.
                OwnVoiceReduction ovp = programConfigInfo.getOvp();
                BeeError ovpError = setOwnVoiceProcessingParam(ovp);
                if (ovpError.code != 0) {
                    stopSubTask();
                    ZLogger.w("reset ovp param failed");
                    notifyResetFail();
                    return;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyResetFail();
                    return;
                }

                //PHASE-4: reset beamforming param
                ZLogger.v(ModelClient.DBG, "reset beam-forming param");
                startSubTask(false);
                BeeError bfError;
                BeamformingEffect bfEffect = programConfigInfo.getBfEffect();
                // Beamforming also goes through modeStrategy; it is the last phase, so the success
                // callback depends on it.
                bfError = setBeamformingEffectParam(bfEffect);
                if (bfError.code != 0) {
                    stopSubTask();
                    ZLogger.w("reset beam-forming failed");
                    notifyResetFail();
                    return;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyResetFail();
                    return;
                }

                // Here the success callback runs before removeTask, the reverse of the other tasks
                // in this class.
                notifyResetProgramConfigInfo(programConfigInfo);
                removeTask(this);
            }

            private void notifyResetProgramConfigInfo(ProgramConfigInfo config) {
                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onResetProgramConfigInfoCompleted(config);
                    }
                }
            }

            private void notifyResetFail() {
                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        // Failure is reported through the generic operation callback with the
                        // fixed arguments 30 and 5, not through a reset-specific callback, and no
                        // config is passed.
                        callback.onOperationComplete(30, (byte) 5);
                    }
                }
            }
        });
    }


    public BeeError sendCustomVendorData(byte[] params, boolean isShort16Bit) {
        // Shorthand that fixes the type at 0 and the operation at 2.
        return sendCustomVendorData(params, isShort16Bit, 0, 2);
    }

    public BeeError sendCustomVendorData(byte[] params, boolean isShort16Bit, int type, int operationId) {
        int len;
        // Scratch buffer of customVendorDataSize bytes that the native generator fills; only the
        // first len bytes are sent.
        byte[] data = new byte[customVendorDataSize];
        // With isShort16Bit the H2D generator is used and receives the type; otherwise the vendor
        // generator is used and the type is ignored. For example,
        // setHearingAidAlgorithmConfigParam passes true, type 8 and operation 42.
        if (isShort16Bit) {
            len = H2dParamGenerator.native_generate_h2d_payload_data(params, type, data);
            ZLogger.w("send h2d_cmd test data, len: " + len);
        } else {
            len = H2dParamGenerator.native_generate_vendor_payload_data(params, data);
            ZLogger.w("send vendor test data, len: " + len);
        }
        // len is the count returned by the native call; sendFragmentedPayload copies only that
        // many bytes from data, so the rest of the buffer is never sent.
        return sendFragmentedPayload(operationId, data, len, (byte) 2);
    }

    /**
     * send a command on the hearing aid command packet
     *
     * @param operationId current operation
     * @param writeType   write type of the command
     * @param data        command payload
     */
    public final BeeError sendOperationCommand(int operationId, int writeType, byte[] data) {
        // Records the operation before sending. Packet and event id are both 8192, the packet
        // sendHeaderCommand also uses; setCurrentProgramId calls this with operation 8 and
        // writeType 1.
        currentOperation = operationId;
        short packet = 8192;
        return sendVendorData(new Command.Builder()
                .writeType(writeType)
                .packet(packet, data)
                .eventId(packet)
                .build());
    }

    /**
     * keep the config info and send the payload to both ears
     *
     * @param operationId operation command
     * @param payload     command & parameter
     */
    public final BeeError sendPayloadOperation(byte[] payload, ProgramConfigInfo config,
                                               int operationId) {
        // The config is stored before sending, so programConfigInfo changes even when the send
        // fails.
        programConfigInfo = config;
        return sendFragmentedPayload(operationId, payload,
                payload.length, (byte) 2);
    }

    /**
     * send payload split into packets that fit the max payload size
     * <p>
     * each packet carries a header with direction, packet type, sequence and total length
     *
     * @param operationId
     * @param payload
     * @param payloadLength number of bytes of the payload to send
     * @param direction     command transfer direction
     */
    public final BeeError sendFragmentedPayload(int operationId, byte[] payload, int payloadLength,
                                                byte direction) {
        // Set once for the whole payload; every fragment of it goes out under this operation.
        currentOperation = operationId;
        // sendFragment prepends a 5-byte header, and each fragment's data is limited to
        // sppPayloadMaxSize minus 11 bytes.
        int maxLength = sppPayloadMaxSize - 11;
        int i = 1; //number of full packets
        int n = 0; //size of last packet
        // A payload that fits in one fragment keeps i = 1 and n = 0 and goes out as a single
        // packet. A longer payload splits into i full slices plus a last slice of n bytes. For
        // example, with maxLength 100 and payloadLength 250, i = 2 and n = 50; with 200, i = 1 and
        // n = 100.
        if (payloadLength > maxLength) {
            i = payloadLength / maxLength;
            n = payloadLength % maxLength;
            // An exact multiple would leave an empty last slice, so one full slice is moved into
            // the last position instead. With maxLength 100 and payloadLength 300, 3 and 0 become
            // 2 and 100, giving three 100-byte fragments.
            if (n == 0) {
                i -= 1;
                n = maxLength;
            }
        }
        ZLogger.w(String.format(Locale.getDefault(), "max/cur/m/n: %d/%d/%d/%d", maxLength,
                payloadLength, i, n));
        // Fragment count: one when the payload fits (i = 1, n = 0), otherwise the full slices plus
        // the last one. A payload of exactly maxLength bytes, or of zero bytes, goes out as one
        // fragment. Because max is at least 1 the loop always runs, so the returned error is never
        // null.
        int max = (i == 1 && n == 0) ? 1 : i + 1;

        BeeError error = null;

        for (int idx = 0; idx < max; idx++) {
            // The sequence byte is the fragment index; past 127 the cast wraps, so index 128 is
            // sent as -128.
            byte seq = (byte) idx; //sequence
            int offset = idx * maxLength;
            byte type;
            byte[] data;
            // Type codes: 0 for a lone fragment, 1 for the first of several, 2 for middle ones, 3
            // for the last. A lone fragment takes payloadLength bytes, the last of several takes n
            // bytes, and every other fragment takes maxLength bytes.
            if (idx == 0) {
                if (idx == max - 1) {
                    type = 0;
                    data = new byte[payloadLength];
                } else {
                    type = 1;
                    data = new byte[maxLength];
                }
            } else {
                if (idx == max - 1) {
                    type = 3;
                    data = new byte[n];
                } else {
                    type = 2;
                    data = new byte[maxLength];
                }
            }

            ZLogger.w(String.format(Locale.getDefault(), "pktInfo(direction/type/seq): [%d/%d/%d]",
                    direction, type, seq));

            // Offsets advance by maxLength, so for 250 bytes with maxLength 100 the slices start
            // at 0, 100 and 200 and the last copies 50 bytes. payloadLength may be smaller than
            // payload.length; bytes beyond it are never copied.
            System.arraycopy(payload, offset, data, 0, data.length);
            // Every fragment carries the total payloadLength in its header, not its own data size.
            error = sendFragment(5,
                    payloadLength,
                    direction,
                    type,
                    seq,
                    data);
            if (error.code != 0) {
                return error;
            }
        }
        // Fragments are sent back to back. The first failed sendFragment call ends the send and
        // its error is returned.
        return error;
    }

    /**
     * Assembles one fragment: bytes 0 to 2 hold direction, type and the sequence byte, bytes 3 and
     * 4 the total length as a little-endian short, and the data starts at headerLen, which the
     * only caller sets to 5. Example: direction 2, type 1, seq 0, total 250 gives 02 01 00 FA 00
     * before the data. A total above 32767 wraps when cast to short.
     */
    public final BeeError sendFragment(int headerLen, int totalLen, byte direction, byte type, byte indication, byte[] data) {
        byte[] payload = new byte[headerLen + data.length];
        // ByteBuffer.wrap shares the array, so the absolute header puts and the arraycopy below
        // write into the same payload.
        ByteBuffer buffer = ByteBuffer.wrap(payload);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.put(0, direction);
        buffer.put(1, type);
        buffer.put(2, indication);
        buffer.putShort(3, (short) totalLen);

        System.arraycopy(data, 0, payload, headerLen, data.length);

        // Packet 521 with writeType 1 and no event id; currentOperation is not set here because
        // the fragmenter has already recorded it.
        Command cmd = new Command.Builder()
                .writeType(1)
                .packet((short) 521, payload)
                .build();
        return sendVendorData(cmd);
    }

    public final BeeError sendType64Payload(byte[] payload, ProgramConfigInfo config) {
        // Type 64 payloads record operation 63 and store the config first; the adaptive
        // beamforming setters send through here.
        ZLogger.w("send type64 payload[0x0209]");
        programConfigInfo = config;
        return sendFragmentedPayload(63, payload,
                payload.length, (byte) 2);
    }

    public final BeeError sendType65Payload(byte[] payload, ProgramConfigInfo config) {
        // Type 65 payloads record operation 64; the own-voice suppression setters and the
        // OwnVoiceProcessing overload send through here.
        ZLogger.w("send type65 payload[0x0209]");
        programConfigInfo = config;
        return sendFragmentedPayload(64, payload,
                payload.length, (byte) 2);
    }

    public BeeError sendBeamformingParam(byte[] payload, ProgramConfigInfo config) {
        // Type 6 beamforming payloads under operation 16, direction 2, with the config stored
        // first.
        ZLogger.w("send type6 payload[0x0209]");
        programConfigInfo = config;
        return sendFragmentedPayload(16, payload,
                payload.length, (byte) 2);
    }

    public BeeError sendNoiseReductionParam(byte[] payload, ProgramConfigInfo config) {
        // Type 4 noise-reduction payloads under operation 14, direction 2, with the config stored
        // first.
        ZLogger.w("send type4 payload[0x0209]");
        programConfigInfo = config;
        return sendFragmentedPayload(14, payload,
                payload.length, (byte) 2);
    }

    public BeeError sendOwnVoiceProcessingParam(byte[] payload, ProgramConfigInfo config) {
        // Type 5 own-voice payloads under operation 15, direction 2, with the config stored first.
        ZLogger.w("send type5 payload[0x0209]");
        programConfigInfo = config;
        return sendFragmentedPayload(15, payload,
                payload.length, (byte) 2);
    }

    public BeeError sendHearingAidAdjustParam(byte[] payload, int variable, ProgramConfigInfo config) {
        // The variable int becomes the direction byte of every fragment, cast to its low 8 bits,
        // in place of the fixed 2 the other senders use; operation 44.
        ZLogger.w("send type16 payload[0x0209]");
        programConfigInfo = config;
        return sendFragmentedPayload(44, payload,
                payload.length, (byte) variable);
    }

    public final BeeError sendType14Payload(byte[] payload, ProgramConfigInfo config) {
        // Type 14 payloads under operation 43; the real natural sound setters use this.
        ZLogger.w("send type14 payload[0x0209]");
        programConfigInfo = config;
        return sendFragmentedPayload(43, payload,
                payload.length, (byte) 2);
    }

    public final BeeError sendType12Payload(byte[] payload, ProgramConfigInfo config) {
        // Type 12 payloads under operation 33; the four impulse noise reduction setters use this.
        ZLogger.w("send type12 payload[0x0209]");
        programConfigInfo = config;
        return sendFragmentedPayload(33, payload,
                payload.length, (byte) 2);
    }

    public final BeeError sendType11Payload(byte[] payload, ProgramConfigInfo config) {
        // Type 11 payloads under operation 32; the wind noise reduction setters use this.
        ZLogger.w("send type11 payload[0x0209]");
        programConfigInfo = config;
        return sendFragmentedPayload(32, payload,
                payload.length, (byte) 2);
    }

    public final BeeError sendType10Payload(byte[] payload, ProgramConfigInfo config) {
        // Type 10 payloads under operation 55; setOutputLimiterParam uses this.
        ZLogger.w("send type10 payload[0x0209]");
        programConfigInfo = config;
        return sendFragmentedPayload(55, payload,
                payload.length, (byte) 2);
    }

    public BeeError setAdaptiveBeamFormingMode(int mode) {
        // Builds the adaptive beamforming parameters from a mode value alone; a null result
        // becomes BeeError(48) and nothing is sent.
        byte[] dspParam = HearingAidParamGenerator.getInstance()
                .generateAdaptiveBeamFormingParamByMode(mode);
        if (dspParam == null) {
            return new BeeError(48);
        }
        // getLastConfigInfo is called after the generate call returns, so the stored config is
        // whatever the generator holds after building this payload; the other generator-based
        // setters follow the same order.
        return sendType64Payload(dspParam, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    public BeeError setAdaptiveBeamFormingParam(AdaptiveBeamForming adaptiveBeamForming) {
        // Same flow as the mode setter, built from a full AdaptiveBeamForming object.
        byte[] dspParam = HearingAidParamGenerator.getInstance()
                .generateAdaptiveBeamFormingParam(adaptiveBeamForming);
        if (dspParam == null) {
            return new BeeError(48);
        }
        return sendType64Payload(dspParam, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    public BeeError setAdaptiveBeamFormingSuppression(int suppression) {
        // Same flow, with only the suppression value passed to the generator.
        byte[] dspParam = HearingAidParamGenerator.getInstance()
                .generateAdaptiveBeamFormingParamBySuppression(suppression);
        if (dspParam == null) {
            return new BeeError(48);
        }
        return sendType64Payload(dspParam, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    public BeeError setAdaptiveBeamFormingWidth(int width) {
        // Same flow, with only the width value passed to the generator.
        byte[] dspParam = HearingAidParamGenerator.getInstance()
                .generateAdaptiveBeamFormingParamByWidth(width);
        if (dspParam == null) {
            return new BeeError(48);
        }
        return sendType64Payload(dspParam, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    public BeeError setHaMode(byte mode) {
        // Checked before any task is queued: an unsupported device gets onSetHaMode(false, null)
        // on every callback synchronously, and BeeError(49) is returned.
        if (!isSupportHaMode()) {
            ZLogger.e("set ha mode fail, device not support");
            if (mCallbacks != null && !mCallbacks.isEmpty()) {
                for (HearingAidModelCallback callback : mCallbacks) {
                    callback.onSetHaMode(false, null);
                }
            }
            return new BeeError(49);
        }

        // After the mode switch, the task repeats the initialization reads (program count, names,
        // mute state, EQ configuration, current id, config, band check and, off chip 21, both-ear
        // volume and sync), so the same values are requested again under the new mode.
        UserTask task = new UserTask(0, HearingAidProgramClient.TASK_SET_HA_MODE) {

            private boolean setRhaMode(byte targetMode) {
                ZLogger.w(ModelClient.DBG, "[RHA-SET-MODE]: 1.set RHA mode: " + targetMode);

                startSubTask(false);
                // setHaModeInDevice records operation 65 and stores the requested mode in haMode
                // before sending.
                BeeError error = setHaModeInDevice(targetMode);
                if (error.code != 0) {
                    stopSubTask();
                    notifySetHaModeFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifySetHaModeFail();
                    return false;
                }
                return true;
            }

            private boolean readSupportedProgramNum() {
                ZLogger.w(ModelClient.DBG, "[RHA-SET-MODE]: 2.get support program num");

                startSubTask(false);
                BeeError error = getDeviceSupportedProgramNum();
                if (error.code != 0) {
                    stopSubTask();
                    notifySetHaModeFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifySetHaModeFail();
                    return false;
                }
                return true;
            }

            private boolean readAllProgramName() {
                ZLogger.w(ModelClient.DBG, "[RHA-SET-MODE]: 3.get all program name");

                startSubTask(false);
                BeeError error = getAllProgramName();
                if (error.code != 0) {
                    stopSubTask();
                    notifySetHaModeFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifySetHaModeFail();
                    return false;
                }
                return true;
            }

            private boolean getMuteState() {
                ZLogger.w(ModelClient.DBG, "[RHA-SET-MODE]: 4.get mute/unmute state");

                startSubTask(false);
                BeeError error = getAptVolumeMuteState();
                if (error.code != 0) {
                    stopSubTask();
                    notifySetHaModeFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifySetHaModeFail();
                    return false;
                }
                return true;
            }

            private boolean getUiGainInfo() {
                ZLogger.w(ModelClient.DBG, "[RHA-SET-MODE]: 5.get hearing aid ui gain info");

                startSubTask(false);
                BeeError error = getGraphicEqConfigurationStoreInDevice();
                if (error.code != 0) {
                    stopSubTask();
                    notifySetHaModeFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifySetHaModeFail();
                    return false;
                }
                return true;
            }

            private boolean readCurrentProgramId() {
                ZLogger.w(ModelClient.DBG, "[RHA-SET-MODE]: 6.get current program id");

                startSubTask(false);
                BeeError error = getCurrentProgramId();
                if (error.code != 0) {
                    stopSubTask();
                    notifySetHaModeFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifySetHaModeFail();
                    return false;
                }
                return true;
            }

            private boolean getCurrentProgramConfig() {
                ZLogger.w(ModelClient.DBG, "[RHA-SET-MODE]: 7.get current program config");

                startSubTask(false);
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getProgramConfigInfo(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifySetHaModeFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifySetHaModeFail();
                    return false;
                }
                return true;
            }

            private boolean getProgramConfigAfterReset() {
                ZLogger.w(ModelClient.DBG, "[RHA-SET-MODE]: 9.get program config after reset program");

                startSubTask(false);
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getProgramConfigInfo(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifySetHaModeFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifySetHaModeFail();
                    return false;
                }
                return true;
            }

            private boolean getBothVolumeBalance() {
                ZLogger.w(ModelClient.DBG, "[RHA-SET-MODE]: x.get both vol&balance value");

                startSubTask(false);
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getHearingAidVolumeBalanceInfo(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifySetHaModeFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifySetHaModeFail();
                    return false;
                }
                return true;
            }

            private boolean getBothVolumeSyncStatus() {
                ZLogger.w(ModelClient.DBG, "[RHA-SET-MODE]: x.get vol sync status");

                startSubTask(false);
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getHearingAidVolumeSyncStatus(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifySetHaModeFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifySetHaModeFail();
                    return false;
                }
                return true;
            }

            private boolean getVolumeBalanceValue() {
                ZLogger.w(ModelClient.DBG, "[RHA-INIT]: end.get vol and balance value");

                startSubTask(false);
                byte currentProgramId = HearingAidDeviceInfo.getInstance().getCurrentProgramID();
                BeeError error = getVolumeBalanceInfo(currentProgramId);
                if (error.code != 0) {
                    stopSubTask();
                    notifySetHaModeFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifySetHaModeFail();
                    return false;
                }
                return true;
            }

            private boolean resetProgramWhenBandNumDiffers() {
                ZLogger.w(ModelClient.DBG, "[RHA-SET-MODE]: 8.reset program when band num is different");

                startSubTask(false);
                BeeError error = sendHeaderCommand(
                        (byte) 7, null);
                if (error.code != 0) {
                    stopSubTask();
                    notifySetHaModeFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifySetHaModeFail();
                    return false;
                }
                return true;
            }

            @Override
            public void run() {
                super.run();
                ZLogger.w("[RHA-SET-MODE]: set rha mode...");

                // The mode switch must succeed before anything is re-read; any failed step ends
                // the task with onSetHaMode(false, null).
                if (!setRhaMode(mode)) {
                    return;
                }

                if (!readSupportedProgramNum()) {
                    return;
                }

                if (!readAllProgramName()) {
                    return;
                }

                if (!getMuteState()) {
                    return;
                }

                if (!getUiGainInfo()) {
                    return;
                }

                if (!readCurrentProgramId()) {
                    return;
                }

                if (!getCurrentProgramConfig()) {
                    return;
                }

                ProgramConfigInfo configInfoInDevice = HearingAidDeviceInfo.getInstance()
                        .getProgramConfigInfo();
                GraphicEqConfiguration configurationInDevice = HearingAidDeviceInfo.getInstance().getGraphicEqConfiguration();

                //reset current program
                int bandNumInConfig = configInfoInDevice.getBandNum();
                int bandNumInConfiguration = configurationInDevice.getEqChannelNumber();
                // Same band-count rule as the other tasks; a mismatch triggers header command 7
                // and a second config read.
                if (bandNumInConfig != bandNumInConfiguration) {
                    ZLogger.w("[RHA-INIT]: the bandNum in AppToolData is diff from channelNum in uiGainSettings, auto reset...");
                    if (!resetProgramWhenBandNumDiffers()) {
                        return;
                    }

                    //re-get program
                    if (!getProgramConfigAfterReset()) {
                        return;
                    }
                }

                if (!isChip21()) {
                    //get volume value
                    if (!getBothVolumeBalance()) {
                        return;
                    }

                    //get sync state
                    if (!getBothVolumeSyncStatus()) {
                        return;
                    }
                }

                removeTask(this);
                notifySetHaModeCompleted(HearingAidDeviceInfo.getInstance().getProgramConfigInfo());
            }

            private void notifySetHaModeCompleted(ProgramConfigInfo config) {
                ZLogger.i("[RHA-SET-MODE]: set rha mode completed");
                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onSetHaMode(true, config);
                    }
                }
            }

            private void notifySetHaModeFail() {
                ZLogger.e("[RHA-SET-MODE]: set rha mode fail");
                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onSetHaMode(false, null);
                    }
                }
            }
        };
        return execute(task);
    }

    public BeeError setHaModeInDevice(byte mode) {
        // haMode is assigned before sending, so it holds the requested mode even if the send
        // fails. Packet 8208 with writeType 1 and no event id.
        currentOperation = 65;
        haMode = mode;
        Command cmd = new Command.Builder()
                .writeType(1)
                .packet((short) 8208, new byte[]{mode})
                .build();
        return sendVendorData(cmd);
    }

    public BeeError setHearingAidAlgorithmConfigParam(AlgorithmConfig algorithmConfig) {
        ZLogger.w("send type8 payload[0x0209]");

        // A null config returns BeeError(48) before the native generator runs.
        if (algorithmConfig == null) {
            ZLogger.e("set err, input config obj is null");
            return new BeeError(48);
        }
        byte[] paramAlgo = Type8PayloadGenerator.native_generate_type8_payload(algorithmConfig);
        // Sent as an H2D payload of type 8 under operation 42.
        return sendCustomVendorData(paramAlgo, true,8,
                42);
    }

    @Override
    public BeeError setHearingAidBalanceParam(int balance) {
        // Forwarded to modeStrategy, like every HearingAidParamSetter method in this class.
        return modeStrategy.setHearingAidBalanceParam(balance);
    }

    public BeeError setHearingAidEqMode(int param, int mode) {
        ZLogger.w("send type26 payload[0x0209]");
        // Type 26 payload built from param and mode, sent as H2D type 26 under operation 57.
        byte[] payload = Type26PayloadGenerator.native_generate_type26_payload(param, mode);
        return sendCustomVendorData(payload, true,26,
                57);
    }

    public BeeError setHearingAidNoiseGatingFilter(int level) {
        ZLogger.w("send type30 payload[0x0209]");
        // Type 30 payload built from the level, sent as H2D type 30 under operation 67.
        byte[] payload = Type30PayloadGenerator.native_generate_type30_payload(level);
        return sendCustomVendorData(payload, true,30,
                67);
    }

    @Override
    public BeeError setHearingAidVolumeParam(int channel, int volume) {
        return modeStrategy.setHearingAidVolumeParam(channel, volume);
    }

    public BeeError setHearingAidVolumeSync(boolean state) {
        // Chip 21 answers locally: every callback hears success and BeeError(0) is returned
        // without sending, and the local sync state in HearingAidDeviceInfo is not updated on that
        // path.
        if (isChip21()) {
            if (mCallbacks != null && mCallbacks.size() > 0) {
                for (HearingAidModelCallback callback : mCallbacks) {
                    callback.onSetHearingAidVolumeSync(true);
                }
            }
            return new BeeError(0);
        }
        currentOperation = 58;
        // The local both-ear sync state is updated before sending (operation 58), so it changes
        // even if the send fails; the payload is 1 for true and 0 for false.
        HearingAidDeviceInfo.getInstance().setBothEarVolumeSyncState(state);
        byte[] data = new byte[]{state ? (byte) 1 : (byte) 0};
        Command cmd = new Command.Builder()
                .writeType(2)
                .eventId((short) 8196)
                .packet((short) 8196, data)
                .build();
        return sendVendorData(cmd);
    }

    /**
     * the intensity of impulse noise reduction in DSP
     */
    public BeeError setImpulseNoiseReductionIntensityLevel(int value) {
        // Intensity-only change; the generator builds a full type 12 payload, and its last config
        // is read afterwards and stored.
        byte[] dspParam = HearingAidParamGenerator.getInstance()
                .generateImpulseNoiseReductionParamByIntensity(value);
        if (dspParam == null) {
            return new BeeError(48);
        }
        return sendType12Payload(dspParam, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    /**
     * the sensitivity of impulse noise reduction in DSP
     */
    public BeeError setImpulseNoiseReductionSensitivityLevel(int value) {
        // Sensitivity-only change through the same type 12 path as the intensity setter.
        byte[] dspParam = HearingAidParamGenerator.getInstance()
                .generateImpulseNoiseReductionParamBySensitivity(value);
        if (dspParam == null) {
            return new BeeError(48);
        }
        return sendType12Payload(dspParam, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    /**
     * enable/disable the impulse noise reduction in DSP
     */
    public BeeError setImpulseNoiseReductionOnOffState(boolean state) {
        // On/off-only change through the same type 12 path.
        byte[] dspParam = HearingAidParamGenerator.getInstance()
                .generateImpulseNoiseReductionParam(state);
        if (dspParam == null) {
            return new BeeError(48);
        }
        return sendType12Payload(dspParam, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    /**
     * set the impulse noise reduction param of DSP
     */
    public BeeError setImpulseNoiseReductionParam(ImpulseNoiseReduction inr) {
        // Full ImpulseNoiseReduction object through the same type 12 path.
        byte[] dspParam = HearingAidParamGenerator.getInstance()
                .generateImpulseNoiseReductionParam(inr);
        if (dspParam == null) {
            return new BeeError(48);
        }
        return sendType12Payload(dspParam, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    public BeeError setListeningMode(byte value) {
        // Forwarded to the nested vendor client; currentOperation is unchanged.
        return getVendorClient().getVendorClient().setListeningMode(value);
    }

    /**
     * send DSP DAC gain param. this method is used for volume calibration process
     *
     * @param dacGain dac gain
     */
    public BeeError setDspDacGain(int dacGain) {
        // Operation 54. startVolumeCalibration calls this twice: once with the campaign volume
        // before measuring, and once with the computed master gain.
        byte[] payload = HearingAidParamGenerator.getInstance().generateSetDspGainParam(dacGain);
        if (payload == null) {
            return new BeeError(48);
        }
        return sendFragmentedPayload(54, payload,
                payload.length, (byte) 2);
    }

    /**
     * set noise reduction param
     *
     * @param nrEffect noise reduction param
     */
    @Override
    public BeeError setNoiseReductionParam(NoiseReductionEffect nrEffect) {
        // Phase 2 of resetProgramConfigInfo goes through here.
        return modeStrategy.setNoiseReductionParam(nrEffect);
    }

    /**
     * set noise reduction on/off state
     */
    @Override
    public BeeError setNoiseReductionOnOffState(boolean onOrOff) {
        return modeStrategy.setNoiseReductionOnOffState(onOrOff);
    }

    /**
     * set noise reduction module intensity level
     */
    @Override
    public BeeError setNoiseReductionLevel(int intensityLevel) {
        return modeStrategy.setNoiseReductionLevel(intensityLevel);
    }

    /**
     * set own voice processing param
     *
     * @param ownVoiceReduction own voice reduction param
     */
    @Override
    public BeeError setOwnVoiceProcessingParam(OwnVoiceReduction ownVoiceReduction) {
        // OwnVoiceReduction overload, forwarded to modeStrategy; the OwnVoiceProcessing overload
        // further down builds and sends a type 65 payload itself.
        return modeStrategy.setOwnVoiceProcessingParam(ownVoiceReduction);
    }

    @Override
    public BeeError setOwnVoiceProcessingLevel(int level) {
        return modeStrategy.setOwnVoiceProcessingLevel(level);
    }

    @Override
    public BeeError setOwnVoiceProcessingOnOffState(boolean onOrOff) {
        return modeStrategy.setOwnVoiceProcessingOnOffState(onOrOff);
    }

    /**
     * set beamforming effect param
     *
     * @param effect beamforming effect param
     */
    @Override
    public BeeError setBeamformingEffectParam(BeamformingEffect effect) {
        // Phase 4 of resetProgramConfigInfo goes through here.
        return modeStrategy.setBeamformingEffectParam(effect);
    }

    /**
     * set beamforming on/off state
     */
    @Override
    public BeeError setBeamformingEffectOnOffState(boolean onOrOff) {
        return modeStrategy.setBeamformingEffectOnOffState(onOrOff);
    }

    /**
     * enable or disable own voice suppression
     */
    public BeeError setOwnVoiceProcessingSuppressionEnable(boolean deReverberation) {
        // The argument, named deReverberation, is handed to the suppression-enable generator as
        // is.
        byte[] dspParam = HearingAidParamGenerator.getInstance()
                .generateOwnVoiceProcessingParamBySuppressionEnable(deReverberation);
        if (dspParam == null) {
            return new BeeError(48);
        }
        // The send goes through getInstance(), the static singleton, rather than this object; it
        // stores the generator's last config and records operation 64.
        return getInstance().sendType65Payload(dspParam,
                HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    /**
     * set the suppression level of own voice suppression
     */
    public BeeError setOwnVoiceProcessingSuppressionLevel(int level) {
        // Suppression level only, through the same singleton type 65 path.
        byte[] dspParam = HearingAidParamGenerator.getInstance()
                .generateOwnVoiceProcessingParamBySuppressionLevel(level);
        if (dspParam == null) {
            return new BeeError(48);
        }
        return getInstance().sendType65Payload(dspParam,
                HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    /**
     * set own voice processing param
     *
     * @param ownVoiceProcessing own voice processing param
     */
    public BeeError setOwnVoiceProcessingParam(OwnVoiceProcessing ownVoiceProcessing) {
        // Chosen for OwnVoiceProcessing arguments; builds a type 65 payload here instead of going
        // through modeStrategy.
        byte[] paramAlgo = HearingAidParamGenerator.getInstance()
                .generateOwnVoiceProcessingParam(ownVoiceProcessing);
        if (paramAlgo == null) {
            return new BeeError(48);
        }
        return getInstance().sendType65Payload(paramAlgo,
                HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    /**
     * set deHowling param
     */
    public BeeError setDeHowlingParam(DeHowling deHowling) {
        ZLogger.w("send type9 payload[0x0209]");

        // A null input returns BeeError(48) before the native generator runs.
        if (deHowling == null) {
            ZLogger.e("set err, input de-howling obj is null");
            return new BeeError(48);
        }
        // Type 9 payload sent as H2D type 9 under operation 40.
        byte[] data = Type9PayloadGenerator.native_generate_type9_payload(deHowling);
        return sendCustomVendorData(data, true,9,
                40);
    }

    /**
     * set fbc param
     *
     * @param fbc fbc param obj
     */
    public BeeError setFeedbackCancellationParam(FeedbackCancellation fbc) {
        ZLogger.w("send type13 payload[0x0209]");

        // A null input returns BeeError(48) before the native generator runs.
        if (fbc == null) {
            ZLogger.e("set err, input fbc obj is null");
            return new BeeError(48);
        }

        // Type 13 payload sent as H2D type 13 under operation 41.
        byte[] paramAlgo = Type13PayloadGenerator.native_generate_type13_payload(fbc);
        return sendCustomVendorData(paramAlgo, true,13,
                41);
    }

    public void setGraphicEqConfiguration(GraphicEqConfiguration configuration) {
        // Only updates the cached configuration in HearingAidDeviceInfo; nothing is sent. The
        // band-count checks in the tasks compare against this cached value.
        HearingAidDeviceInfo.getInstance().setGraphicEqConfiguration(configuration);
    }

    public BeeError setOutputLimiterParam(OutputLimiter outputLimiter) {
        // Output limiter parameters go out as a type 10 payload under operation 55.
        byte[] dspParam = HearingAidParamGenerator.getInstance()
                .generateOutputLimiterParam(outputLimiter);
        if (dspParam == null) {
            return new BeeError(48);
        }
        return sendType10Payload(dspParam, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    public BeeError setWindNoiseReductionOnOffState(boolean state) {
        // On/off only, sent as a type 11 payload under operation 32.
        byte[] dspParam = HearingAidParamGenerator.getInstance()
                .generateWindNoiseReductionParam(state);
        if (dspParam == null) {
            return new BeeError(48);
        }
        return sendType11Payload(dspParam, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    public BeeError setWindNoiseReductionParam(WindNoiseReduction windNoiseReduction) {
        // Full WindNoiseReduction object through the same type 11 path.
        byte[] dspParam = HearingAidParamGenerator.getInstance()
                .generateWindNoiseReductionParam(windNoiseReduction);
        if (dspParam == null) {
            return new BeeError(48);
        }
        return sendType11Payload(dspParam, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    public BeeError setRealNaturalSoundEnableState(boolean state) {
        // On/off only, sent as a type 14 payload under operation 43.
        byte[] dspParam = HearingAidParamGenerator.getInstance()
                .generateRealNaturalSoundParam(state);
        if (dspParam == null) {
            return new BeeError(48);
        }
        return sendType14Payload(dspParam, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    public BeeError setRealNaturalSoundParam(RealNaturalSound realNaturalSound) {
        // Full RealNaturalSound object through the same type 14 path.
        byte[] dspParam = HearingAidParamGenerator.getInstance()
                .generateRealNaturalSoundParam(realNaturalSound);
        if (dspParam == null) {
            return new BeeError(48);
        }
        return sendType14Payload(dspParam, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    public BeeError setSoundEffectParam(SoundEffect soundEffect) {
        ZLogger.w("send type3 payload[0x0209]");
        // A null effect returns BeeError(48) before the current config is read.
        if (soundEffect == null) {
            ZLogger.e("input sound effect param can not be null");
            return new BeeError(48);
        }
        // The current config is cloned and the copy receives the new sound effect, leaving the
        // config held by HearingAidDeviceInfo unchanged; only programConfigInfo gets the modified
        // copy. getProgramConfigInfo must not return null here.
        ProgramConfigInfo config = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance()
                .getProgramConfigInfo().clone();
        config.setSoundEffect(soundEffect);
        byte[] effectParam = Type3PayloadGenerator.native_generate_type3_payload(soundEffect);
        byte[] configPayload = config.convert2Payload();
        byte[] payload = new byte[1024];
        // The native call combines the effect bytes (passed twice) and the config bytes into the
        // 1024-byte buffer and returns the length used; only that many bytes are fragmented, under
        // operation 13.
        int len = H2dParamGenerator.native_generate_ha_effect_params(3, effectParam, effectParam,
                configPayload, payload);
        programConfigInfo = config;
        return sendFragmentedPayload(13, payload, len, (byte) 2);
    }


    public BeeError setEqVolumeBalanceParam(int[] leftEq, int[] rightEq, int leftVol, int rightVol, int balance) {
        ZLogger.w("set eq&volume&balance param[0x0209]");
        // Operation 28; phase 1 of resetProgramConfigInfo goes through here.
        byte[] payload = HearingAidParamGenerator.getInstance()
                .generateEqVolumeBalanceParam(leftEq, rightEq, leftVol, rightVol, balance);
        if (payload == null) {
            return new BeeError(48);
        }
        return sendPayloadOperation(payload,
                HearingAidParamGenerator.getInstance().getLastConfigInfo(),
                28);
    }

    public BeeError setEnvironmentVolumeParam(int environment, int aap) {
        ZLogger.w("set environ volume param[0x0209]");
        // Environment and aap values go to the generator; the result is sent under operation 25
        // with the generator's last config stored first.
        byte[] payload = HearingAidParamGenerator.getInstance()
                .generateEnvironmentVolumeParam(environment, aap);
        if (payload == null) {
            return new BeeError(48);
        }
        return sendPayloadOperation(payload,
                HearingAidParamGenerator.getInstance().getLastConfigInfo(),
                25);
    }

    public BeeError setGraphicEqParam(int[] changePara, int channel) {
        ZLogger.w("set graphic eq param[0x0209]");
        // Graphic EQ change for one channel under operation 3, the same operation as the two-array
        // overload.
        byte[] payload = HearingAidParamGenerator.getInstance()
                .generateGraphicEqValueParam(changePara, channel);
        if (payload == null) {
            return new BeeError(48);
        }
        return sendPayloadOperation(payload,
                HearingAidParamGenerator.getInstance().getLastConfigInfo(),
                3);
    }

    public BeeError setGraphicEqParam(int[] leftPara, int[] rightPara) {
        ZLogger.w("set graphic eq param[0x0209]");
        // Both ears' EQ arrays in one payload, also under operation 3.
        byte[] payload = HearingAidParamGenerator.getInstance()
                .generateGraphicEqValueParam(leftPara, rightPara);
        if (payload == null) {
            return new BeeError(48);
        }
        return sendPayloadOperation(payload,
                HearingAidParamGenerator.getInstance().getLastConfigInfo(),
                3);
    }

    public BeeError setBalanceParam(int balance) {
        ZLogger.w("set balance param[0x0209]");
        // Balance through the generator under operation 26; setHearingAidBalanceParam is the
        // separate path through modeStrategy.
        byte[] payload = HearingAidParamGenerator.getInstance()
                .generateBalanceParam(balance);
        if (payload == null) {
            return new BeeError(48);
        }
        return sendPayloadOperation(payload,
                HearingAidParamGenerator.getInstance().getLastConfigInfo(),
                26);
    }

    public BeeError setGraphicEqGainMode(int mode) {
        ZLogger.w("set gain mode param[0x0209]");
        // Gain mode through the generator under operation 27.
        byte[] payload = HearingAidParamGenerator.getInstance()
                .generateGraphicEqGainMode(mode);
        if (payload == null) {
            return new BeeError(48);
        }
        return sendPayloadOperation(payload,
                HearingAidParamGenerator.getInstance().getLastConfigInfo(),
                27);
    }

    public BeeError setAudioEqIndex(int index) {
        // Same audio-mode rule as getAudioEqIndex: 2 when the listening-mode state is 2, otherwise
        // 0.
        int audioMode = 0; //normal
        if (getVendorDeviceInfo().getListeningModeState() == 2) {
            audioMode = 2;
        }

        SetEqEntryIndexReq req = new SetEqEntryIndexReq
                .Builder(0, audioMode, index)
                .build();
        return getVendorClient().getEqModelClient().setEqEntryIndex(req);
    }

    public BeeError sendDspDebugSignalParams(int dspInputRatio, int dspOutputRatio,
                                             int micInputRatio, int playSpkRatio) {
        // Four ratios packed as little-endian 32-bit ints at offsets 0, 4, 8 and 12; a ratio of 1
        // becomes 01 00 00 00 in its slot.
        ByteBuffer buffer = ByteBuffer.allocate(16);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(0, dspInputRatio);
        buffer.putInt(4, dspOutputRatio);
        buffer.putInt(8, micInputRatio);
        buffer.putInt(12, playSpkRatio);
        byte[] payload = buffer.array();

        // Operation 12, sent on packet 525 with writeType 1 and no event id.
        currentOperation = 12;
        short packet = 525;
        return sendVendorData(new Command.Builder()
                .writeType(1)
                .packet(packet, payload)
                .build());
    }

    /**
     * switch to the given program
     */
    public BeeError setCurrentProgramId(byte programId) {
        // A null switch parameter from the generator returns BeeError(48); otherwise it goes out
        // on packet 8192 with operation 8 and writeType 1.
        byte[] param = HearingAidParamGenerator.getInstance()
                .generateSwitchPresetScenarioParam(programId);
        if (param == null) {
            return new BeeError(48);
        }
        return sendOperationCommand(8,
                1,
                param);
    }

    /**
     * send create audio track command
     *
     * @param direction effect direction
     */
    public BeeError createAudioTrack(byte direction) {
        // Operation 50; the caller's direction byte is used for every fragment instead of the
        // fixed 2.
        byte[] effectTypeList = HearingAidParamGenerator.getInstance().generateCreateAudioTrackParam();
        if (effectTypeList == null) {
            return new BeeError(48);
        }
        return sendFragmentedPayload(50, effectTypeList,
                effectTypeList.length, direction);
    }

    /**
     * send destroy audio track command
     *
     * @param direction effect direction
     */
    public BeeError destroyAudioTrack(byte direction) {
        // Operation 56, with the caller's direction on every fragment.
        byte[] effectTypeList = HearingAidParamGenerator.getInstance().generateDestroyAudioTrackParam();
        if (effectTypeList == null) {
            return new BeeError(48);
        }
        return sendFragmentedPayload(56, effectTypeList,
                effectTypeList.length, direction);
    }

    public BeeError setAudioTrackParam(byte direction, int param1, int param2, int param3) {
        // The three values go to the generator and the result is sent under operation 51 with the
        // caller's direction.
        byte[] payload = HearingAidParamGenerator.getInstance()
                .generateSetAudioTrackParam(param1, param2, param3);
        if (payload == null) {
            return new BeeError(48);
        }
        return sendFragmentedPayload(51, payload,
                payload.length, direction);
    }

    public BeeError startAudioTrack(byte direction) {
        // Operation 52, with the caller's direction on every fragment.
        byte[] payload = HearingAidParamGenerator.getInstance().generateStartAudioTrackParam();
        if (payload == null) {
            return new BeeError(48);
        }
        return sendFragmentedPayload(52, payload,
                payload.length, direction);
    }

    public BeeError stopAudioTrack(byte direction) {
        // Operation 53, with the caller's direction on every fragment.
        byte[] payload = HearingAidParamGenerator.getInstance().generateStopAudioTrackParam();
        if (payload == null) {
            return new BeeError(48);
        }
        return sendFragmentedPayload(53, payload,
                payload.length, direction);
    }

    /**
     * set program name
     *
     * @param id   program id
     * @param name program name, at most 10 bytes in UTF-8
     */
    public BeeError setProgramName(byte id, String name) {
        // Null and zero-length names are rejected with BeeError(48).
        if (TextUtils.isEmpty(name)) {
            ZLogger.e("set program name can not be null");
            return new BeeError(48);
        }

        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
        // Length is counted in UTF-8 bytes, not characters: a ten-letter ASCII name passes, while
        // four characters of three bytes each (12 bytes) is rejected.
        if ((bytes != null ? bytes.length : 0) > 10) {
            ZLogger.e("input program name is too long");
            return new BeeError(48);
        }

        SparseArray<String> programArray = HearingAidDeviceInfo.getInstance().getAllProgramName();
        SparseArray<String> cache;
        if (programArray == null) {
            cache = new SparseArray<>();
        } else {
            // A clone is edited so the map held by HearingAidDeviceInfo is not changed here; put
            // replaces any existing name for the same id.
            cache = programArray.clone();
        }
        cache.put(id, name);

        // The edited map becomes programNames, and the whole map, not only the changed entry, is
        // serialized.
        programNames = cache;
        byte[] names = HearingAidUtil.serializeProgramName(programNames);
        byte[] payload = new byte[names.length + 1];
        // Bytes sent: command 6, then 2, then the serialized names; sendHeaderCommand maps command
        // 6 to operation 11 and writeType 1.
        payload[0] = 2;
        System.arraycopy(names, 0, payload, 1, names.length);
        return sendHeaderCommand((byte) 6,
                payload);
    }

    public BeeError startPlayPureTone(byte direction, int param1, int param2, int param3) {
        // Three steps on one task: create the track, set its parameters, start it. Each must
        // finish before the next begins, and any failure reports onStartPlayPureToneReport(false).
        UserTask task = new UserTask(0, HearingAidProgramClient.TASK_START_PLAY_PURE_TONE) {

            private boolean createAudioTrackStep(byte direction) {
                ZLogger.w(ModelClient.DBG, "[RHA-START-PLAY]: 1.create audio track: " + direction);

                startSubTask(false);
                BeeError error = createAudioTrack(direction);
                if (error.code != 0) {
                    stopSubTask();
                    notifyPlayFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyPlayFail();
                    return false;
                }
                return true;
            }

            private boolean setAudioTrackStep(byte direction, int param1, int param2, int param3) {
                ZLogger.w(ModelClient.DBG, String.format(Locale.getDefault(),
                        "[RHA-START-PLAY]: 2.set audio track param: {type: %d, freq: %d, gain: %d, timeout: %d}",
                        direction, param1, param2, param3));

                startSubTask(false);
                BeeError error = setAudioTrackParam(direction, param1, param2, param3);
                if (error.code != 0) {
                    stopSubTask();
                    notifyPlayFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyPlayFail();
                    return false;
                }
                return true;
            }

            private boolean startAudioTrackStep(byte direction) {
                ZLogger.w(ModelClient.DBG, "[RHA-START-PLAY]: 3.start audio track: " + direction);

                startSubTask(false);
                BeeError error = startAudioTrack(direction);
                if (error.code != 0) {
                    stopSubTask();
                    notifyPlayFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyPlayFail();
                    return false;
                }
                return true;
            }

            @Override
            public void run() {
                super.run();
                //step 1: create audio track
                if (!createAudioTrackStep(direction)) {
                    return;
                }

                //step 2: set audio track
                if (!setAudioTrackStep(direction, param1, param2, param3)) {
                    return;
                }

                //step 3: start audio track
                if (!startAudioTrackStep(direction)) {
                    return;
                }

                // removeTask precedes the success callback.
                removeTask(this);
                notifyPlaySuccess();
            }

            private void notifyPlaySuccess() {
                ZLogger.i("[RHA-START-PLAY]: start play pure tone success");
                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onStartPlayPureToneReport(true);
                    }
                }
            }

            private void notifyPlayFail() {
                ZLogger.e("[RHA-START-PLAY]: start play pure tone fail");
                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onStartPlayPureToneReport(false);
                    }
                }
            }
        };
        return execute(task);
    }

    public BeeError startVolumeCalibration(int campaignVolume, int spkResponse1000Hz) {
        // Calibration in four phases: measure each connected ear's speaker response, set the DAC
        // gain to the campaign volume, pause and read each ear's playing volume, then compute and
        // apply one master gain. Success reports that gain; failure reports false with 0.
        UserTask task = new UserTask(0, HearingAidProgramClient.TASK_START_VOLUME_CALIBRATION) {
            @Override
            public void run() {
                super.run();
                ZLogger.w("start volume calibration ...");
                // Connection state is sampled once and used by every phase.
                RwsInfo rwsInfo = HearingAidModelClient.getInstance()
                        .getVendorDeviceInfo().wrapperRwsInfo();
                ZLogger.w("leftConnected: " + rwsInfo.leftConnected +
                        ", rightConnected: " + rwsInfo.rightConnected);
                // With no ear connected nothing is sent and the failure callback fires.
                if (!rwsInfo.leftConnected && !rwsInfo.rightConnected) {
                    notifyVolumeCalibrationFail();
                    return;
                }

                //PHASE-1: get spk response
                if (rwsInfo.leftConnected) {
                    if (!getSpkResponseStep(0)) {
                        return;
                    }
                }

                if (rwsInfo.rightConnected) {
                    if (!getSpkResponseStep(1)) {
                        return;
                    }
                }

                //PHASE-2: set dac gain
                if (!setDspDacGainStep(campaignVolume)) {
                    return;
                }

                //PHASE-3: get audio play volume
                try {
                    // Same 1500 ms pause as the assessment task, here between setting the DAC gain
                    // and reading playing volumes; an interrupt escapes as RuntimeException
                    // without a callback.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }

                if (rwsInfo.leftConnected) {
                    if (!getDspAudioVolumeStep(0)) {
                        return;
                    }
                }
                if (rwsInfo.rightConnected) {
                    if (!getDspAudioVolumeStep(1)) {
                        return;
                    }
                }

                //PHASE-4: set final gain
                int masterGainLeft = 0;
                // Gains start at 0; an unconnected ear's value stays 0, but the selection below
                // never uses it.
                int masterGainRight = 0;
                int masterGain = 0;

                HearingTestOptions htOptions = HearingTestExecutor.getInstance().getHearingTestOptions();
                // Missing hearing-test options end the task as a failure before any gain is
                // computed.
                if (htOptions == null) {
                    ZLogger.e("get hearing test options fail");
                    notifyVolumeCalibrationFail();
                    return;
                }

                if (rwsInfo.leftConnected) {
                    // The per-ear value fed to the gain calculation is the signal calibration
                    // value from the options, alongside the campaign volume and spkResponse1000Hz
                    // passed in.
                    int spkResponseLeft = htOptions.getLeftEarSignalCalibrationValue();
                    masterGainLeft = HearingAidParamGenerator.getInstance()
                            .calculateRealDspGain(campaignVolume,
                                    spkResponse1000Hz,
                                    campaignVolume,
                                    spkResponseLeft);
                    // -10000 is the generator's failure value; either ear returning it fails the
                    // whole calibration and the second DAC write is skipped.
                    if (masterGainLeft == -10000) {
                        ZLogger.e("calculate dsp gain fail(left)");
                        notifyVolumeCalibrationFail();
                        return;
                    }
                }

                if (rwsInfo.rightConnected) {
                    int spkResponseRight = htOptions.getRightEarSignalCalibrationValue();
                    masterGainRight = HearingAidParamGenerator.getInstance()
                            .calculateRealDspGain(campaignVolume,
                                    spkResponse1000Hz,
                                    campaignVolume,
                                    spkResponseRight);
                    if (masterGainRight == -10000) {
                        ZLogger.e("calculate dsp gain fail(right)");
                        notifyVolumeCalibrationFail();
                        return;
                    }
                }

                // Math.min keeps the lower gain of the connected ears, so neither ear gets more
                // than its own computed gain. For example, -3 and 2 give -3.
                masterGain = !rwsInfo.leftConnected ? masterGainRight : !rwsInfo.rightConnected
                        ? masterGainLeft : Math.min(masterGainLeft, masterGainRight);
                ZLogger.d(String.format(Locale.getDefault(),
                        "gain_l: %d, gain_r: %d, gain_real: %d", masterGainLeft, masterGainRight, masterGain));
                // Second DAC write with the chosen master gain, the value the success callback
                // reports. Example: only the left ear connected with gain 4 sets and reports 4.
                if (!setDspDacGainStep(masterGain)) {
                    return;
                }

                ZLogger.i("volume calibration completed");
                removeTask(this);
                notifyVolumeCalibrationSuccess(masterGain);
            }

            private boolean getSpkResponseStep(int channel) {
                // Channel 0 is left and 1 is right; getVolumeSpeakResponse also records the
                // channel in spkResponseChannel.
                String op = channel == 0 ? "get spk response(L)" : "get spk response(R)";
                ZLogger.w(ModelClient.DBG, op);

                startSubTask(false);
                BeeError error = getVolumeSpeakResponse(channel);
                if (error.code != 0) {
                    stopSubTask();
                    ZLogger.w(op + " fail");
                    notifyVolumeCalibrationFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyVolumeCalibrationFail();
                    return false;
                }
                return true;
            }

            private boolean setDspDacGainStep(int campaignVolume) {
                // The parameter is named campaignVolume, but run passes both the campaign volume
                // and the final master gain through it.
                startSubTask(false);
                BeeError error = setDspDacGain(campaignVolume);
                if (error.code != 0) {
                    stopSubTask();
                    ZLogger.w("set bud dac gain fail");
                    notifyVolumeCalibrationFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyVolumeCalibrationFail();
                    return false;
                }
                return true;
            }

            private boolean getDspAudioVolumeStep(int channel) {
                // Reads the playing volume of one channel through getAudioPlayVolume, operation
                // 36.
                String op = channel == 0 ? "get dsp audio volume(L)" : "get dsp audio volume(R)";
                ZLogger.w(ModelClient.DBG, op);

                startSubTask(false);
                BeeError error = getAudioPlayVolume(channel);
                if (error.code != 0) {
                    stopSubTask();
                    ZLogger.w(op + " fail");
                    notifyVolumeCalibrationFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyVolumeCalibrationFail();
                    return false;
                }
                return true;
            }

            private void notifyVolumeCalibrationSuccess(int gain) {
                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onVolumeCalibrationCompleted(true, gain);
                    }
                }
            }

            private void notifyVolumeCalibrationFail() {
                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onVolumeCalibrationCompleted(false, 0);
                    }
                }
            }
        };
        return execute(task);
    }

    public BeeError stopPlayPureTone(byte direction) {
        // Reverse of startPlayPureTone: stop the track, then destroy it; a failed stop skips the
        // destroy.
        UserTask task = new UserTask(0, HearingAidProgramClient.TASK_STOP_PLAY_PURE_TONE) {

            private boolean stopAudioTrackStep(byte direction) {
                ZLogger.w(ModelClient.DBG, "[RHA-STOP-PLAY]: 1.stop audio track: " + direction);

                startSubTask(false);
                BeeError error = stopAudioTrack(direction);
                if (error.code != 0) {
                    stopSubTask();
                    notifyStopFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyStopFail();
                    return false;
                }
                return true;
            }

            private boolean destroyAudioTrackStep(byte direction) {
                ZLogger.w(ModelClient.DBG, "[RHA-STOP-PLAY]: 2.destroy audio track: " + direction);

                startSubTask(false);
                BeeError error = destroyAudioTrack(direction);
                if (error.code != 0) {
                    stopSubTask();
                    notifyStopFail();
                    return false;
                }
                waitTaskComplete();
                if (getTaskStatus() != 0) {
                    notifyStopFail();
                    return false;
                }
                return true;
            }

            @Override
            public void run() {
                super.run();
                //step 1: stop audio track
                if (!stopAudioTrackStep(direction)) {
                    return;
                }

                //step 2: destroy audio track
                if (!destroyAudioTrackStep(direction)) {
                    return;
                }

                removeTask(this);
                notifyStopSuccess();
            }

            private void notifyStopSuccess() {
                ZLogger.i("[RHA-STOP-PLAY]: stop play pure tone success");
                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onStopPlayPureToneReport(true);
                    }
                }
            }

            private void notifyStopFail() {
                ZLogger.e("[RHA-STOP-PLAY]: stop play pure tone fail");
                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onStopPlayPureToneReport(false);
                    }
                }
            }
        };
        return execute(task);
    }

    public BeeError startOwnVoiceSuppressionTraining() {
        // Operation 61, packet 8206 with writeType 1 and no event id.
        currentOperation = 61;
        Command cmd = new Command.Builder()
                .writeType(1)
                .packet((short) 8206, null)
                .build();
        return sendVendorData(cmd);
    }

    public BeeError stopOwnVoiceSuppressionTraining() {
        // Operation 62; the event id 8204 differs from the packet id 8207.
        currentOperation = 62;
        Command cmd = new Command.Builder()
                .writeType(2)
                .eventId((short) 8204)
                .packet((short) 8207, null)
                .build();
        return sendVendorData(cmd);
    }

    public BeeError checkHearingTestCanPerformed() {
        // Operation 68; the event id 8206 differs from the packet id 8210.
        currentOperation = 68;
        Command cmd = new Command.Builder()
                .writeType(2)
                .eventId((short) 8206)
                .packet((short) 8210, null)
                .build();
        return sendVendorData(cmd);
    }

    /**
     * send a command whose first byte is the command id, followed by the command payload
     */
    public final BeeError sendHeaderCommand(byte commandId, byte[] commandPayload) {
        // writeType defaults to 2; command 6 and any id without a case switch it to 1. Packet and
        // event id are always 8192.
        int type = 2;
        // Maps the command id to an operation: 0 gives 9, 1 gives 7, 5 gives 10, 6 gives 11, 7
        // gives 39. Ids without a case, such as 8, keep the previous currentOperation.
        switch (commandId) {
            case 0:
                currentOperation = 9;
                break;
            case 1:
                currentOperation = 7;
                break;
            case 3:
                // Command 3 needs a payload of at least two bytes, because the second byte chooses
                // the operation: 3 records 6 (config read), 4 records 46 (volume and balance
                // read), and any other value leaves currentOperation as it was.
                int paramType = commandPayload[1];
                if (paramType == 3) {
                    currentOperation = 6;
                } else if (paramType == 4) {
                    currentOperation = 46;
                }

                break;
            case 5:
                currentOperation = 10;
                break;
            case 6:
                currentOperation = 11;
                type = 1;
                break;
            case 7:
                currentOperation = 39;
                break;
            default:
                type = 1;
                break;
        }
        // The sent payload is the command id followed by the payload; a null payload sends just
        // the id. Example: getVolumeBalanceInfo(1) sends [3, 1, 4].
        int length = 1;
        if (commandPayload != null) {
            length += commandPayload.length;
        }
        byte[] payload = new byte[length];
        payload[0] = commandId;
        if (commandPayload != null) {
            System.arraycopy(commandPayload, 0, payload, 1, commandPayload.length);
        }
        Command cmd = new Command.Builder()
                .writeType(type)
                .packet((short) 8192, payload)
                .eventId((short) 8192)
                .build();
        return sendVendorData(cmd);
    }
}
