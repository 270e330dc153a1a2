/*
 * Turns acknowledgements and events from a hearing-aid device into updates on the
 * HearingAidDeviceInfo singleton, the HearingTestExecutor's test options, pending user tasks keyed
 * by UUID, and calls to every registered HearingAidModelCallback. processAckPacket maps each
 * acknowledged command opcode to an operation number for notifyOperationComplete.
 * processEventPacket parses event payloads and hands opcode 0x2000 to processAccessProgramEvent,
 * which branches again on the first parameter byte. Several paths read state that must be set
 * before the command is sent: currentOperation, programConfigInfo, programNames,
 * spkResponseChannel and haMode. When the HA mode is stored, applyHaMode swaps modeStrategy
 * between two parameter-setter implementations.
 */
package com.realsil.sdk.audioconnect.hearingaid;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.realsil.sdk.audioconnect.hearingaid.internal.DefaultHearingAidParamSetter;
import com.realsil.sdk.audioconnect.hearingaid.internal.HearingAidParamSetter;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.GraphicEqConfiguration;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.WdrcPayloadGeneratorProxy;
import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramConfigInfo;
import com.realsil.sdk.audioconnect.hearingaid.hearing.HearingTestExecutor;
import com.realsil.sdk.audioconnect.hearingaid.hearing.HearingTestOptions;
import com.realsil.sdk.bbpro.core.transportlayer.AckPacket;
import com.realsil.sdk.bbpro.core.transportlayer.TransportLayerPacket;
import com.realsil.sdk.bbpro.internal.ModelClient;
import com.realsil.sdk.core.bluetooth.compat.BluetoothUuidCompat;
import com.realsil.sdk.core.logger.ZLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;
import java.util.UUID;

public class HearingAidProgramClient extends ModelClient<HearingAidModelCallback> {

    /**
     * Keys built from the short values 0x1001 to 0x1009 and passed to updateUserTasks, so that a
     * handler can settle every pending task waiting on that kind of result, with status 0 for
     * success or the acknowledged status otherwise.
     */
    public static final UUID rawPayloadUuid = BluetoothUuidCompat.fromShortValue(0x1001);
    public static final UUID volumeSyncUuid = BluetoothUuidCompat.fromShortValue(0x1002);
    public static final UUID programStateUuid = BluetoothUuidCompat.fromShortValue(0x1003);
    public static final UUID speakerCalibrationUuid = BluetoothUuidCompat.fromShortValue(0x1004);
    public static final UUID calibrationAckUuid = BluetoothUuidCompat.fromShortValue(0x1005);
    public static final UUID volumeObjectUuid = BluetoothUuidCompat.fromShortValue(0x1006);
    public static final UUID rawStatusUuid = BluetoothUuidCompat.fromShortValue(0x1007);
    public static final UUID muteUuid = BluetoothUuidCompat.fromShortValue(0x1008);

    /**
     * Settled in many handlers below, usually together with programStateUuid, so a UI-gain task
     * waits on any of those results.
     */
    public static final UUID uiGainUuid = BluetoothUuidCompat.fromShortValue(0x1009);

    /**
     * Task types of the UserTasks that HearingAidModelClient queues.
     */
    public static final int TASK_GET_PROGRAM_PARAM = 1;
    public static final int TASK_INIT_HEARING_AID_PARAM = 2;
    public static final int TASK_INIT_HEARING_ASSESSMENT_PARAM = 3;
    public static final int TASK_RESET_CURRENT_PROGRAM = 4;
    public static final int TASK_RESET_PROGRAM_CONFIG_INFO = 5;
    public static final int TASK_SET_HA_MODE = 6;
    public static final int TASK_START_PLAY_PURE_TONE = 7;
    public static final int TASK_START_VOLUME_CALIBRATION = 8;
    public static final int TASK_STOP_PLAY_PURE_TONE = 9;

    /**
     * Default of 500, read through getSppPayloadMaxSize and changed through setSppPayloadMaxSize.
     */
    public int sppPayloadMaxSize = 500;

    /**
     * Default of 2048, exposed through the matching getter and setter.
     */
    public int customVendorDataSize = 2048;

    /**
     * 当前执行的操作 id
     */
    public int currentOperation;

    /**
     * This is copied into device info when a good 0x0209 ack arrives, then cleared.
     */
    public ProgramConfigInfo programConfigInfo;

