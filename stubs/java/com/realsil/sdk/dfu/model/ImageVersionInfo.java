package com.realsil.sdk.dfu.model;

/**
 * Stand-in for one firmware image on the device: its id and version (a.b.c.d packed one byte
 * each, a highest, in bitNumber bits).
 */
public class ImageVersionInfo {

    private final int imageId;
    private final int version;
    private final int bitNumber;

    public ImageVersionInfo(int imageId, int version, int bitNumber) {
        this.imageId = imageId;
        this.version = version;
        this.bitNumber = bitNumber;
    }

    public int getImageId() {
        return imageId;
    }

    public int getVersion() {
        return version;
    }

    public int getBitNumber() {
        return bitNumber;
    }
}
