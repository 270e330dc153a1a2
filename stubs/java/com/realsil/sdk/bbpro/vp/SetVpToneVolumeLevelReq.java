package com.realsil.sdk.bbpro.vp;

import com.realsil.sdk.bbpro.AppReq;

/**
 * Stand-in for the device SDK's voice prompt / tone volume request, per ear.
 */
public class SetVpToneVolumeLevelReq extends AppReq {

    public boolean rwsSyncEnabled;
    public int leftChannelVolumeLevel;
    public int rightChannelVolumeLevel;

    public static class Builder {
        private final SetVpToneVolumeLevelReq req = new SetVpToneVolumeLevelReq();

        public Builder rwsSyncEnabled(boolean enabled) {
            req.rwsSyncEnabled = enabled;
            return this;
        }

        public Builder leftChannelVolumeLevel(int level) {
            req.leftChannelVolumeLevel = level;
            return this;
        }

        public Builder rightChannelVolumeLevel(int level) {
            req.rightChannelVolumeLevel = level;
            return this;
        }

        public SetVpToneVolumeLevelReq build() {
            return req;
        }
    }
}
