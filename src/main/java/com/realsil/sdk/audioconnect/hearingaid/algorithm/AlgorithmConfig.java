/*
 * Carries three general algorithm settings as public fields with accessors: a test flag, a
 * secondary microphone selector and an output gain. It also supplies clone and toString.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/*算法配置项*/
public class AlgorithmConfig implements Cloneable {

    public boolean mHaTest;
    public int mSecMicSelect;
    public int mOutputGain;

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

    public boolean isHaTest() {
        return mHaTest;
    }

    public void setHaTest(boolean haTest) {
        this.mHaTest = haTest;
    }

    public int getSecMicSelect() {
        return mSecMicSelect;
    }

    public void setSecMicSelect(int secMicSelect) {
        this.mSecMicSelect = secMicSelect;
    }

    public int getOutputGain() {
        return mOutputGain;
    }

    public void setOutputGain(int outputGain) {
        this.mOutputGain = outputGain;
    }

    @Override
    public String toString() {
        // Every field is preceded by a newline. A fresh instance therefore prints
        // "AlgorithmConfig{" and then ", mHaTest=false", ", mSecMicSelect=0" and ",
        // mOutputGain=0}" on separate lines.
        StringBuilder builder = new StringBuilder("AlgorithmConfig{");
        builder.append("\n, mHaTest=").append(mHaTest);
        builder.append("\n, mSecMicSelect=").append(mSecMicSelect);
        builder.append("\n, mOutputGain=").append(mOutputGain).append("}");
        return builder.toString();
    }

}
