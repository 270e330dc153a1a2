/*
 * Shared constants for the hearing-aid code: size limits, sentinel values, operation codes,
 * program sub-opcodes, program object types with their byte sizes, and small status enums written
 * as nested interfaces. Being an interface, every field is implicitly public, static and final, so
 * each value is a compile-time constant that callers can use in switch labels. Several groups
 * reuse the same small numbers (for example 0 and 1 appear in Result, TrainingResult, BudType and
 * SetType), so a value only has meaning together with the group it came from.
 */
package com.realsil.sdk.audioconnect.hearingaid;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public interface HearingAidConstants {

    int CUSTOM_VENDOR_DATA_SIZE = 2048;
    /**
     * The limit counts encoded bytes, not characters: under the UTF-8 charset below, a three-byte
     * character uses three of the ten bytes.
     */
    int PROGRAM_NAME_MAX_BYTE_SIZE = 10;
    int INVALID_VALUE = -10000;

    Charset PROGRAM_NAME_DEFAULT_CHARSET = StandardCharsets.UTF_8;
    int SINGLE_SPP_PACKET_MAX_SIZE = 500;
    int SINGLE_SPP_PACKET_MIN_SIZE = 6;
    /**
     * Derived as 10 + 2 = 12, the same value as ProgramObjectSize.HA_PROG_OBJ_NAME_SIZE; changing
     * PROGRAM_NAME_MAX_BYTE_SIZE changes this buffer but not that constant.
     */
    int SINGLE_PROGRAM_NAME_BUFF_SIZE = PROGRAM_NAME_MAX_BYTE_SIZE + 2;

    /**
     * Four distinct tags, 0 to 3; any new tag must not reuse these values.
     */
    byte AUDIO_DSP_SET_TYPE_SINGLE = 0x00;
    byte AUDIO_DSP_SET_TYPE_START = 0x01;
    byte AUDIO_DSP_SET_TYPE_CONTINUE = 0x02;
    byte AUDIO_DSP_SET_TYPE_END = 0x03;

    /**
     * Byte values that match BudType.LEFT and BudType.RIGHT numerically; SET_TYPE_BOTH (2) has no
     * BudType counterpart.
     */
    byte SET_TYPE_LEFT = 0x00;
    byte SET_TYPE_RIGHT = 0x01;
    byte SET_TYPE_BOTH = 0x02;

    byte AUDIO_EQ_INDEX_BASS = 0x00;
    byte AUDIO_EQ_INDEX_VOCAL = 0x01;
    byte AUDIO_EQ_INDEX_LOUDNESS = 0x02;
    byte AUDIO_EQ_INDEX_CLASSICAL = 0x03;
    byte AUDIO_EQ_INDEX_POP = 0x04;
    byte AUDIO_EQ_INDEX_DEFAULT = 0x05;

    /**
     * BUD_UNDEFINE_ENGAGE_STATE (-1) is kept apart from BUD_NOT_ENGAGED (0), so an unset state
     * cannot be mistaken for a real one.
     */
    byte BUD_UNDEFINE_ENGAGE_STATE = -1;
    byte BUD_NOT_ENGAGED = 0;

    interface PlayStatus {
        byte PLAY_STATUS_STOPPED = 0x00;
        byte PLAY_STATUS_PLAYING = 0x01;
        byte PLAY_STATUS_PAUSED = 0x02;
    }

    interface BudStatusIndex {
        byte GET_PLAY_STATUS = 0x15;
    }

    /**
     * This group numbers its opcodes 0 to 4 as bytes, while Operation numbers the same actions 50
     * to 53 and 56; the two groups are separate numbering spaces and must not be mixed.
     */
    interface HearingTestOpcode {
        byte CREATE_AUDIO_TRACK = 0x00;
        byte SET_AUDIO_TRACK = 0x01;
        byte START_AUDIO_TRACK = 0x02;
        byte STOP_AUDIO_TRACK = 0x03;
        byte DESTROY_AUDIO_TRACK = 0x04;
    }

    /**
     * Operation ids run from 0 to 68 with no gaps and no repeats; a new operation should take the
     * next free value, 69, so that none is reused.
     */
    interface Operation {
        int SET_HA_FEATURE_ON_OFF = 0;
        int GET_HA_FEATURE_ON_OFF = 1;
        int SEND_CUSTOM_VENDOR_DATA = 2;
        int SET_GRAPHICS_EQ_PARAMETER = 3;
        int GET_HA_EQ_EFFECT_INDEX = 4;
        int SET_HA_EQ_EFFECT_INDEX = 5;
        int GET_PROGRAM_CONFIG_INFO = 6;
        int GET_CURRENT_PROGRAM_ID = 7;
        int SET_CURRENT_PROGRAM_ID = 8;
        int GET_DEVICE_SUPPORT_PROGRAM_NUM = 9;
        int GET_ALL_PROGRAM_NAME = 10;
        int SET_PROGRAM_NAME = 11;

        int SEND_DSP_DEBUG_SIGNAL_PARAMS = 12;
        int SEND_TYPE3_PAYLOAD = 13;
        int SET_NOISE_REDUCTION_EFFECT = 14;
        int SET_OWN_VOICE_PROCESSING_PARAM = 15;
        int SET_BEAM_FORMING_PARAM = 16;
        int SEND_RTK_DEBUG_COMMAND = 17;
        int SET_LISTENING_MODE = 18;
        int GET_LISTENING_MODE = 19;
        int GET_AUDIO_EQ_INDEX = 20;
        int SET_AUDIO_EQ_INDEX = 21;
        int SET_APT_VOLUME_INFO = 22;
        int GET_APT_VOLUME_INFO = 23;
        int GET_BUD_INFO = 24;
        int SET_ENVIRONMENT_VOLUME = 25;
        int SET_BALANCE_VALUE = 26;
        int SET_GRAPHIC_EQ_GAIN_MODE = 27;
        int SET_EQ_VOLUME_BALANCE = 28;

        int SEND_CUSTOM_H2D_DATA = 29;
        int RESET_PROGRAM_CONFIG_INFO = 30;
        int GET_AUDIO_PLAY_VOLUME = 31;
        int SET_WIND_NOISE_REDUCTION = 32;
        int SET_IMPULSE_NOISE_REDUCTION = 33;
        int GET_VOLUME_SPEAK_RESPONSE = 34;
        int GET_HA_UI_GAIN_INFO = 35;
        int GET_AUDIO_PLAY_VOLUME_INFO = 36;
        int SET_APT_VOLUME_MUTE_STATE = 37;
        int GET_APT_VOLUME_MUTE_STATE = 38;
        int RESET_CURRENT_PROGRAM_PARAM = 39;

        int SET_DE_HOWLING = 40;
        int SET_FEEDBACK_CANCELLATION = 41;
        int SET_HA_ALGORITHM_CONFIG_PARAM = 42;
        int SET_REAL_NATURAL_SOUND = 43;
        int SET_HA_VOLUME_BALANCE_LEVEL = 44;
        int INIT_HEARING_AID_PARAM = 45;
        int GET_HA_VOLUME_BALANCE_LEVEL = 46;
        int GET_PROGRAM_PARAM = 47;
        int START_VOLUME_CALIBRATION = 48;
        int APPLY_HEARING_COMPENSATION_PARAM = 49;
        int CREATE_AUDIO_TRACK = 50;
        int SET_AUDIO_TRACK = 51;
        int START_AUDIO_TRACK = 52;
        int STOP_AUDIO_TRACK = 53;
        int SET_DSP_DAC_GAIN = 54;
        int SET_OUTPUT_LIMITER_PARAM = 55;
        int DESTROY_AUDIO_TRACK = 56;
        int SET_HA_EQ_MODE = 57;
        int SET_HA_VOLUME_SYNC = 58;
        int GET_HA_VOLUME_SYNC_STATUS = 59;
        int GET_BUD_STATUS = 60;
        int START_OVP_TRAINING = 61;
        int STOP_OVP_TRAINING = 62;
        int SET_ADAPTIVE_BEAM_FORMING = 63;
        int SET_OWN_VOICE_PROCESSING = 64;
        int SET_HA_MODE = 65;
        int GET_HA_MODE = 66;
        int SET_HA_NOISE_GATING_FILTER = 67;
        int CHECK_HEARING_TEST_STATE = 68;
    }

    interface ProgramSubOpcode {
        byte GET_PROGRAM_NUM = 0;
        byte GET_PROGRAM_ID = 1;
        byte SET_PROGRAM_ID = 2;
        byte GET_PROGRAM_OBJECT = 3;
        byte SET_PROGRAM_OBJECT = 4;
        byte GET_ALL_PROGRAM_OBJECT = 5;
        byte SET_ALL_PROGRAM_OBJECT = 6;
        byte RESET_CURRENT_PROGRAM_OBJECT = 7;
        byte GET_ALL_DIRECTION_PROGRAM_OBJECT = 8;
    }

    /**
     * Control objects use values 0 to 5, and effect objects start at 32 and run to 40, leaving the
     * range between unused.
     */
    interface ProgramObjectType {
        byte HA_PROG_OBJ_SUSTAIN = 0;
        byte HA_PROG_OBJ_SELECTABLE = 1;
        byte HA_PROG_OBJ_NAME = 2;
        byte HA_PROG_OBJ_TOOL_DATA = 3;
        byte HA_PROG_OBJ_VOLUME_LEVEL = 4;
        /**
         * Equal to 5, the number of control types listed before it (values 0 to 4).
         */
        byte HA_PROG_OBJ_CTRL_TOTAL = 5;

        byte HA_PROG_OBJ_WDRC = 32;
        byte HA_PROG_OBJ_NR = 33;
        byte HA_PROG_OBJ_GRAPHIC_EQ = 34;
        byte HA_PROG_OBJ_FBC = 35;
        byte HA_PROG_OBJ_OVP = 36;
        byte HA_PROG_OBJ_BF = 37;
        byte HA_PROG_OBJ_WNR = 38;
        byte HA_PROG_OBJ_INR = 39;
        byte HA_PROG_OBJ_RNS = 40;
    }

    interface MuteAction {
        int UNMUTE = 0;
        int MUTE = 1;
        /**
         * 0xFF lies outside the 0/1 action values, so it can be stored in the same int field as a
         * distinct value.
         */
        int INVALID_STATE = 0xFF;
    }

    interface AppToolDataSize {
        int TOOL_DATA_SIZE_64 = 64;
        int TOOL_DATA_SIZE_128 = 128;
    }

    interface SyncAction {
        byte DISABLE_SYNC = 0X00;
        byte ENABLE_SYNC = 0X01;
    }

    /**
     * Byte sizes per object type. Both SUSTAIN and SELECTABLE are 0, TOOL_DATA is fixed at 128
     * even though AppToolDataSize also allows 64, and every effect entry matches its EffectSize
     * value; a size changed here has to be changed there too.
     */
    interface ProgramObjectSize {
        int HA_PROG_OBJ_SUSTAIN_SIZE = 0;
        int HA_PROG_OBJ_SELECTABLE_SIZE = 0;
        int HA_PROG_OBJ_NAME_SIZE = 12;
        int HA_PROG_OBJ_TOOL_DATA_SIZE = 128;
        int HA_PROG_OBJ_VOLUME_LEVEL_SIZE = 4;
        int HA_PROG_OBJ_WDRC_SIZE = 432;
        int HA_PROG_OBJ_NR_SIZE = 12;
        int HA_PROG_OBJ_GRAPHIC_EQ_SIZE = 140;
        int HA_PROG_OBJ_FBC_SIZE = 20;
        int HA_PROG_OBJ_OVP_SIZE = 12;
        int HA_PROG_OBJ_BF_SIZE = 12;
        int HA_PROG_OBJ_WNR_SIZE = 12;
        int HA_PROG_OBJ_INR_SIZE = 12;
        int HA_PROG_OBJ_RNS_SIZE = 12;
    }

    interface EffectSize {
        int HA_EFFECT_WDRC_SIZE = 432;
        int HA_EFFECT_NR_SIZE = 12;
        int HA_EFFECT_GRAPHIC_EQ_SIZE = 140;
        int HA_EFFECT_FBC_SIZE = 20;
        int HA_EFFECT_OVP_SIZE = 12;
        int HA_EFFECT_BF_SIZE = 12;
        int HA_EFFECT_WNR_SIZE = 12;
        int HA_EFFECT_INR_SIZE = 12;
        int HA_EFFECT_RNS_SIZE = 12;
    }

    /**
     * Success is 1 here but 0 in TrainingResult, so a raw result int must be checked against the
     * group for the operation that produced it.
     */
    interface Result {
        int FAILED = 0;
        int SUCCESS = 1;
    }

    interface TrainingResult {
        int SUCCESS = 0;
        int FAILED = 0xFF;
    }

    interface BudType {
        int LEFT = 0;
        int RIGHT = 1;
    }

    interface SetType {
        /**
         * A single byte, 0 or 1, that chooses between the two set modes.
         */
        byte Apply = 0;
        byte BURN = 1;
    }

    interface HearingTestStatus {
        byte NORMAL = 0;
        byte INTERRUPT_BY_INCOMING_CALL = 1;
    }
}
