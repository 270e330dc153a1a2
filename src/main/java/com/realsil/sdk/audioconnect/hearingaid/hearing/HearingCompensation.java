/*
 * Holds one set of compensation settings: volume, balance and graphic EQ band values. Each has a
 * flag telling whether it should be applied. The set travels through an Android Parcel, and
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.realsil.sdk.audioconnect.hearingaid.hearing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class HearingCompensation implements Parcelable {
    public boolean mNeedAdjustVolume;
    public boolean mNeedAdjustBalance;
    public boolean mNeedAdjustGraphicEQ;

    /**
     * Volume progress
     */
    public int mVolume;

    /**
     * Balance progress
     */
    public int mBalance;

    /**
     * Freq Band Progress
     */
    public int[] mGraphicEQ;

    public HearingCompensation() {

    }

    public int getBalance() {
        return mBalance;
    }

    /**
     * Returns the stored array itself, so changes by the caller alter this object.
     */
    public int[] getGraphicEQ() {
        return mGraphicEQ;
    }

    public int getVolume() {
        return mVolume;
    }

    public boolean isNeedAdjustBalance() {
        return mNeedAdjustBalance;
    }

    public boolean isNeedAdjustGraphicEQ() {
        return mNeedAdjustGraphicEQ;
    }

    public boolean isNeedAdjustVolume() {
        return mNeedAdjustVolume;
    }

    public void setBalance(int balance) {
        mBalance = balance;
    }

    public void setGraphicEQ(int[] graphicEQ) {
        // Keeps the caller's array reference; null is allowed and survives parcelling.
        mGraphicEQ = graphicEQ;
    }

    public void setNeedAdjustBalance(boolean needAdjustBalance) {
        mNeedAdjustBalance = needAdjustBalance;
    }

    public void setNeedAdjustGraphicEQ(boolean needAdjustGraphicEQ) {
        mNeedAdjustGraphicEQ = needAdjustGraphicEQ;
    }

    public void setNeedAdjustVolume(boolean needAdjustVolume) {
        mNeedAdjustVolume = needAdjustVolume;
    }

    public void setVolume(int volume) {
        mVolume = volume;
    }

    @Override
    public String toString() {
        // Puts each field on its own line, with the EQ array shown via Arrays.toString.
        return "HearingCompensation{" +
                "\n, mNeedAdjustVolume=" + mNeedAdjustVolume +
                "\n, mNeedAdjustBalance=" + mNeedAdjustBalance +
                "\n, mNeedAdjustGraphicEQ=" + mNeedAdjustGraphicEQ +
                "\n, mVolume=" + mVolume +
                "\n, mBalance=" + mBalance +
                "\n, mGraphicEQ=" + Arrays.toString(mGraphicEQ) +
                '}';
    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte each, 1 or 0, and come back true for any nonzero byte.
        dest.writeByte((byte) (this.mNeedAdjustVolume ? 1 : 0));
        dest.writeByte((byte) (this.mNeedAdjustBalance ? 1 : 0));
        dest.writeByte((byte) (this.mNeedAdjustGraphicEQ ? 1 : 0));
        dest.writeInt(this.mVolume);
        dest.writeInt(this.mBalance);
        // A null array is written as length -1, which createIntArray turns back into null.
        dest.writeIntArray(this.mGraphicEQ);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: three flag bytes, volume, balance, then the
     * EQ array.
     */
    public HearingCompensation(Parcel in) {
        this.mNeedAdjustVolume = in.readByte() != 0;
        this.mNeedAdjustBalance = in.readByte() != 0;
        this.mNeedAdjustGraphicEQ = in.readByte() != 0;
        this.mVolume = in.readInt();
        this.mBalance = in.readInt();
        this.mGraphicEQ = in.createIntArray();
    }

    /**
     * Lets Android rebuild instances from a Parcel via the Parcel constructor.
     */
    public static final Parcelable.Creator<HearingCompensation> CREATOR = new Parcelable.Creator<HearingCompensation>() {
        public HearingCompensation createFromParcel(Parcel source) {
            return new HearingCompensation(source);
        }

        public HearingCompensation[] newArray(int size) {
            return new HearingCompensation[size];
        }
    };
}
