package com.realsil.sdk.bbpro.equalizer;

/**
 * Stand-in for the device SDK's eq index selection: which eq (type) in which audio mode, and the
 * entry to use.
 */
public class SetEqEntryIndexReq {

    public final int eqType;
    public final int eqMode;
    public final int index;

    SetEqEntryIndexReq(int eqType, int eqMode, int index) {
        this.eqType = eqType;
        this.eqMode = eqMode;
        this.index = index;
    }

    public static class Builder {
        private final int eqType;
        private final int eqMode;
        private final int index;

        public Builder(int eqType, int eqMode, int index) {
            this.eqType = eqType;
            this.eqMode = eqMode;
            this.index = index;
        }

        public SetEqEntryIndexReq build() {
            return new SetEqEntryIndexReq(eqType, eqMode, index);
        }
    }
}
