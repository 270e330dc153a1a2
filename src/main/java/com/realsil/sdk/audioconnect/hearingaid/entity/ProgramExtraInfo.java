/*
 * Holds the number of programs the device supports and their names keyed by program id, set and
 * read through plain accessors.
 */
package com.realsil.sdk.audioconnect.hearingaid.entity;

import android.util.SparseArray;

/**
 * How many programs the device supports, and their names by program id.
 */
public class ProgramExtraInfo {

    /**
     * A signed byte, so a count above 127 reads as negative; mask with 0xFF to get 0..255.
     */
    public byte supportProgramNum;
    /**
     * Keyed by program id; stays null until setAllProgramName is called.
     */
    public SparseArray<String> allProgramName;

    public byte getSupportProgramNum() {
        return supportProgramNum;
    }

    public void setSupportProgramNum(byte supportProgramNum) {
        this.supportProgramNum = supportProgramNum;
    }

    public SparseArray<String> getAllProgramName() {
        return allProgramName;
    }

    public void setAllProgramName(SparseArray<String> allProgramName) {
        this.allProgramName = allProgramName;
    }
}
