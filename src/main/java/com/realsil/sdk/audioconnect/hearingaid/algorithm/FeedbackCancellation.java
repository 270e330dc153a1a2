/*
 * Holds the feedback cancellation settings: an on/off switch, a level, a performance value and a
 * test flag. Each is a public primitive field with accessors, and the class also supplies clone
 * and toString. A new instance starts with both flags false and both numbers at zero.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public class FeedbackCancellation implements Cloneable {

    public static final boolean DEFAULT_ON_OFF_STATE = true;

    /**
     * feedback cancellation switch
     **/
    public boolean mOn;

    /**
     * feedback cancellation level
     **/
    public int mLevel;

    /**
     * performance of the fbc
     **/
    public int mPerformance;

    public boolean mFbcTest;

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

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public int getPerformance() {
        return mPerformance;
    }

    public void setPerformance(int performance) {
        this.mPerformance = performance;
    }

    public boolean isFbcTest() {
        return mFbcTest;
    }

    public void setFbcTest(boolean fbcTest) {
        this.mFbcTest = fbcTest;
    }

    @Override
    public String toString() {
        // Prints the four fields in declaration order, each on its own line after a leading comma,
        // with the closing brace after mFbcTest.
        StringBuilder builder = new StringBuilder("FeedbackCancellation{");
        builder.append("\n, mOn=").append(mOn);
        builder.append("\n, mLevel=").append(mLevel);
        builder.append("\n, mPerformance=").append(mPerformance);
        builder.append("\n, mFbcTest=").append(mFbcTest).append("}");
        return builder.toString();
    }

}
