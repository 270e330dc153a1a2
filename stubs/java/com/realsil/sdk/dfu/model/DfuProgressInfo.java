package com.realsil.sdk.dfu.model;

/**
 * Stand-in for the device SDK's update progress: the file (one per bud) being sent and the
 * progress of that file in percent.
 */
public class DfuProgressInfo {

    private final int currentFileIndex;
    private final int maxFileCount;
    private final int totalProgress;

    public DfuProgressInfo(int currentFileIndex, int maxFileCount, int totalProgress) {
        this.currentFileIndex = currentFileIndex;
        this.maxFileCount = maxFileCount;
        this.totalProgress = totalProgress;
    }

    public int getCurrentFileIndex() {
        return currentFileIndex;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    @Override
    public String toString() {
        return "DfuProgressInfo{file=" + (currentFileIndex + 1) + "/" + maxFileCount + ", progress=" + totalProgress + "%}";
    }
}
