package com.realsil.sdk.core.bluetooth.connection.le;

/**
 * Stand-in for the device SDK's GATT connect parameters: the address.
 */
public class GattConnParams {

    public String address;

    public static class Builder {
        private final GattConnParams params = new GattConnParams();

        public Builder address(String address) {
            params.address = address;
            return this;
        }

        public GattConnParams build() {
            return params;
        }
    }
}
