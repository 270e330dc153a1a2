/*
 * Command and event codes for the hearing aid vendor protocol, shared by this package through a
 * package-private interface that holds only constants.
 */
package com.realsil.sdk.audioconnect.hearingaid;

interface HearingAidProfile {
    short EVENT_HA_PROGRAM_INFO = 0x2000;

    /**
     * A command and its matching event often share one value, such as 0x2003 for audio volume, so
     * a code has to be read together with its direction.
     */
    short CMD_HA_AUDIO_VOLUME = 0x2003;

    short EVENT_HA_AUDIO_VOLUME_INFO = 0x2003;

    short CMD_HA_SPK_RESPONSE = 0x2001;

    short EVENT_HA_SPK_RESPONSE_INFO = 0x2001;

    short CMD_HA_UI_GAIN = 0x2002;

    short EVENT_HA_UI_GAIN_INFO = 0x2002;

    short CMD_HA_ACCESS_PROGRAM = 0x2000;

    //noise reduction level
    short CMD_HA_PROGRAM_NR_SET = 0x2007;

    short CMD_HA_PROGRAM_OVP_SET = 0x2009;

    short CMD_HA_PROGRAM_VOL_SET = 0x200B;

    short CMD_HA_HEARING_TEST_AVAILABLE_STATUS = 0x2012;

    short EVENT_HA_VOLUME_SYNC_STATUS = 0x2004;

    short CMD_HA_VOLUME_SYNC_STATUS_GET = 0x2005;

    short EVENT_HA_VOLUME_SYNC_STATUS_INFO = 0x2005;

    short EVENT_HA_HEARING_TEST_AVAILABLE_STATUS_INFO = 0x200E;

    short EVENT_HA_STATE = 0x200D;

    short EVENT_HA_OVP_TRAINING_STATUS_INFO = 0x200C;

    /**
     * Unrelated codes also overlap. 0x200D is both this command and EVENT_HA_STATE, and 0x200B is
     * both CMD_HA_PROGRAM_VOL_SET and EVENT_HA_HEARING_TEST_STATUS_INFO.
     */
    short CMD_HA_PROGRAM_BF_SET = 0x200D;

    short CMD_HA_STATE_SET = 0x2010;

    short CMD_HA_STATE_GET = 0x2011;

    short CMD_HA_OVP_TRAINING_START = 0x200E;

    short CMD_HA_VOLUME_SYNC = 0x2004;

    short CMD_APT_VOLUME_MUTE_STATUS = 0x0C48;

    short EVENT_APT_VOLUME_MUTE_STATUS = 0x0C48;

    short CMD_APT_VOLUME_MUTE_SET = 0x0C47;

    short EVENT_APT_VOLUME_MUTE_SET = 0x0C47;


    short CMD_HA_OVP_TRAINING_STOP = 0x200F;

    short CMD_GET_STATUS = (short) 0x18;

    short EVENT_REPORT_STATUS = 0x19;

    short EVENT_HA_HEARING_TEST_STATUS_INFO = 0x200B;

    short CMD_GET_BUD_INFO = 0x21;

    short CMD_SEND_RAW_PAYLOAD = 0x0209;

    short CMD_DSP_DEBUG_SIGNAL_IN = 0x020D;

    short EVENT_AUDIO_PLAY_VOLUME_INFO = 0x0214;
}
