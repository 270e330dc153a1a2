package com.realsil.sdk.dfu.model;

/**
 * Stand-in for the device SDK's transfer speed report, in bytes per second.
 */
public class Throughput {

    public final int bytesPerSecond;

    public Throughput(int bytesPerSecond) {
        this.bytesPerSecond = bytesPerSecond;
    }
}
