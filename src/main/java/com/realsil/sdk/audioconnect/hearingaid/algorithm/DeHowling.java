/*
 * Wraps the single on/off switch of the de-howling effect, with clone and toString. A new instance
 * starts with mOn false until setOn is called.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public class DeHowling implements Cloneable {

    public static final boolean DEFAULT_ON_OFF_STATE = true;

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
        // Prints "DeHowling{" and then the flag on a new line after a leading comma.
        StringBuilder builder = new StringBuilder("DeHowling{");
        builder.append("\n, mOn=").append(mOn).append("}");
        return builder.toString();
    }
}
