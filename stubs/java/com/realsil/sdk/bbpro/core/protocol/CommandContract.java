package com.realsil.sdk.bbpro.core.protocol;

import com.realsil.sdk.bbpro.core.transportlayer.Command;

/**
 * Stand-in for the device SDK's plain command factory.
 */
public class CommandContract {

    /**
     * A command without parameters that waits for no event.
     */
    public static Command buildPacket(short opcode) {
        return new Command.Builder().writeType(1).packet(opcode, null).build();
    }
}
