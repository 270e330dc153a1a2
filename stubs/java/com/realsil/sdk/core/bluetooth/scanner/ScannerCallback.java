package com.realsil.sdk.core.bluetooth.scanner;

/**
 * Stand-in for the device SDK's scanner callback. Nothing scans in the stand-in.
 */
public class ScannerCallback {

    public void onAutoScanTrigger() {
    }
}
