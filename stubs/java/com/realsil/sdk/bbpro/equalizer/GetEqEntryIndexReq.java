package com.realsil.sdk.bbpro.equalizer;

/**
 * Stand-in for the device SDK's eq index query: which eq (type) in which audio mode.
 */
public class GetEqEntryIndexReq {

    public final int eqType;
    public final int eqMode;

    GetEqEntryIndexReq(int eqType, int eqMode) {
        this.eqType = eqType;
        this.eqMode = eqMode;
    }

    public static class Builder {
        private final int eqType;
        private final int eqMode;

        public Builder(int eqType, int eqMode) {
            this.eqType = eqType;
            this.eqMode = eqMode;
        }

        public GetEqEntryIndexReq build() {
            return new GetEqEntryIndexReq(eqType, eqMode);
        }
    }
}
