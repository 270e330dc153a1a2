/*
 * Wraps the single on/off switch of the beamforming effect, with clone and toString.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public class BeamformingEffect implements Cloneable {

    public static final boolean DEFAULT_ON_OFF_STATE = true;
    /**
     * 波束成形开关
     **/
    public boolean mOn;

    @Override
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }

    public boolean isOn() {
        return mOn;
    }

    public void setOn(boolean on) {
        this.mOn = on;
    }

    @Override
    public String toString() {
        // The label is printed with a hyphen as "Beam-formingEffect{", followed by a newline and
        // ", mOn=" with the flag.
        StringBuilder builder = new StringBuilder("Beam-formingEffect{");
        builder.append("\n, mOn=").append(mOn).append("}");
        return builder.toString();
    }

}
