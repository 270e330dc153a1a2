package com.realsil.sdk.bbpro;

import android.bluetooth.BluetoothDevice;

import com.realsil.sdk.bbpro.core.transportlayer.AckPacket;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.core.transportlayer.TransportLayerPacket;
import com.realsil.sdk.bbpro.model.DeviceInfo;
import com.realsil.sdk.bbpro.profile.MmiReq;
import com.realsil.sdk.bbpro.vp.SetVpToneVolumeLevelReq;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hearing aid of the device SDK stand-in, in process: a pair of buds with four programs.
 * It keeps what it is sent and answers each command with an ack (status 0, or non-zero for a
 * command it cannot take), followed by the events that carry what was asked. Everything is
 * little-endian. Raw payloads (0x0209) are reassembled from their fragments
 * [direction, fragment type, seq, total length u16, data] and read as
 * [kind u8, type u8] + parts of [length u16, bytes]: kind 1 effect params and kind 2 data params
 * (left, right, app tool data), 3 hearing test command (payload), 4 set param command (left,
 * right), 5 vendor payload, 6 h2d payload, 7 volume request.
 */
public class FakeHearingAid {

    public static final short CMD_GET_STATUS = 0x0018;
    public static final short CMD_GET_BUD_INFO = 0x0021;
    public static final short CMD_RAW_PAYLOAD = 0x0209;
    public static final short CMD_DSP_DEBUG_SIGNAL = 0x020D;
    public static final short CMD_APT_VOLUME_MUTE_SET = 0x0C47;
    public static final short CMD_APT_VOLUME_MUTE_GET = 0x0C48;
    public static final short CMD_CUSTOM = 0x0F05;
    public static final short CMD_ACCESS_PROGRAM = 0x2000;

    public static final int PROGRAM_NUM = 4;
    public static final int TOOL_DATA_SIZE = 128;
    public static final int NAME_SLOT_SIZE = 12;
    /**
     * The graphic eq channels of the buds, and the highest output of their receiver (dB SPL at
     * full scale) by frequency.
     */
    public static final int[] EQ_FREQUENCIES = {250, 500, 1000, 1500, 2000, 3000, 4000, 6000};
    public static final int[][] SPEAKER_RESPONSE = {{250, 96}, {500, 100}, {1000, 104}, {2000, 106},
            {3000, 103}, {4000, 99}, {6000, 93}, {8000, 88}};

    public static class Program {
        public byte[] toolData = new byte[TOOL_DATA_SIZE];
        public byte[] leftVolume = {50, 50, 0, 0};
        public byte[] rightVolume = {50, 50, 0, 0};
        public byte[] name = new byte[0];
    }

    public final DeviceInfo deviceInfo = new DeviceInfo();
    public final Program[] programs = new Program[PROGRAM_NUM];
    public int currentProgram;
    public byte haMode;
    public boolean volumeSync = true;
    public byte leftMute;
    public byte rightMute;
    public int maxVolumeGain = 24;
    public int minVolumeGain = 0;
    public int balanceGain = 6;
    public int maxEqGain = 12;
    public int minEqGain = -12;

    public boolean leftWorn = true;
    public boolean rightWorn = true;
    public int colour;
    public boolean haTouchOn = true;
    public boolean ambientAwareOn;
    public String leftMac;
    public String rightMac;
    public String leftVersion = "1.4.4.1";
    public String rightVersion = "1.4.4.1";
    public final Map<Integer, Integer> eqIndexes = new HashMap<>();
    public int leftVpToneLevel;
    public int rightVpToneLevel;
    public int lastMmiAction = -1;

    /**
     * What the DSP holds: effect blocks by type ({left, right}), the hearing compensation of
     * each ear, h2d payloads by type, the DAC gain (1/128 dB) and the pure tone track.
     */
    public final Map<Integer, byte[][]> effects = new HashMap<>();
    public byte[] leftCompensation;
    public byte[] rightCompensation;
    public final Map<Integer, byte[]> h2dPayloads = new HashMap<>();
    public int dacGain;
    public boolean toneCreated;
    public boolean tonePlaying;
    public int toneVolume;
    public int toneFrequency;
    public int toneTimeMs;
    public byte toneChannel;
    public int noiseReductionOn, noiseReductionLevel, ownVoiceOn, ownVoiceLevel, beamformingOn;

