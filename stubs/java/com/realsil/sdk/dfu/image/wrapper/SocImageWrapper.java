package com.realsil.sdk.dfu.image.wrapper;

import com.realsil.sdk.dfu.model.OtaDeviceInfo;

/**
 * Stand-in for the device SDK's image description: formats an image version (see
 * ImageVersionInfo) as "a.b.c.d".
 */
public class SocImageWrapper {

    private OtaDeviceInfo deviceInfo;
    private int imageId;
    private int imageVersion;
    private int bitNumber = 32;

    public String getFormattedVersion() {
        StringBuilder version = new StringBuilder();
        for (int shift = bitNumber - 8; shift >= 0; shift -= 8) {
            version.append((imageVersion >>> shift) & 0xFF);
            if (shift > 0) {
                version.append('.');
            }
        }
        return version.toString();
    }

    public static class Builder {
        private final SocImageWrapper wrapper = new SocImageWrapper();

        public Builder setDeviceInfo(OtaDeviceInfo deviceInfo) {
            wrapper.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setImageId(int imageId) {
            wrapper.imageId = imageId;
            return this;
        }

        public Builder setImageVersion(int imageVersion) {
            wrapper.imageVersion = imageVersion;
            return this;
        }

        public Builder setBitNumber(int bitNumber) {
            wrapper.bitNumber = bitNumber;
            return this;
        }

        public SocImageWrapper build() {
            return wrapper;
        }
    }
}
