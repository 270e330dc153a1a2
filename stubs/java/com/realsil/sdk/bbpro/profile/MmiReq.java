package com.realsil.sdk.bbpro.profile;

import com.realsil.sdk.bbpro.AppReq;

/**
 * Stand-in for the device SDK's MMI (button action) request.
 */
public class MmiReq extends AppReq {

    public final byte action;

    private MmiReq(byte action) {
        this.action = action;
    }

    public static class Builder {
        private final byte action;

        public Builder(byte action) {
            this.action = action;
        }

        public MmiReq build() {
            return new MmiReq(action);
        }
    }
}
