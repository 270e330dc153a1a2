/*
 * Keeps one process-wide record of hearing-aid state: current program id, number of supported
 * programs, program names, mode, per-ear mute states, volume-sync flag and the program and
 * graphic-EQ configurations. getInstance creates the record lazily and returns the same object on
 * every later call. The getters for the two configuration objects build and cache a default when
 * the field is still null. The setters for those two configurations ignore null with an error log,
 * while every other setter stores its argument unchecked. setGraphicEqConfiguration also passes
 * the new configuration on to WdrcPayloadGeneratorProxy.
 */
package com.realsil.sdk.audioconnect.hearingaid;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.realsil.sdk.audioconnect.hearingaid.algorithm.GraphicEqConfiguration;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.WdrcPayloadGeneratorProxy;
import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramConfigInfo;
import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramExtraInfo;
import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramInfo;

public class HearingAidDeviceInfo {
    public static final String TAG = "HADeviceInfo";
    public static final int DEFAULT_PROGRAM_ID = 0;
    /**
     * Starts at 128 from AppToolDataSize; setAppToolDataSize accepts any int without checking it.
     */
    public int appToolDataSize = HearingAidConstants.AppToolDataSize.TOOL_DATA_SIZE_128;

    public byte currentProgramID = DEFAULT_PROGRAM_ID;

    public byte deviceSupportProgramNum;

    public byte haMode = 0;


    public boolean bothEarVolumeSyncState;

    public ProgramConfigInfo programConfigInfo;
    public GraphicEqConfiguration graphicEqConfiguration;
    public SparseArray<String> allProgramName;
    /**
     * Volatile so that the double-checked read in getInstance sees a fully built object once
     * another thread has published it.
     */
    public static volatile HearingAidDeviceInfo instance = null;

    /**
     * Both mute states start at 0, which equals MuteAction.UNMUTE, until a setter runs.
     */
    public int leftMuteState;
    public int rightMuteState;


    public static HearingAidDeviceInfo getInstance() {
        // The first null check skips locking once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (HearingAidDeviceInfo.class) {
                if (instance == null) {
                    instance = new HearingAidDeviceInfo();
                }
            }
        }
        return instance;
    }

    public void setCurrentProgramID(byte currentProgramID) {
        this.currentProgramID = currentProgramID;
    }

    public void setDeviceSupportProgramNum(byte deviceSupportProgramNum) {
        this.deviceSupportProgramNum = deviceSupportProgramNum;
    }

    public void setRightMuteState(int rightMuteState) {
        this.rightMuteState = rightMuteState;
    }

    public SparseArray<String> getAllProgramName() {
        return allProgramName;
    }

    public int getAppToolDataSize() {
        return appToolDataSize;
    }

    public boolean getBothEarVolumeSyncState() {
        return bothEarVolumeSyncState;
    }

    public byte getCurrentProgramID() {
        return currentProgramID;
    }

    public String getCurrentProgramName() {

        // SparseArray.get looks up by key, but this guard compares the id with the entry count.
        // With names stored under keys 0 and 2 only, size is 2, so id 2 falls through and returns
        // "P3".
        if (allProgramName != null && currentProgramID < allProgramName.size()) {
            String name = allProgramName.get(currentProgramID);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        // Fallback for a null map, a missing or empty name, or an id that fails the guard; ids
        // count from 0, so id 0 becomes "P1".
        return "P" + (currentProgramID + 1);
    }

    public byte getDeviceSupportProgramNum() {
        return deviceSupportProgramNum;
    }

    public GraphicEqConfiguration getGraphicEqConfiguration() {

        if (graphicEqConfiguration == null) {
            Log.w(TAG, "local graphic eq config is null, create a default...");
            // The default built here is cached but, unlike the setter, is not passed to
            // WdrcPayloadGeneratorProxy.
            graphicEqConfiguration = new GraphicEqConfiguration.Builder().build();
        }

        return graphicEqConfiguration;

    }

    public byte getHaMode() {
        return haMode;
    }

    public int getLeftMuteState() {
        return leftMuteState;
    }

    public ProgramConfigInfo getProgramConfigInfo() {
        if (programConfigInfo == null) {
            Log.w(TAG, "local program config(app tool data) is null, create a default...");
            programConfigInfo = new ProgramConfigInfo.Builder().build();
        }
        return programConfigInfo;
    }

    public ProgramExtraInfo getProgramExtraInfo() {
        // A new object is built on each call; it holds the current allProgramName reference, which
        // may be null, rather than a copy.
        ProgramExtraInfo programExtraInfo = new ProgramExtraInfo();
        programExtraInfo.setSupportProgramNum(deviceSupportProgramNum);
        programExtraInfo.setAllProgramName(allProgramName);
        return programExtraInfo;
    }

    public ProgramInfo getProgramInfo() {
        // Uses the same fallback as getCurrentProgramName, so the returned name is never null.
        String programName = getCurrentProgramName();
        return new ProgramInfo(currentProgramID, programName);
    }

    public int getRightMuteState() {
        return rightMuteState;
    }

    public void setAllProgramName(SparseArray<String> allProgramName) {
        this.allProgramName = allProgramName;
    }

    public void setLeftMuteState(int leftMuteState) {
        this.leftMuteState = leftMuteState;
    }

    public void setHaMode(byte haMode) {
        this.haMode = haMode;
    }

    public void setProgramConfigInfo(ProgramConfigInfo programConfigInfo) {
        // A null argument is logged and ignored, so the previous configuration, or the lazily
        // built default, stays in place.
        if (programConfigInfo != null) {
            this.programConfigInfo = programConfigInfo;
        } else Log.e(TAG, "setter's program config info can not be null");
    }

    public void setGraphicEqConfiguration(GraphicEqConfiguration graphicEqConfiguration) {
        if (graphicEqConfiguration != null) {
            this.graphicEqConfiguration = graphicEqConfiguration;
            // Keeps the proxy's graphic-EQ configuration equal to the stored one whenever a
            // non-null configuration is set through this method.
            WdrcPayloadGeneratorProxy.setGraphicEqConfiguration(graphicEqConfiguration);
        } else {
            Log.e(TAG, "setter's graphic eq config can not be null");
        }
    }

    public void setAppToolDataSize(int appToolDataSize) {
        this.appToolDataSize = appToolDataSize;
    }

    public void setBothEarVolumeSyncState(boolean bothEarVolumeSyncState) {
        this.bothEarVolumeSyncState = bothEarVolumeSyncState;
    }

}