    private boolean connected;
    private final ByteArrayOutputStream rawBuffer = new ByteArrayOutputStream();
    private byte rawDirection;

    public FakeHearingAid() {
        for (int i = 0; i < PROGRAM_NUM; i++) {
            programs[i] = new Program();
        }
        deviceInfo.haSupported = true;
        deviceInfo.ullRhaModeSupported = true;
        deviceInfo.rws = true;
        deviceInfo.leftBatteryValue = 90;
        deviceInfo.rightBatteryValue = 85;
    }

    /**
     * Links the buds to the given Bluetooth device: its address is the left bud's, and the
     * right bud's differs in the last byte.
     */
    public synchronized void connect(BluetoothDevice device) {
        String address = device.getAddress();
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException ignored) {
        }
        deviceInfo.brEdrName = name != null ? name : address;
        deviceInfo.leAddr = address;
        deviceInfo.leftConnected = true;
        deviceInfo.rightConnected = true;
        leftMac = address;
        int last = Integer.parseInt(address.substring(address.length() - 2), 16) ^ 1;
        rightMac = address.substring(0, address.length() - 2) + String.format("%02X", last);
        connected = true;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized int getEqIndex(int eqType, int eqMode) {
        Integer index = eqIndexes.get(eqType << 8 | eqMode);
        return index != null ? index : 0;
    }

    public synchronized void setEqIndex(int eqType, int eqMode, int index) {
        eqIndexes.put(eqType << 8 | eqMode, index);
    }

    /**
     * The wearer switches program on the buds: the event they report unasked.
     */
    public synchronized TransportLayerPacket switchProgram(int id) {
        currentProgram = id;
        return new TransportLayerPacket(CMD_ACCESS_PROGRAM, new byte[]{2, (byte) id});
    }

    public synchronized void setListeningMode(byte mode) {
        deviceInfo.listeningModeState = mode;
    }

    public synchronized void appRequest(AppReq req) {
        if (req instanceof MmiReq) {
            lastMmiAction = ((MmiReq) req).action & 0xFF;
        } else if (req instanceof SetVpToneVolumeLevelReq) {
            leftVpToneLevel = ((SetVpToneVolumeLevelReq) req).leftChannelVolumeLevel;
            rightVpToneLevel = ((SetVpToneVolumeLevelReq) req).rightChannelVolumeLevel;
        }
    }

    /**
     * @return the ack, then the events, in the order they are to be delivered
     */
    public synchronized List<Object> handle(Command command) {
        short opcode = command.getOpcode();
        byte[] params = command.getParameters() != null ? command.getParameters() : new byte[0];
        List<Object> events = new ArrayList<>();
        byte status;
        try {
            status = process(opcode, params, events);
        } catch (IndexOutOfBoundsException e) {
            // a command shorter than its layout
            status = 1;
            events.clear();
        }
        List<Object> replies = new ArrayList<>();
        replies.add(new AckPacket(opcode, status));
        replies.addAll(events);
        return replies;
    }

