package com.realsil.sdk.bbpro.core.transportlayer;

/**
 * Stand-in for the device SDK's ack: the opcode acknowledged and its status (0 = ok).
 */
public class AckPacket {

    private final short toAckId;
    private final byte status;

    public AckPacket(short toAckId, byte status) {
        this.toAckId = toAckId;
        this.status = status;
    }

    public short getToAckId() {
        return toAckId;
    }

    public byte getStatus() {
        return status;
    }
}
