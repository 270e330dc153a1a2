package com.realsil.sdk.bbpro.apt;

import com.realsil.sdk.bbpro.AppReq;

/**
 * Stand-in for the device SDK's ambient (APT) volume query.
 */
public class GetAptVolumeInfoReq extends AppReq {

    public static class Builder {
        public GetAptVolumeInfoReq build() {
            return new GetAptVolumeInfoReq();
        }
    }
}
