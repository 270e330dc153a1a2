package com.realsil.sdk.bbpro.core.gatt;

import com.realsil.sdk.bbpro.core.transportlayer.TransportLayer;
import com.realsil.sdk.core.bluetooth.connection.le.GattConnParams;

/**
 * Stand-in for the device SDK's GATT transport (see TransportLayer).
 */
public class GattTransportLayer extends TransportLayer {

    private static volatile GattTransportLayer instance;

    public static synchronized GattTransportLayer getInstance() {
        if (instance == null) {
            instance = new GattTransportLayer();
        }
        return instance;
    }

    /**
     * Always false, opening nothing; the SDK's starts a GATT connection.
     */
    public boolean connect(GattTransportConnParams params, GattConnParams connParams) {
        return false;
    }
}
