package com.realsil.sdk.bbpro.core.transportlayer;

/**
 * Stand-in for the device SDK's event packet: an event opcode with its parameters.
 */
public class TransportLayerPacket {

    private final short opcode;
    private final byte[] parameters;

    public TransportLayerPacket(short opcode, byte[] parameters) {
        this.opcode = opcode;
        this.parameters = parameters;
    }

    public short getOpcode() {
        return opcode;
    }

    public byte[] getParameters() {
        return parameters;
    }
}