    private byte process(short opcode, byte[] p, List<Object> events) {
        switch (opcode) {
            case CMD_ACCESS_PROGRAM:
                return accessProgram(p, events);
            case 0x2001:
                ByteBuffer response = buffer(4 + 3 * SPEAKER_RESPONSE.length);
                response.putShort((short) SPEAKER_RESPONSE.length).putShort((short) 0);
                for (int[] point : SPEAKER_RESPONSE) {
                    response.putShort((short) point[0]).put((byte) point[1]);
                }
                event(events, 0x2001, response.array());
                return 0;
            case 0x2002:
                byte[] uiGain = new byte[100 + EQ_FREQUENCIES.length];
                ByteBuffer gain = ByteBuffer.wrap(uiGain).order(ByteOrder.LITTLE_ENDIAN);
                gain.put((byte) maxVolumeGain).put((byte) minVolumeGain).put((byte) balanceGain)
                        .put((byte) EQ_FREQUENCIES.length);
                for (int i = 0; i < EQ_FREQUENCIES.length; i++) {
                    gain.putShort(4 + 2 * i, (short) EQ_FREQUENCIES[i]);
                    uiGain[68 + i] = (byte) maxEqGain;
                    uiGain[100 + i] = (byte) minEqGain;
                }
                event(events, 0x2002, uiGain);
                return 0;
            case 0x2003:
                event(events, 0x2003, playVolume(p[0]));
                return 0;
            case 0x2004:
                volumeSync = p[0] != 0;
                event(events, 0x2004, new byte[]{1});
                return 0;
            case 0x2005:
                event(events, 0x2005, new byte[]{(byte) (volumeSync ? 1 : 0)});
                return 0;
            case 0x2007:
                noiseReductionOn = p[1];
                noiseReductionLevel = p[2];
                return 0;
            case 0x2009:
                ownVoiceOn = p[1];
                ownVoiceLevel = p[2];
                return 0;
            case 0x200B:
                programs[currentProgram].leftVolume[0] = p[1];
                programs[currentProgram].rightVolume[0] = p[2];
                programs[currentProgram].leftVolume[1] = p[3];
                programs[currentProgram].rightVolume[1] = p[3];
                return 0;
            case 0x200D:
                beamformingOn = p[1];
                return 0;
            case 0x200E:
            case 0x200F:
                // own voice training: the buds learn at once and report success
                event(events, 0x200C, new byte[]{0});
                return 0;
            case 0x2010:
                haMode = p[0];
                return 0;
            case 0x2011:
                event(events, 0x200D, new byte[]{haMode});
                return 0;
            case 0x2012:
                event(events, 0x200E, new byte[]{(byte) (leftWorn || rightWorn ? 1 : 0)});
                return 0;
            case CMD_GET_STATUS:
                event(events, 0x0019, new byte[]{p[0], (byte) (tonePlaying ? 1 : 0)});
                return 0;
            case CMD_GET_BUD_INFO:
            case CMD_DSP_DEBUG_SIGNAL:
                return 0;
            case CMD_APT_VOLUME_MUTE_SET:
                leftMute = p[0];
                rightMute = p[1];
                event(events, CMD_APT_VOLUME_MUTE_SET, new byte[]{leftMute, rightMute});
                return 0;
            case CMD_APT_VOLUME_MUTE_GET:
                event(events, CMD_APT_VOLUME_MUTE_GET, new byte[]{leftMute, rightMute});
                return 0;
            case CMD_RAW_PAYLOAD:
                return rawPayload(p, events);
            case CMD_CUSTOM:
                return custom(p, events);
            default:
                return 2;
        }
    }