    /**
     * The ear (0 left, 1 right) whose speaker response was asked for last.
     */
    public int spkResponseChannel;

    /**
     * Copied into device info only by a successful 0x2000 ack while currentOperation is 11.
     */
    public SparseArray<String> programNames;

    /**
     * Sent value of the HA mode, committed to device info only when the 0x2010 ack reports status
     * 0.
     */
    public byte haMode = 0;

    /**
     * Starts as DefaultHearingAidParamSetter and is replaced by applyHaMode each time a mode is
     * committed.
     */
    public HearingAidParamSetter modeStrategy;

    public HearingAidProgramClient(Context context) {
        super(context);

        modeStrategy = new DefaultHearingAidParamSetter();
    }

    public void setModeStrategy(HearingAidParamSetter modeStrategy) {
        this.modeStrategy = modeStrategy;
    }

    /**
     * Both vendor command and vendor event hooks return 0 for this client.
     */
    @Override
    public int getVendorCmd() {
        return 0;
    }

    @Override
    public int getVendorEvent() {
        return 0;
    }

    public int getCustomVendorDataSize() {
        return customVendorDataSize;
    }

    /**
     * Returns the configuration held statically by WdrcPayloadGeneratorProxy, so every instance of
     * this client sees the same object.
     */
    public GraphicEqConfiguration getGraphicEqConfiguration(){
        return WdrcPayloadGeneratorProxy.sConfiguration;
    }

    public int getSppPayloadMaxSize() {
        return sppPayloadMaxSize;
    }

