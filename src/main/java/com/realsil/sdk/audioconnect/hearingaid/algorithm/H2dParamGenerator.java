package com.realsil.sdk.audioconnect.hearingaid.algorithm;

import android.util.Log;

/**
 * Builds the messages sent to the DSP as raw payload (0x0209 fragments). Every message has the
 * same little-endian layout, so the device can tell them apart and split them:
 * <pre>
 * [kind u8][type u8] then, per part, [length u16][bytes]   (an absent part has length 0)
 * kind 1 effect params     type = effect type        parts: left, right, app tool data
 * kind 2 data params       type = program object     parts: left, right, app tool data
 * kind 3 hearing test cmd  type = HearingTestOpcode  part:  payload
 * kind 4 set param cmd     type = SetType            parts: left, right
 * kind 5 vendor payload    type = 0                  part:  payload
 * kind 6 h2d payload       type = payload type       part:  payload
 * kind 7 volume request    type = 0                  no part
 * </pre>
 * Each method writes into out and returns the length used, or 0 when the message does not fit.
 */
public class H2dParamGenerator {

    public static final String TAG = "H2dParamGenerator";

    public static final byte KIND_EFFECT_PARAMS = 1;
    public static final byte KIND_DATA_PARAMS = 2;
    public static final byte KIND_HEARING_TEST_CMD = 3;
    public static final byte KIND_SET_PARAM_CMD = 4;
    public static final byte KIND_VENDOR_PAYLOAD = 5;
    public static final byte KIND_H2D_PAYLOAD = 6;
    public static final byte KIND_VOLUME_REQUEST = 7;

    public static int native_generate_ha_effect_params(int type, byte[] left, byte[] right,
                                                       byte[] publicPayload, byte[] out) {
        return write(out, KIND_EFFECT_PARAMS, type, left, right, publicPayload);
    }

    public static int native_generate_ha_data_params(int type, byte[] left, byte[] right,
                                                     byte[] publicPayload, byte[] out) {
        return write(out, KIND_DATA_PARAMS, type, left, right, publicPayload);
    }

    public static int native_generate_ha_hearing_test_cmd(byte opcode, byte[] payload, byte[] out) {
        return write(out, KIND_HEARING_TEST_CMD, opcode, payload);
    }

    public static int native_generate_ha_set_param_cmd(int setType, byte[] left, byte[] right, byte[] out) {
        return write(out, KIND_SET_PARAM_CMD, setType, left, right);
    }

    public static int native_generate_vendor_payload_data(byte[] payload, byte[] out) {
        return write(out, KIND_VENDOR_PAYLOAD, 0, payload);
    }

    public static int native_generate_h2d_payload_data(byte[] payload, int type, byte[] out) {
        return write(out, KIND_H2D_PAYLOAD, type, payload);
    }

    public static byte[] native_generate_h2d_volume_request_data() {
        return new byte[]{KIND_VOLUME_REQUEST, 0};
    }

    private static int write(byte[] out, byte kind, int type, byte[]... parts) {
        int len = 2;
        for (byte[] part : parts) {
            len += 2 + (part == null ? 0 : part.length);
        }
        if (len > out.length) {
            Log.e(TAG, "message of " + len + " bytes does not fit in " + out.length);
            return 0;
        }
        out[0] = kind;
        out[1] = (byte) type;
        int index = 2;
        for (byte[] part : parts) {
            int partLen = part == null ? 0 : part.length;
            out[index++] = (byte) partLen;
            out[index++] = (byte) (partLen >> 8);
            if (partLen > 0) {
                System.arraycopy(part, 0, out, index, partLen);
                index += partLen;
            }
        }
        return len;
    }
}
