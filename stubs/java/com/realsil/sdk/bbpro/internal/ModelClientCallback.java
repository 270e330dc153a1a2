package com.realsil.sdk.bbpro.internal;

/**
 * Stand-in for the device SDK's model client callback.
 */
public class ModelClientCallback {

    public void onOperationComplete(int operation, byte status) {
    }
}
