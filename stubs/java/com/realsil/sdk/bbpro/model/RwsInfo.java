package com.realsil.sdk.bbpro.model;

/**
 * Stand-in for the device SDK's ear pair info: which buds are connected and their battery.
 */
public class RwsInfo {

    public boolean isRws;
    public boolean leftConnected;
    public boolean rightConnected;
    public int leftBatteryValue;
    public int rightBatteryValue;

    /**
     * The battery of the bud that carries the link: the left one when connected.
     */
    public int getActiveBatteryValue() {
        return leftConnected ? leftBatteryValue : rightBatteryValue;
    }
}
