package com.realsil.sdk.bbpro;

/**
 * Stand-in for the device SDK's application requests (BeeProManager.sendAppReq).
 */
public abstract class AppReq {
}
