package com.realsil.sdk.dfu.utils;

/**
 * Stand-in for the device SDK's update connect parameters: the device address.
 */
public class ConnectParams {

    private String address;

    public String getAddress() {
        return address;
    }

    public static class Builder {
        private final ConnectParams params = new ConnectParams();

        public Builder address(String address) {
            params.address = address;
            return this;
        }

        public ConnectParams build() {
            return params;
        }
    }
}
