package com.realsil.sdk.bbpro.core.transportlayer;

/**
 * Stand-in for the device SDK's command: an opcode with its parameters. The builder takes the
 * write type and the answering event's id as the SDK's does; the fake device needs neither.
 */
public class Command {

    private short opcode;
    private byte[] parameters;

    public short getOpcode() {
        return opcode;
    }

    public byte[] getParameters() {
        return parameters;
    }

    public static class Builder {
        private final Command command = new Command();

        public Builder writeType(int writeType) {
            return this;
        }

        public Builder packet(short opcode, byte[] parameters) {
            command.opcode = opcode;
            command.parameters = parameters;
            return this;
        }

        public Builder eventId(short eventId) {
            return this;
        }

        public Command build() {
            return command;
        }
    }
}
