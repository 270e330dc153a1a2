/*
 * Holds the flags and link settings that a peripheral connection is configured with, and builds
 * them through the nested Builder. The Builder starts from fixed defaults: data sync on, every
 * other flag off, the vendor SPP UUID and transport 0. Each Builder setter overwrites one field
 * and returns the same builder for chaining, and build() copies the current values into a new
 * instance. uuid and transport cannot change once built, but the six boolean flags stay public and
 * writable, so the getters report whatever was last assigned.
 */
package com.realsil.sdk.bbpro.core.peripheral;

import android.os.ParcelUuid;

import com.realsil.sdk.bbpro.core.spp.SppTransportConnParams;

import java.util.UUID;

public final class PeripheralParameters {

    /**
     * These initialisers are always overwritten by the constructor, so they only mirror the
     * defaults the Builder uses.
     */
    public boolean serverEnabled = false;
    public boolean listenA2dp = false;
    public boolean listenHfp = false;
    public boolean connectA2dp = false;
    public boolean syncDataWhenConnected = true;
    public boolean bindHfpDisconnection = false;
    /**
     * Fixed at construction, unlike the boolean flags above, which callers can still reassign
     * directly.
     */
    public final UUID uuid;
    public final int transport;

    /**
     * Every value is passed by position, and the six booleans sit side by side, so swapping two of
     * them still compiles. The Builder names each value instead.
     */
    public PeripheralParameters(boolean serverEnabled, boolean listenA2dp,
                                boolean listenHfp, boolean connectA2dp, boolean syncDataWhenConnected,
                                boolean bindHfpDisconnection, UUID uuid, int transport) {
        ParcelUuid wellKnownUuid = SppTransportConnParams.WELL_KNOWN_SPP_UUID;
        this.serverEnabled = serverEnabled;
        this.listenA2dp = listenA2dp;
        this.listenHfp = listenHfp;
        this.connectA2dp = connectA2dp;
        this.syncDataWhenConnected = syncDataWhenConnected;
        this.bindHfpDisconnection = bindHfpDisconnection;
        this.uuid = uuid;
        this.transport = transport;
    }

    public int getTransport() {
        return transport;
    }

    public UUID getUuid() {
        return uuid;
    }

    public boolean isBindHfpDisconnection() {
        return bindHfpDisconnection;
    }

    public boolean isConnectA2dp() {
        return connectA2dp;
    }

    public boolean isListenA2dp() {
        return listenA2dp;
    }

    public boolean isListenHfp() {
        return listenHfp;
    }

    public boolean isServerEnabled() {
        return serverEnabled;
    }

    public boolean isSyncDataWhenConnected() {
        return syncDataWhenConnected;
    }

    /**
     * Puts each flag on its own indented line for log output; only the five boolean flags appended
     * here appear in the text.
     */
    @Override
    public String toString() {
        StringBuilder msg = new StringBuilder();
        msg.append("\n\tserverEnabled=").append(serverEnabled).append(",");
        msg.append("\n\tconnectA2dp=").append(connectA2dp).append(",");
        msg.append("\n\tlistenA2dp=").append(listenA2dp)
                .append(", listenHfp=").append(listenHfp).append("\n");
        msg.append("\n\tsyncDataWhenConnected=").append(syncDataWhenConnected).append(",");
        return "PeripheralParameters{" + msg + "\n}";
    }

    /**
     * Works as a mutable accumulator. Setters may be called in any order and more than once, and
     * the last value wins. build() may be called repeatedly, and each call returns a new instance
     * made from the values current at that moment.
     */
    public static class Builder {

        public boolean serverEnabled = false;
        public boolean listenA2dp = false;
        public boolean listenHfp = false;
        public boolean connectA2dp = false;
        public boolean syncDataWhenConnected = true;
        public boolean bindHfpDisconnection = false;
        /**
         * Defaults to the vendor SPP UUID; uuid(null) is accepted and handed to build() without a
         * check.
         */
        public UUID uuid = SppTransportConnParams.VENDOR_SPP_UUID;
        /**
         * Stays 0 unless transport() is called; any int is stored as given, with no range check.
         */
        public int transport = 0;

        public Builder autoConnectOnStart(boolean autoConnectOnStart) {
            return this;
        }

        public Builder bindHfpDisconnection(boolean bindHfpDisconnection) {
            this.bindHfpDisconnection = bindHfpDisconnection;
            return this;
        }

        /**
         * Passes the fields in the constructor's exact parameter order, so a new parameter must be
         * added to this call in the same position.
         */
        public PeripheralParameters build() {
            return new PeripheralParameters(this.serverEnabled, this.listenA2dp,
                    this.listenHfp, this.connectA2dp, this.syncDataWhenConnected,
                    this.bindHfpDisconnection, this.uuid, this.transport);
        }


        public Builder connectA2dp(boolean connectA2dp) {
            this.connectA2dp = connectA2dp;
            return this;
        }

        public Builder listenA2dp(boolean listenA2dp) {
            this.listenA2dp = listenA2dp;
            return this;
        }

        public Builder listenHfp(boolean listenHfp) {
            this.listenHfp = listenHfp;
            return this;
        }

        public Builder serverEnabled(boolean serverEnabled) {
            this.serverEnabled = serverEnabled;
            return this;
        }


        public Builder syncDataWhenConnected(boolean syncDataWhenConnected) {
            this.syncDataWhenConnected = syncDataWhenConnected;
            return this;
        }

        public Builder transport(int transport) {
            this.transport = transport;
            return this;
        }

        public Builder uuid(UUID uuid) {
            this.uuid = uuid;
            return this;
        }

    }

}
