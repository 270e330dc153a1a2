package com.realsil.sdk.bbpro;

/**
 * Stand-in for the device SDK's manager settings. The stand-in's device is always in process,
 * so the flags are only kept.
 */
public class BeeProParams {

    public boolean syncDataWhenConnected;
    public boolean connectA2dp;
    public boolean listenHfp;

    public static class Builder {
        private final BeeProParams params = new BeeProParams();

        public Builder syncDataWhenConnected(boolean sync) {
            params.syncDataWhenConnected = sync;
            return this;
        }

        public Builder connectA2dp(boolean connect) {
            params.connectA2dp = connect;
            return this;
        }

        public Builder listenHfp(boolean listen) {
            params.listenHfp = listen;
            return this;
        }

        public BeeProParams build() {
            return params;
        }
    }
}