    /**
     * Logs any nonzero status, then reports it unchanged through notifyOperationComplete under a
     * fixed operation number per opcode; for example an ack for 0x2003 with status 2 completes
     * operation 36 with status 2. Opcodes not listed are ignored, and the method returns true in
     * every case.
     */
    @Override
    public boolean processAckPacket(AckPacket ack) {
        short opcode = ack.getToAckId();
        byte opcodeStatus = ack.getStatus();

        switch (opcode) {
            case 0x2000:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_HA_ACCESS_PROGRAM ack error, opcode: " + opcodeStatus);
                }
                // Program names are committed only for operation 11, only on success and only when
                // names were staged in programNames beforehand.
                if (currentOperation == 11
                        && opcodeStatus == 0
                        && programNames != null) {
                    HearingAidDeviceInfo.getInstance().setAllProgramName(programNames);
                }
                // The ack carries no sub-command, so completion is reported under whatever
                // operation is current when it arrives.
                notifyOperationComplete(currentOperation, opcodeStatus);
                break;
            case 0x2001:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_HA_SPK_RESPONSE ack error, opcode: " + opcodeStatus);
                }
                notifyOperationComplete(34, opcodeStatus);
                break;
            case 0x2002:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_HA_UI_GAIN ack error, opcode: " + opcodeStatus);
                }
                notifyOperationComplete(35, opcodeStatus);
                break;
            case 0x2003:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_HA_AUDIO_VOLUME ack error, opcode: " + opcodeStatus);
                }
                notifyOperationComplete(36, opcodeStatus);
                break;
            case 0x2004:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_HA_VOLUME_SYNC ack error, opcode: " + opcodeStatus);
                }
                notifyOperationComplete(58, opcodeStatus);
                break;
            case 0x2005:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_HA_VOLUME_SYNC_STATUS_GET ack error, opcode: " + opcodeStatus);
                }
                notifyOperationComplete(59, opcodeStatus);
                break;
            case 0x2007:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_HA_PROGRAM_NR_SET ack error, opcode: " + opcodeStatus);
                }
                notifyOperationComplete(14, opcodeStatus);
                break;
            case 0x2009:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_HA_PROGRAM_OVP_SET ack error, opcode: " + opcodeStatus);
                }
                notifyOperationComplete(15, opcodeStatus);
                break;
            case 0x200B:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_HA_PROGRAM_VOL_SET ack error, opcode: " + opcodeStatus);
                }
                notifyOperationComplete(44, opcodeStatus);
                break;
            case 0x200D:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_HA_PROGRAM_BF_SET ack error, opcode: " + opcodeStatus);
                }
                notifyOperationComplete(16, opcodeStatus);
                break;
            case 0x200E:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_HA_OVP_TRAINING_START ack error, opcode: " + opcodeStatus);
                }
                notifyOperationComplete(61, opcodeStatus);
                break;
            case 0x200F:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_HA_OVP_TRAINING_STOP ack error, opcode: " + opcodeStatus);
                }
                notifyOperationComplete(62, opcodeStatus);
                break;

            // On success the device info mode is set before applyHaMode, which reads it back to
            // pick the strategy; on failure both stay unchanged, while UI-gain tasks are settled
            // with the status either way, ahead of completion.
            case 0x2010:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_HA_STATE_SET ack error, opcode: " + opcodeStatus);
                } else {
                    ZLogger.w("RHA mode has changed to >>>: " + haMode);
                    HearingAidDeviceInfo.getInstance().setHaMode(haMode);
                    applyHaMode();
                }

                // update ui gain
                updateUserTasks(uiGainUuid, opcodeStatus);

                notifyOperationComplete(65, opcodeStatus);
                break;
            case 0x2011:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_HA_STATE_GET ack error, opcode: " + opcodeStatus);
                }
                notifyOperationComplete(66, opcodeStatus);
                break;
            case 0x2012:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_HA_HEARING_TEST_AVAILABLE_STATUS ack error, opcode: " + opcodeStatus);
                }
                notifyOperationComplete(68, opcodeStatus);
                break;
            case 0x0018:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_GET_STATUS ack error, opcode: " + opcodeStatus);
                }
                notifyOperationComplete(60, opcodeStatus);
                break;
            case 0x0C47:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_APT_VOLUME_MUTE_SET ack error, opcode: " + opcodeStatus);
                }
                notifyOperationComplete(37, opcodeStatus);
                break;
            case 0x0C48:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_APT_VOLUME_MUTE_STATUS ack error, opcode: " + opcodeStatus);
                }
                notifyOperationComplete(38, opcodeStatus);
                break;
            // One raw-payload ack settles six task keys with the same status, so any task waiting
            // on one of them finishes here.
            case 0x0209:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_SEND_RAW_PAYLOAD ack error, opcode: " + opcodeStatus);
                }

                // update program state
                updateUserTasks(programStateUuid, opcodeStatus);

                // update op raw payload
                updateUserTasks(rawPayloadUuid, opcodeStatus);

                updateUserTasks(calibrationAckUuid, opcodeStatus);

                updateUserTasks(rawStatusUuid, opcodeStatus);

                // update mute
                updateUserTasks(muteUuid, opcodeStatus);

                // update ui gain
                updateUserTasks(uiGainUuid, opcodeStatus);

                // The programConfigInfo field is copied to device info only on a good ack, and is
                // cleared either way, so a later raw payload's ack cannot copy it back.
                if (opcodeStatus == 0 && programConfigInfo != null) {
                    ZLogger.w("program config info has updated by [0x0209] cmd");
                    HearingAidDeviceInfo.getInstance().setProgramConfigInfo(programConfigInfo);
                }
                programConfigInfo = null;
                // Like 0x2000, raw payloads complete under currentOperation, which must still hold
                // the operation that sent the payload.
                notifyOperationComplete(currentOperation, opcodeStatus);
                break;
            case 0x020D:
                if (opcodeStatus != 0) {
                    ZLogger.e(VDBG, "CMD_DSP_DEBUG_SIGNAL_IN ack error, opcode: " + opcodeStatus);
                }
                notifyOperationComplete(12, opcodeStatus);
                break;
        }
        return true;
    }

    /**
     * Branches on the event opcode and returns true in every case. For 0x2000, 0x2001, 0x2002,
     * 0x2003, 0x0214, 0x2004, 0x2005, 0x0019, 0x0C47 and 0x0C48 a null or empty parameter array
     * completes the related operation with status 5; for 0x200D, 0x200E, 0x200C and 0x200B it is
     * only logged. Opcodes not listed are ignored.
     */
    @Override
    public boolean processEventPacket(TransportLayerPacket packet) {
        short opcode = packet.getOpcode();
        byte[] params = packet.getParameters();
        boolean status;

        switch (opcode) {
            case 0x2000:
                // Two bytes are required because processAccessProgramEvent reads the sub-code at
                // index 0 and a value at index 1.
                if (params != null && params.length >= 2) {
                    processAccessProgramEvent(params);
                } else {
                    notifyOperationComplete(currentOperation, (byte) 5);
                }
                break;
            case 0x2001:
                if (params != null && params.length > 0) {
                    SparseIntArray spkResponse = HearingAidUtil.parsingSpeakResponse(params);
                    ZLogger.d(spkResponse.toString());
                    // The response is stored for the ear that was asked; the other ear takes it
                    // only while it has none.
                    HearingTestOptions options = HearingTestExecutor.getInstance().getHearingTestOptions();
                    // Example: with spkResponseChannel 1 and no response stored for either ear,
                    // both conditions hold, so the first response fills both ears; once the left
                    // ear has one, later right-ear responses leave it alone.
                    if (spkResponseChannel == 0 || options.getLeftEarSpkResponse() == null) {
                        options.setLeftEarSpkResponse(spkResponse);
                    }
                    if (spkResponseChannel == 1 || options.getRightEarSpkResponse() == null) {
                        options.setRightEarSpkResponse(spkResponse);
                    }

                    // Calibration tasks are settled as successful before callbacks run.
                    updateUserTasks(speakerCalibrationUuid, (byte) 0);

                    updateUserTasks(calibrationAckUuid, (byte) 0);

                    if (mCallbacks != null && !mCallbacks.isEmpty()) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onGetVolumeSpeakResponse(spkResponse);
                        }
                    }
                } else {
                    notifyOperationComplete(34, (byte) 5);
                }
                break;
            case 0x2002:
                if (params != null && params.length > 0) {
                    GraphicEqConfiguration configuration = HearingAidUtil.parsingUiGainInfo(params);
                    // A null parse result leaves device info unchanged but is still passed to the
                    // callbacks.
                    if(configuration != null){
                        ZLogger.w("graphic eq config will updated by HA UI Gain settings");
                        HearingAidDeviceInfo.getInstance().setGraphicEqConfiguration(configuration);
                    }

                    // update program state
                    updateUserTasks(programStateUuid, (byte) 0);

                    updateUserTasks(uiGainUuid, (byte) 0);

                    if (mCallbacks != null && !mCallbacks.isEmpty()) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onGetGraphicEqConfiguration(configuration);
                        }
                    }
                } else {
                    notifyOperationComplete(35, (byte) 5);
                }
                break;
            case 0x2003:
                if (params != null && params.length > 0) {
                    // Payload layout is one ear byte followed by a little-endian 32-bit value at
                    // offset 1. Example: bytes 01 10 00 05 00 give 0x00050010, so the large volume
                    // is 16, the small volume is 5, and 16 is stored as the right-ear calibration
                    // value.
                    ByteBuffer buffer = ByteBuffer.wrap(params);
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    byte earNo = buffer.get(0);
                    int volGainValue = buffer.getInt(1);
                    short largeVolValue = (short) (volGainValue & 0xFFFF);
                    // The mask keeps the upper 16 bits and the shift moves them down; the cast to
                    // short keeps those bits as a signed value.
                    short smallVolValue = (short) ((volGainValue & 0xFFFF0000) >> 16);
                    // An ear number other than 0 or 1 stores nothing, but the callbacks below
                    // still run.
                    if (earNo == 0) {
                        HearingTestExecutor.getInstance().getHearingTestOptions().setLeftEarSignalCalibrationValue(largeVolValue);
                    }
                    if (earNo == 1) {
                        HearingTestExecutor.getInstance().getHearingTestOptions().setRightEarSignalCalibrationValue(largeVolValue);
                    }

                    updateUserTasks(speakerCalibrationUuid, (byte) 0);

                    updateUserTasks(calibrationAckUuid, (byte) 0);

                    if (mCallbacks != null && !mCallbacks.isEmpty()) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onGetAudioPlayVolume(earNo,largeVolValue,smallVolValue);
                        }
                    }
                } else {
                    notifyOperationComplete(36, (byte) 5);
                }
                break;
            // Same layout as 0x2003, but the values only reach the callbacks; nothing is stored
            // and no tasks are settled.
            case 0x0214:
                if (params != null && params.length > 0) {
                    ByteBuffer buffer = ByteBuffer.wrap(params);
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    byte earNo = buffer.get(0);
                    int volGainValue = buffer.getInt(1);
                    short largeVolValue = (short) (volGainValue & 0xFFFF);
                    short smallVolValue = (short) ((volGainValue & 0xFFFF0000) >> 16);

                    if (mCallbacks != null && !mCallbacks.isEmpty()) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onGetAudioPlayVolume(earNo,largeVolValue,smallVolValue);
                        }
                    }
                } else {
                    notifyOperationComplete(currentOperation, (byte) 5);
                }
                break;
            case 0x2004:
                if (params != null && params.length > 0) {
                    // Only a first byte of 0x01 counts as success.
                    status = params[0] == 0x01;
                    ProgramConfigInfo configInfo = HearingAidDeviceInfo.getInstance().getProgramConfigInfo();
                    // The program config info takes the sync state already held in device info;
                    // the event's own result only goes to the callbacks.
                    configInfo.setVolumeSync(HearingAidDeviceInfo.getInstance().getBothEarVolumeSyncState());
                    ZLogger.i("[SET] both ear volume sync state, result " + status + ", new sync state: " + HearingAidDeviceInfo.getInstance().getBothEarVolumeSyncState());

                    if (mCallbacks != null && !mCallbacks.isEmpty()) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onSetHearingAidVolumeSync(status);
                        }
                    }
                } else {
                    ZLogger.e("invalid set vol sync event");
                    notifyOperationComplete(58, (byte) 5);
                }
                break;
            case 0x2005:
                if (params != null && params.length > 0) {
                    // The reported state is written both to device info and to its program config
                    // info, then four task keys are settled.
                    status = params[0] == 0x01;

                    ZLogger.i("[GET] both ear volume sync state: " + status);
                    HearingAidDeviceInfo.getInstance().setBothEarVolumeSyncState(status);
                    HearingAidDeviceInfo.getInstance().getProgramConfigInfo().setVolumeSync(status);

                    // update volume sync
                    updateUserTasks(volumeSyncUuid, (byte) 0);

                    // update program state
                    updateUserTasks(programStateUuid, (byte) 0);

                    // update vol obj
                    updateUserTasks(volumeObjectUuid, (byte) 0);

                    updateUserTasks(uiGainUuid, (byte) 0);

                    if (mCallbacks != null && !mCallbacks.isEmpty()) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onGetHearingAidVolumeSyncStatus(status);
                        }
                    }
                } else {
                    ZLogger.e("invalid get vol sync event");

                    notifyOperationComplete(59, (byte) 5);
                }
                break;
            case 0x200D:
                if (params != null && params.length > 0) {
                    // The mode comes from the event payload rather than from the haMode field, and
                    // it is stored before applyHaMode reads it back.
                    byte mHaMode = params[0];
                    ZLogger.w("get RHA mode >>>" + haMode);
                    HearingAidDeviceInfo.getInstance().setHaMode(mHaMode);
                    applyHaMode();

                    // update program state
                    updateUserTasks(programStateUuid, (byte) 0);

                    if (mCallbacks != null && !mCallbacks.isEmpty()) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onGetHaMode(mHaMode);
                        }
                    }
                } else {
                    ZLogger.e("parsing get ha mode fail");
                }
                break;
            case 0x200E:
                if (params != null && params.length > 0) {
                    // Any first byte other than 0x01 is reported as false.
                    status = params[0] == (byte) 0x01;
                    ZLogger.w("hearing test perform state" + status);

                    if (mCallbacks != null && !mCallbacks.isEmpty()) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onHearingTestCanPerformedStateReport(status);
                        }
                    }
                } else {
                    ZLogger.e("parsing hearing test perform state fail");
                }
                break;

            case 0x200C:
                if (params != null && params.length > 0) {
                    // The raw status byte is passed to the callbacks unchanged.
                    byte ovpTrainingStatus = params[0];

                    if (mCallbacks != null && !mCallbacks.isEmpty()) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onOwnVoiceSuppressionTrainingResultReport(ovpTrainingStatus);
                        }
                    }
                } else {
                    ZLogger.e("parsing ovp training info fail");
                }
                break;

            case 0x0019:
                if (params != null && params.length > 0) {
                    byte objectId = params[0];
                    // Only object id 0x15 is handled, with its value at index 1; other ids are
                    // dropped without completing operation 60.
                    if (objectId == 0x15) {
                        byte data = params[1];
                        if (mCallbacks != null && !mCallbacks.isEmpty()) {
                            for (HearingAidModelCallback callback : mCallbacks) {
                                callback.onGetBudPlayStatus(data);
                            }
                        }
                    }
                } else {
                    ZLogger.e("get bud status fail");
                    notifyOperationComplete(60, (byte) 5);
                }
                break;
            case 0x0C48:
                if (params != null && params.length > 0) {
                    // Mute state is read as two bytes, left at index 0 and right at index 1,
                    // stored in device info before the tasks are settled.
                    byte leftMuteState = params[0];
                    byte rightMuteState = params[1];

                    ZLogger.i("leftMuteState: " + leftMuteState + ", rightMuteState: " + rightMuteState);

                    HearingAidDeviceInfo.getInstance().setLeftMuteState(leftMuteState);
                    HearingAidDeviceInfo.getInstance().setRightMuteState(rightMuteState);

                    // update program state
                    updateUserTasks(programStateUuid, (byte) 0);

                    updateUserTasks(uiGainUuid, (byte) 0);

                    if (mCallbacks != null && !mCallbacks.isEmpty()) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onGetAptVolumeMuteUnMuteState(leftMuteState, rightMuteState);
                        }
                    }
                } else {
                    notifyOperationComplete(38, (byte) 5);
                }
                break;
            // The set-mute event only reaches the callbacks; device info keeps whatever the last
            // 0x0C48 event stored.
            case 0x0C47:
                if (params != null && params.length > 0) {
                    byte leftMuteState = params[0];
                    byte rightMuteState = params[1];

                    if (mCallbacks != null && !mCallbacks.isEmpty()) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onSetAptVolumeMuteUnMuteState(leftMuteState, rightMuteState);
                        }
                    }
                } else {
                    notifyOperationComplete(37, (byte) 5);
                }
                break;
            case 0x200B:
                if (params != null && params.length > 0) {
                    byte status_info = params[0];
                    // A status of 0 is ignored; any other value is reported as a hearing-test
                    // interruption.
                    if(status_info != 0){
                        if (mCallbacks != null && !mCallbacks.isEmpty()) {
                            for (HearingAidModelCallback callback : mCallbacks) {
                                callback.onHearingTestInterruptedReport(status_info);
                            }
                        }
                    }
                } else {
                    ZLogger.e("parsing hearing test status fail");
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Must hold the operation in flight before sending commands whose acks or events are resolved
     * through currentOperation, such as 0x2000, 0x0209 and program-object reads.
     */
    public void setCurrentOperation(int currentOperation) {
        this.currentOperation = currentOperation;
    }

    public void setCustomVendorDataSize(int customVendorDataSize) {
        this.customVendorDataSize = customVendorDataSize;
    }

    /**
     * Reads the mode from device info, so callers store the mode first. A mode of 0x01 selects
     * HearingAidParamSender and every other value selects DefaultHearingAidParamSetter.
     */
    public final void applyHaMode() {
        if (HearingAidDeviceInfo.getInstance().getHaMode() == 0x01) {
            setModeStrategy(new HearingAidParamSender());
        } else {
            setModeStrategy(new DefaultHearingAidParamSetter());
        }
    }

    public final void setSppPayloadMaxSize(int payloadMaxSize) {
        this.sppPayloadMaxSize = payloadMaxSize;
    }

    /**
     * The sub-code at index 0 selects the handling: 0x00 is the supported program count, 0x01 the
     * current program id, 0x02 a program change, 0x05 program names, 0x03 a program object, 0x07 a
     * result flag and 0x08 an all-direction object. Other codes are only logged. The caller
     * ensures at least two bytes.
     */
    public final void processAccessProgramEvent(byte[] params) {
        byte resultCode = params[0];
        ZLogger.w("receive access program event, opcode: " + resultCode);
        switch (resultCode) {
            case 0x00:
                byte currentSupportNum = params[1];
                ZLogger.i("current support program num: " + currentSupportNum);

                HearingAidDeviceInfo.getInstance().setDeviceSupportProgramNum(currentSupportNum);

                // update program state
                updateUserTasks(programStateUuid, (byte) 0);

                updateUserTasks(uiGainUuid, (byte) 0);

                // Supported count and current id settle program-state and UI-gain tasks before
                // callbacks; a program change at 0x02 only updates the id and calls callbacks.
                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onGetDeviceSupportProgramNum(currentSupportNum);
                    }
                }
                break;
            case 0x01:
                byte currentProgramID = params[1];
                ZLogger.i("current program id: " + currentProgramID);

                HearingAidDeviceInfo.getInstance().setCurrentProgramID(currentProgramID);

                // update program state
                updateUserTasks(programStateUuid, (byte) 0);

                updateUserTasks(uiGainUuid, (byte) 0);

                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onGetCurrentProgramID(currentProgramID);
                    }
                }
                break;
            case 0x02:
                byte programMemoryIndex = params[1];
                ZLogger.i("set new program id: " + programMemoryIndex);

                HearingAidDeviceInfo.getInstance().setCurrentProgramID(programMemoryIndex);

                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onProgramIdChangedReport(programMemoryIndex);
                    }
                }
                break;
            case 0x05:
                // Layout is the code byte, an unsigned little-endian 16-bit length at offset 1,
                // then the name data. Example: seven bytes with a length of 4 pass because 4 <= 7
                // - 3, and four bytes from offset 3 are copied; a length of 5 is rejected.
                if (params.length < 3) {
                    ZLogger.e("invalid program name event, params size: " + params.length);
                    return;
                }
                ByteBuffer byteBuffer = ByteBuffer.wrap(params);
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // Masking with 0xffff makes the length unsigned, so bytes FF FF read as 65535
                // rather than -1 and then fail the bound check.
                int nameDataSize = byteBuffer.getShort(1) & 0xffff;
                ZLogger.w("nameDataSize: " + nameDataSize);
                if (nameDataSize > params.length - 3) {
                    ZLogger.e("invalid nameDataSize: " + nameDataSize + ", params size: " + params.length);
                    return;
                }

                // Bytes beyond the declared length are ignored.
                byte[] nameData = new byte[nameDataSize];
                System.arraycopy(params, 3, nameData, 0, nameDataSize);

                SparseArray<String> currentAllProgramName = HearingAidUtil.parsingAllProgramName(nameData);

                ZLogger.w("current all program name: " + currentAllProgramName);
                HearingAidDeviceInfo.getInstance().setAllProgramName(currentAllProgramName);

                // update volume sync
                updateUserTasks(volumeSyncUuid, (byte) 0);

                // update program state
                updateUserTasks(programStateUuid, (byte) 0);

                updateUserTasks(uiGainUuid, (byte) 0);

                if (mCallbacks != null && !mCallbacks.isEmpty()) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onGetAllProgramName(currentAllProgramName);
                    }
                }
                break;

            case 0x03:
                if (params.length < 3) {
                    ZLogger.e("invalid program object event, params size: " + params.length);
                    return;
                }
                byteBuffer = ByteBuffer.wrap(params);
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // Same header as the name event. How the copied object is read depends on
                // currentOperation, and the early returns below skip all task settlement.
                int payloadParamDataSize = byteBuffer.getShort(1) & 0xffff;
                if (payloadParamDataSize > params.length - 3) {
                    ZLogger.e("invalid payloadParamDataSize: " + payloadParamDataSize + ", params size: " + params.length);
                    return;
                }
                byte[] payloadData = new byte[payloadParamDataSize];
                System.arraycopy(params, 3, payloadData, 0, payloadParamDataSize);
                // Operation 6 treats the object as program config info and needs at least 64
                // bytes; its size is recorded as the app tool data size before parsing.
                if (currentOperation == 6) {
                    if (payloadParamDataSize < 64) {
                        ZLogger.e("invalid operation: GET_PROGRAM_CONFIG_INFO, obj size: " + payloadParamDataSize);
                        return;
                    }

                    ZLogger.w("current device support AppTooData size: " + payloadParamDataSize);
                    HearingAidDeviceInfo.getInstance().setAppToolDataSize(payloadParamDataSize);
                    ProgramConfigInfo configInfo = ProgramConfigInfo.parsingConfigInfo(payloadData);
                    if (configInfo != null) {
                        ZLogger.w("program config info has updated by [GET_PROGRAM_OBJECT] cmd");
                        HearingAidDeviceInfo.getInstance().setProgramConfigInfo(configInfo);
                    } else {
                        ZLogger.e("parsing program config info failed !!!");
                    }
                    // Callbacks receive the parse result even when it is null.
                    if (mCallbacks != null && !mCallbacks.isEmpty()) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onGetProgramConfigInfo(configInfo);
                        }
                    }
                } else if (currentOperation == 46) {
                    // Operation 46 needs at least four bytes but reads only the first two, volume
                    // then balance.
                    if (payloadParamDataSize < 4) {
                        ZLogger.e("invalid operation: GET_HA_VOLUME_BALANCE_LEVEL, obj size: " + payloadParamDataSize);
                        return;
                    }
                    byte volume = payloadData[0];
                    byte balance = payloadData[1];

                    // Masking gives unsigned values, so a byte of 0xC8 becomes 200 rather than
                    // -56.
                    int volumeInt = volume & 0xFF;
                    int balanceInt = balance & 0xFF;

                    // one volume value applies to both ears
                    ProgramConfigInfo configInfo = HearingAidDeviceInfo.getInstance().getProgramConfigInfo();
                    configInfo.setLeftVolume(volumeInt);
                    configInfo.setRightVolume(volumeInt);
                    configInfo.setBalance(balanceInt);
                    ZLogger.d("vol&balance value has updated by [Get Volume Obj]");
                    if (mCallbacks != null && !mCallbacks.isEmpty()) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onGetVolumeBalanceInfo(volumeInt, balanceInt);
                        }
                    }
                }
                // update volume sync
                updateUserTasks(volumeSyncUuid, (byte) 0);

                // update program state
                updateUserTasks(programStateUuid, (byte) 0);

                // update vol obj
                updateUserTasks(volumeObjectUuid, (byte) 0);

                updateUserTasks(uiGainUuid, (byte) 0);
                break;
            case 0x07:
                // A value of 0x01 at index 1 settles the four task keys with success; any other
                // value settles them with status 5.
                if (params[1] == 0x01) {
                    // update volume sync
                    updateUserTasks(volumeSyncUuid, (byte) 0);

                    // update program state
                    updateUserTasks(programStateUuid, (byte) 0);

                    // update vol obj
                    updateUserTasks(volumeObjectUuid, (byte) 0);

                    // update ui gain
                    updateUserTasks(uiGainUuid, (byte) 0);
                } else {
                    // update volume sync
                    updateUserTasks(volumeSyncUuid, (byte) 5);

                    // update program state
                    updateUserTasks(programStateUuid, (byte) 5);

                    // update vol obj
                    updateUserTasks(volumeObjectUuid, (byte) 5);

                    // update ui gain
                    updateUserTasks(uiGainUuid, (byte) 5);
                }
                break;
            case 0x08:
                // Object type 4 is read from a fixed layout: size at offsets 2 and 3, left volume
                // at 4, balance at 5 and right volume at 8, so at least nine bytes are read and
                // bytes 6 and 7 are skipped.
                byteBuffer = ByteBuffer.wrap(params);
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                byte objectType = byteBuffer.get(1);
                if (objectType == 4) {
                    // The object size is only logged; the field offsets do not depend on it.
                    int bothVolObjSize = byteBuffer.getShort(2) & 0xffff;
                    int leftVolInt = byteBuffer.get(4) & 0xFF;
                    int balanceInt = byteBuffer.get(5) & 0xFF;
                    int rightVolInt = byteBuffer.get(8) & 0xFF;
                    ZLogger.i(String.format(Locale.getDefault(),
                            "bothVolObjSize: %d, leftVolume: %d, rightVolume: %d, balance: %d",
                            bothVolObjSize, leftVolInt, rightVolInt, balanceInt));

                    ProgramConfigInfo configInfo = HearingAidDeviceInfo.getInstance().getProgramConfigInfo();
                    configInfo.setLeftVolume(leftVolInt);

                    configInfo.setRightVolume(rightVolInt);
                    configInfo.setBalance(balanceInt);
                    ZLogger.d("vol&balance value has updated by [GET_ALL_DIRECTION_PROGRAM_OBJECT]");
                    ZLogger.i("Updated ProgramConfigInfo: " + configInfo);

                    // update volume sync
                    updateUserTasks(volumeSyncUuid, (byte) 0);

                    // update program state
                    updateUserTasks(programStateUuid, (byte) 0);

                    // update vol obj
                    updateUserTasks(volumeObjectUuid, (byte) 0);

                    updateUserTasks(uiGainUuid, (byte) 0);

                    if (mCallbacks != null && !mCallbacks.isEmpty()) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onGetHearingAidVolumeBalanceInfo(leftVolInt, rightVolInt, balanceInt);
                        }
                    }
                } else {
                    // Any other object type is logged and no tasks are settled.
                    ZLogger.e("invalid object type: " + objectType);
                }
                break;
        }
    }
}
