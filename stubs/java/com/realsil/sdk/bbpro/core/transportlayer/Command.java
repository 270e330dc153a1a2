package com.realsil.sdk.bbpro.core.transportlayer;

/**
 * Stand-in for the device SDK's command: an opcode with its parameters, the write type (1 = the
 * reply is an ack, 2 = an event follows) and the id of the event that answers it.
 */
public class Command {

    private int writeType = 1;
    private short opcode;
    private byte[] parameters;
    private short eventId;

    public int getWriteType() {
        return writeType;
    }

    public short getOpcode() {
        return opcode;
    }

    public byte[] getParameters() {
        return parameters;
    }

    public short getEventId() {
        return eventId;
    }

    public static class Builder {
        private final Command command = new Command();

        public Builder writeType(int writeType) {
            command.writeType = writeType;
            return this;
        }

        public Builder packet(short opcode, byte[] parameters) {
            command.opcode = opcode;
            command.parameters = parameters;
            return this;
        }

        public Builder eventId(short eventId) {
            command.eventId = eventId;
            return this;
        }

        public Command build() {
            return command;
        }
    }
}
