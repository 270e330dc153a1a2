/*
 * Defines ten operations for sending hearing aid effect changes, each returning a BeeError that
 * reports the outcome. There are three for noise reduction and three for own-voice processing
 * (whole effect, level, on/off), two for beamforming (whole effect, on/off), and one each for
 * per-channel volume and for balance.
 */
package com.realsil.sdk.audioconnect.hearingaid.internal;

import com.realsil.sdk.audioconnect.hearingaid.algorithm.BeamformingEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.NoiseReductionEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OwnVoiceReduction;
import com.realsil.sdk.bbpro.core.BeeError;

/**
 * DefaultHearingAidParamSetter implements all ten operations. The balance parameter is named
 * balanceValue here and gain in that class, but it is the same single int.
 */
public interface HearingAidParamSetter {


    /**
     * 降噪效果设置
     */
    BeeError setNoiseReductionParam(NoiseReductionEffect noiseReduction);

    /**
     * 降噪效果设置
     */
    BeeError setNoiseReductionLevel(int noiseReductionLevel);

    /**
     * 降噪效果 on/off 设置
     */
    BeeError setNoiseReductionOnOffState(boolean on);


    /**
     * 主音效果处理设置
     */
    BeeError setOwnVoiceProcessingParam(OwnVoiceReduction ownVoiceReduction);

    /**
     * 主音效果处理 level 设置
     */
    BeeError setOwnVoiceProcessingLevel(int level);

    /**
     * 主音效果处理 on/off 设置
     */
    BeeError setOwnVoiceProcessingOnOffState(boolean on);


    /**
     * 波束成形效果设置
     */
    BeeError setBeamformingEffectParam(BeamformingEffect beamformingEffect);

    /**
     * 波束成形效果 on/off 设置
     */
    BeeError setBeamformingEffectOnOffState(boolean on);


    /**
     * 听力补偿音量调节设置
     *
     * @param channel 音量通道
     */
    BeeError setHearingAidVolumeParam(int channel, int gain);

    /**
     * 听力补偿平衡调节设置
     */
    BeeError setHearingAidBalanceParam(int balanceValue);
}