    /**
     * Program commands: [sub-opcode, ...], answered by event 0x2000 [sub-opcode, ...].
     */
    private byte accessProgram(byte[] p, List<Object> events) {
        Program program;
        switch (p[0]) {
            case 0:
                event(events, CMD_ACCESS_PROGRAM, new byte[]{0, PROGRAM_NUM});
                return 0;
            case 1:
                event(events, CMD_ACCESS_PROGRAM, new byte[]{1, (byte) currentProgram});
                return 0;
            case 2:
                if (p[1] < 0 || p[1] >= PROGRAM_NUM) {
                    return 1;
                }
                currentProgram = p[1];
                event(events, CMD_ACCESS_PROGRAM, new byte[]{2, p[1]});
                return 0;
            case 3:
                program = program(p[1]);
                byte[] object = p[2] == 3 ? program.toolData : p[2] == 4 ? program.leftVolume : null;
                if (object == null) {
                    return 1;
                }
                event(events, CMD_ACCESS_PROGRAM, buffer(3 + object.length)
                        .put((byte) 3).putShort((short) object.length).put(object).array());
                return 0;
            case 5:
                ByteBuffer names = buffer(3 + PROGRAM_NUM * NAME_SLOT_SIZE);
                names.put((byte) 5).putShort((short) (PROGRAM_NUM * NAME_SLOT_SIZE));
                for (int i = 0; i < PROGRAM_NUM; i++) {
                    names.putShort(3 + i * NAME_SLOT_SIZE, (short) programs[i].name.length);
                    names.position(5 + i * NAME_SLOT_SIZE);
                    names.put(programs[i].name);
                }
                event(events, CMD_ACCESS_PROGRAM, names.array());
                return 0;
            case 6:
                ByteBuffer slots = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < PROGRAM_NUM && 2 + (i + 1) * NAME_SLOT_SIZE <= p.length; i++) {
                    int index = 2 + i * NAME_SLOT_SIZE;
                    int len = Math.min(slots.getShort(index) & 0xFFFF, NAME_SLOT_SIZE - 2);
                    programs[i].name = new byte[len];
                    System.arraycopy(p, index + 2, programs[i].name, 0, len);
                }
                return 0;
            case 7:
                reset(programs[currentProgram]);
                event(events, CMD_ACCESS_PROGRAM, new byte[]{7, 1});
                return 0;
            case 8:
                if (p[2] != 4) {
                    return 1;
                }
                program = program(p[1]);
                event(events, CMD_ACCESS_PROGRAM, buffer(12).put((byte) 8).put((byte) 4).putShort((short) 8)
                        .put(program.leftVolume).put(program.rightVolume).array());
                return 0;
            default:
                return 1;
        }
    }

    private Program program(byte id) {
        return programs[id >= 0 && id < PROGRAM_NUM ? id : currentProgram];
    }

    /**
     * Back to the fitting defaults: every eq channel, both volumes and the balance at the middle
     * level 50 in the app tool data head [gain mode, band num, left vol, right vol, left levels,
     * right levels, balance], effects off.
     */
    private void reset(Program program) {
        int n = EQ_FREQUENCIES.length;
        byte[] toolData = new byte[TOOL_DATA_SIZE];
        toolData[1] = (byte) n;
        for (int i = 2; i < 4 + 2 * n + 1; i++) {
            toolData[i] = 50;
        }
        program.toolData = toolData;
        program.leftVolume = new byte[]{50, 50, 0, 0};
        program.rightVolume = new byte[]{50, 50, 0, 0};
    }

    /**
     * [ear, level i32]: the output level (dB SPL) at 1 kHz with the current DAC gain in the low
     * half.
     */
    private byte[] playVolume(byte ear) {
        int level = (int) Math.round(104 + dacGain / 128.0);
        return buffer(5).put(ear).putInt(level & 0xFFFF).array();
    }

    private byte rawPayload(byte[] p, List<Object> events) {
        byte fragmentType = p[1];
        int totalLength = (p[3] & 0xFF) | (p[4] & 0xFF) << 8;
        if (fragmentType == 0 || fragmentType == 1) {
            rawBuffer.reset();
            rawDirection = p[0];
        }
        rawBuffer.write(p, 5, p.length - 5);
        if (fragmentType == 0 || fragmentType == 3) {
            byte[] message = rawBuffer.toByteArray();
            rawBuffer.reset();
            if (message.length != totalLength) {
                return 1;
            }
            return message(message, rawDirection, events);
        }
        return 0;
    }

    private byte message(byte[] message, byte direction, List<Object> events) {
        if (message.length < 2) {
            return 1;
        }
        int kind = message[0];
        int type = message[1] & 0xFF;
        List<byte[]> parts = new ArrayList<>();
        ByteBuffer reader = ByteBuffer.wrap(message).order(ByteOrder.LITTLE_ENDIAN);
        reader.position(2);
        while (reader.remaining() >= 2) {
            byte[] part = new byte[reader.getShort() & 0xFFFF];
            reader.get(part);
            parts.add(part);
        }
        boolean left = direction != 1;
        boolean right = direction != 0;
        switch (kind) {
            case 1:
                byte[][] effect = effects.containsKey(type) ? effects.get(type) : new byte[2][];
                if (left) effect[0] = parts.get(0);
                if (right) effect[1] = parts.get(1);
                effects.put(type, effect);
                storeToolData(parts.get(2));
                return 0;
            case 2:
                if (type != 4) {
                    return 1;
                }
                if (left) programs[currentProgram].leftVolume = parts.get(0);
                if (right) programs[currentProgram].rightVolume = parts.get(1);
                storeToolData(parts.get(2));
                return 0;
            case 3:
                return hearingTest(type, parts.get(0), direction);
            case 4:
                if (parts.get(0).length > 0) leftCompensation = parts.get(0);
                if (parts.get(1).length > 0) rightCompensation = parts.get(1);
                return 0;
            case 5:
                // the DSP gain [left i16, right i16] of the volume calibration
                byte[] dsp = parts.get(0);
                dacGain = ByteBuffer.wrap(dsp).order(ByteOrder.LITTLE_ENDIAN).getShort(left ? 0 : 2);
                return 0;
            case 6:
                h2dPayloads.put(type, parts.get(0));
                return 0;
            case 7:
                for (byte ear = 0; ear < 2; ear++) {
                    if (ear == 0 ? deviceInfo.leftConnected : deviceInfo.rightConnected) {
                        event(events, 0x0214, playVolume(ear));
                    }
                }
                return 0;
            default:
                return 1;
        }
    }

    private void storeToolData(byte[] toolData) {
        if (toolData.length > 0) {
            programs[currentProgram].toolData = toolData;
        }
    }

    /**
     * The pure tone track: create, set [frequency i16, volume i16, time ms i16] (the order the
     * client's startPlayPureTone passes them in), start, stop, destroy.
     */
    private byte hearingTest(int opcode, byte[] payload, byte channel) {
        switch (opcode) {
            case 0:
                toneCreated = true;
                toneChannel = channel;
                return 0;
            case 1:
                ByteBuffer reader = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
                toneFrequency = reader.getShort(0);
                toneVolume = reader.getShort(2);
                toneTimeMs = reader.getShort(4);
                return 0;
            case 2:
                if (!toneCreated) {
                    return 1;
                }
                tonePlaying = true;
                return 0;
            case 3:
                tonePlaying = false;
                return 0;
            case 4:
                tonePlaying = false;
                toneCreated = false;
                return 0;
            default:
                return 1;
        }
    }

    /**
     * The app's own commands [sub, value?], answered by event 0x0F05 (3845).
     */
    private byte custom(byte[] p, List<Object> events) {
        byte sub = p[0];
        switch (sub) {
            case 0x01:
                event(events, CMD_CUSTOM, new byte[]{(byte) colour, (byte) colour, (byte) colour});
                return 0;
            case 0x02:
                return 0;
            case 0x03:
                event(events, CMD_CUSTOM, new byte[]{(byte) (leftWorn ? 1 : 0), (byte) (rightWorn ? 1 : 0), 3});
                return 0;
            case 0x06:
                ByteBuffer info = ByteBuffer.allocate(23);
                info.put(sub).put((byte) 0).put((byte) 0);
                info.put(macBytes(leftMac)).put(versionBytes(leftVersion));
                info.put(macBytes(rightMac)).put(versionBytes(rightVersion));
                event(events, CMD_CUSTOM, info.array());
                return 0;
            case 0x08:
                haTouchOn = p[1] == 0;
                // fall through: report the new state
            case 0x07:
                event(events, CMD_CUSTOM, new byte[]{(byte) (haTouchOn ? 0 : 1), 0, sub});
                return 0;
            case 0x0A:
                ambientAwareOn = p[1] == 0;
                // fall through
            case 0x09:
                event(events, CMD_CUSTOM, new byte[]{(byte) (ambientAwareOn ? 0 : 1), 0, sub});
                return 0;
            default:
                return 2;
        }
    }

    /**
     * A MAC address, least significant byte first.
     */
    private static byte[] macBytes(String mac) {
        String[] parts = mac.split(":");
        byte[] bytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[5 - i], 16);
        }
        return bytes;
    }

    private static byte[] versionBytes(String version) {
        String[] parts = version.split("\\.");
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4 && i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i]);
        }
        return bytes;
    }

    private static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static void event(List<Object> events, int opcode, byte[] params) {
        events.add(new TransportLayerPacket((short) opcode, params));
    }
}
