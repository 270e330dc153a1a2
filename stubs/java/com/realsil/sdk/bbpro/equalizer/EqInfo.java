package com.realsil.sdk.bbpro.equalizer;

/**
 * Stand-in for the device SDK's eq info: the active entry of the microphone (ambient) eq.
 */
public class EqInfo {

    public int micAptEqActiveIndex;
}
