/*
 * Turns hearing aid effect changes into device commands and returns the resulting BeeError. For
 * noise reduction, own-voice processing and beamforming, each method asks the
 * HearingAidParamGenerator singleton to encode the change as a byte payload. If the payload is
 * null it returns error code 48; otherwise it hands the payload and the generator's
 * getLastConfigInfo() to the matching HearingAidModelClient send method. The volume and balance
 * methods first ask the client whether direct parameters are supported, and if so call the client
 * directly without the generator. The class keeps no state of its own, so every call goes through
 * the two singletons.
 */
package com.realsil.sdk.audioconnect.hearingaid.internal;

import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelClient;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidParamGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.BeamformingEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.NoiseReductionEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OwnVoiceReduction;
import com.realsil.sdk.bbpro.core.BeeError;

public class DefaultHearingAidParamSetter implements HearingAidParamSetter {

    /**
     * 降噪效果设置
     */
    @Override
    public BeeError setNoiseReductionParam(NoiseReductionEffect noiseReduction) {
        // The whole effect object goes to the generator. The level and on/off variants below use
        // overloaded generate methods that take just an int or a boolean.
        byte[] data = HearingAidParamGenerator.getInstance().generateNoiseReductionParam(noiseReduction);
        if (data == null) {
            // A null payload means nothing is sent. Code 48 is the only failure this class creates
            // itself; every other result comes from the client.
            return new BeeError(48);
        }
        // The config info is fetched only after a non-null payload has been built, and both values
        // come from the same generator singleton.
        return HearingAidModelClient.getInstance().sendNoiseReductionParam(data, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    /**
     * 降噪效果设置
     */
    @Override
    public BeeError setNoiseReductionLevel(int noiseReductionLevel) {
        // The int level goes to the int overload of generateNoiseReductionParam. Its result is
        // sent through the same sendNoiseReductionParam as the full-effect path.
        byte[] data = HearingAidParamGenerator.getInstance().generateNoiseReductionParam(noiseReductionLevel);
        if (data == null) {
            return new BeeError(48);
        }
        return HearingAidModelClient.getInstance().sendNoiseReductionParam(data, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    /**
     * 降噪效果 on/off 设置
     */
    @Override
    public BeeError setNoiseReductionOnOffState(boolean on) {
        byte[] data = HearingAidParamGenerator.getInstance().generateNoiseReductionParam(on);
        if (data == null) {
            return new BeeError(48);
        }
        return HearingAidModelClient.getInstance().sendNoiseReductionParam(data, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }


    /**
     * 主音效果处理设置
     */
    @Override
    public BeeError setOwnVoiceProcessingParam(OwnVoiceReduction ownVoiceReduction) {
        // This follows the same encode, null check and send sequence as noise reduction, but is
        // routed to sendOwnVoiceProcessingParam. The level and on/off variants below do the same.
        byte[] data = HearingAidParamGenerator.getInstance().generateOwnVoiceProcessingParam(ownVoiceReduction);
        if (data == null) {
            return new BeeError(48);
        }
        return HearingAidModelClient.getInstance().sendOwnVoiceProcessingParam(data, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    /**
     * 主音效果处理 level 设置
     */
    @Override
    public BeeError setOwnVoiceProcessingLevel(int level) {
        byte[] data = HearingAidParamGenerator.getInstance().generateOwnVoiceProcessingParam(level);
        if (data == null) {
            return new BeeError(48);
        }
        return HearingAidModelClient.getInstance().sendOwnVoiceProcessingParam(data, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    /**
     * 主音效果处理 on/off 设置
     */
    @Override
    public BeeError setOwnVoiceProcessingOnOffState(boolean on) {
        byte[] data = HearingAidParamGenerator.getInstance().generateOwnVoiceProcessingParam(on);
        if (data == null) {
            return new BeeError(48);
        }
        return HearingAidModelClient.getInstance().sendOwnVoiceProcessingParam(data, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }


    /**
     * 波束成形效果设置
     */
    @Override
    public BeeError setBeamformingEffectParam(BeamformingEffect beamformingEffect) {
        // Beamforming has only the full-effect and on/off variants, and both send through
        // sendBeamformingParam.
        byte[] data = HearingAidParamGenerator.getInstance().generateBeamformingParam(beamformingEffect);
        if (data == null) {
            return new BeeError(48);
        }
        return HearingAidModelClient.getInstance().sendBeamformingParam(data, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    /**
     * 波束成形效果 on/off 设置
     */
    @Override
    public BeeError setBeamformingEffectOnOffState(boolean on) {
        byte[] data = HearingAidParamGenerator.getInstance().generateBeamformingParam(on);
        if (data == null) {
            return new BeeError(48);
        }
        return HearingAidModelClient.getInstance().sendBeamformingParam(data, HearingAidParamGenerator.getInstance().getLastConfigInfo());
    }

    /**
     * 听力补偿音量调节设置
     *
     * @param channel 音量通道
     */
    @Override
    public BeeError setHearingAidVolumeParam(int channel, int gain) {
        // When direct parameters are supported, channel and gain go straight to
        // setEnvironmentVolumeParam with no payload built, so error 48 cannot come from this
        // branch.
        if (HearingAidModelClient.getInstance().isDirectParamSupported()) {
            return HearingAidModelClient.getInstance().setEnvironmentVolumeParam(channel, gain);
        } else {
            byte[] data = HearingAidParamGenerator.getInstance().generateHaVolumeAdjustParam(channel, gain);
            if (data == null) {
                return new BeeError(48);
            }
            // The gain is handed both to the generator and again as the second argument of
            // sendHearingAidAdjustParam.
            return HearingAidModelClient.getInstance().sendHearingAidAdjustParam(data, gain, HearingAidParamGenerator.getInstance().getLastConfigInfo());
        }
    }

    /**
     * 听力补偿平衡调节设置
     */
    @Override
    public BeeError setHearingAidBalanceParam(int gain) {
        if (HearingAidModelClient.getInstance().isDirectParamSupported()) {
            // The direct path hands the gain to setBalanceParam and skips the generator and its
            // null check.
            return HearingAidModelClient.getInstance().setBalanceParam(gain);
        } else {
            byte[] data = HearingAidParamGenerator.getInstance().generateHaBalanceAdjustParam(gain);
            if (data == null) {
                return new BeeError(48);
            }
            // Where the volume path passes gain as the second argument, this path passes the
            // constant 2. Here the balance gain is given only to the generator.
            return HearingAidModelClient.getInstance().sendHearingAidAdjustParam(data, 2, HearingAidParamGenerator.getInstance().getLastConfigInfo());
        }
    }
}
