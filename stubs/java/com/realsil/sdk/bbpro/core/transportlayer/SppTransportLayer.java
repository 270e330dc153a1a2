package com.realsil.sdk.bbpro.core.transportlayer;

import com.realsil.sdk.bbpro.core.spp.SppTransportConnParams;

/**
 * Stand-in for the device SDK's SPP transport (see TransportLayer).
 */
public class SppTransportLayer extends TransportLayer {

    private static volatile SppTransportLayer instance;

    public static synchronized SppTransportLayer getInstance() {
        if (instance == null) {
            instance = new SppTransportLayer();
        }
        return instance;
    }

    /**
     * Always false; the SDK's starts an SPP connection.
     */
    public boolean connect(SppTransportConnParams params) {
        return false;
    }
}
