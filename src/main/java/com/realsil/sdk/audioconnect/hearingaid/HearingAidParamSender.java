/*
 * Builds and sends the vendor commands that change hearing aid program settings: volume, balance,
 * noise reduction, own voice processing and beamforming. Each convenience setter changes one field
 * on a value taken from HearingAidDeviceInfo's program configuration and passes it to the matching
 * full-parameter method. That method records an operation code on the HearingAidModelClient
 * singleton, packs a short payload that starts with 0x01, and wraps it in a Command. It returns
 * the BeeError from sendVendorData unchanged.
 */
package com.realsil.sdk.audioconnect.hearingaid;

import com.realsil.sdk.audioconnect.hearingaid.internal.HearingAidParamSetter;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.BeamformingEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.NoiseReductionEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OwnVoiceReduction;
import com.realsil.sdk.bbpro.core.BeeError;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.core.logger.ZLogger;

public class HearingAidParamSender implements HearingAidParamSetter {

    @Override
    public BeeError setBeamformingEffectOnOffState(boolean isOn) {
        BeamformingEffect bfEffect = HearingAidDeviceInfo.getInstance().getProgramConfigInfo().getBfEffect();
        // The flag is set on the effect object before anything is sent, so the object keeps the
        // new state even if the send fails.
        bfEffect.setOn(isOn);
        return setBeamformingEffectParam(bfEffect);
    }

    @Override
    public BeeError setBeamformingEffectParam(BeamformingEffect bfEffect) {
        ZLogger.d("setBeamformingEffectParam: " + bfEffect);
        HearingAidModelClient.getInstance().setCurrentOperation(16);
        // Two-byte payload: 0x01, then 1 for on or 0 for off, so on gives {1, 1}. Only the on flag
        // is read from the effect.
        byte[] payload = new byte[]{1, (byte)(bfEffect.isOn() ? 1 : 0)};
        Command command = new Command.Builder()
                .writeType(1)
                .packet(HearingAidProfile.CMD_HA_PROGRAM_BF_SET, payload)
                .build();
        return HearingAidModelClient.getInstance().sendVendorData(command);
    }


    @Override
    public BeeError setHearingAidBalanceParam(int balance) {
        // Uses the same operation code 44 and command as setHearingAidVolumeParam, because one
        // command carries left volume, right volume and balance together. The current volumes are
        // read again so that only the balance changes.
        HearingAidModelClient.getInstance().setCurrentOperation(44);
        byte left = (byte) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().getLeftVolume();
        byte right = (byte) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().getRightVolume();
        HearingAidDeviceInfo.getInstance().getProgramConfigInfo().setBalance(balance);
        // Each value is narrowed to a byte and keeps its low 8 bits: a balance of 300 becomes 44,
        // and -5 becomes 0xFB.
        byte[] payload = new byte[]{0x01, left, right, (byte) balance};
        Command command = new Command.Builder()
                .writeType(1)
                .packet(HearingAidProfile.CMD_HA_PROGRAM_VOL_SET, payload)
                .build();
        return HearingAidModelClient.getInstance().sendVendorData(command);
    }

    @Override
    public BeeError setHearingAidVolumeParam(int volume, int position) {
        HearingAidModelClient.getInstance().setCurrentOperation(44);
        byte left = (byte) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().getLeftVolume();
        byte right = (byte) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().getRightVolume();
        byte balance = (byte) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().getBalance();
        // Position 0 changes the left side, 1 the right, and 2 both. Any other position changes
        // nothing and resends the current values. Example: with left 10, right 15 and balance 0,
        // volume 20 at position 1 gives the payload {1, 10, 20, 0}.
        if (position == 0) {
            left = (byte) volume;
            HearingAidDeviceInfo.getInstance().getProgramConfigInfo().setLeftVolume(volume);
        } else if (position == 1) {
            right = (byte) volume;
            HearingAidDeviceInfo.getInstance().getProgramConfigInfo().setRightVolume(volume);
        } else if (position == 2) {
            // left and right
            right = (byte) volume;
            left = (byte) volume;
            HearingAidDeviceInfo.getInstance().getProgramConfigInfo().setLeftVolume(volume);
            HearingAidDeviceInfo.getInstance().getProgramConfigInfo().setRightVolume(volume);
        }
        byte[] payload = new byte[]{0x01, left, right, balance};
        Command command = new Command.Builder()
                .writeType(1)
                .packet(HearingAidProfile.CMD_HA_PROGRAM_VOL_SET, payload)
                .build();
        return HearingAidModelClient.getInstance().sendVendorData(command);
    }

    @Override
    public BeeError setNoiseReductionLevel(int level){
        // Only the level changes. The current on flag is kept, and both are sent through
        // setNoiseReductionParam.
        NoiseReductionEffect nrEffect = HearingAidDeviceInfo.getInstance().getProgramConfigInfo().getNrEffect();
        nrEffect.setLevel(level);
        return setNoiseReductionParam(nrEffect);
    }

    @Override
    public BeeError setNoiseReductionOnOffState(boolean isOn) {
        NoiseReductionEffect nrEffect = HearingAidDeviceInfo.getInstance().getProgramConfigInfo().getNrEffect();
        nrEffect.setOn(isOn);
        return setNoiseReductionParam(nrEffect);
    }

    @Override
    public BeeError setNoiseReductionParam(NoiseReductionEffect noiseReductionEffect) {
        ZLogger.d("setNoiseReductionParam:  " + noiseReductionEffect);
        HearingAidModelClient.getInstance().setCurrentOperation(14);
        // Three-byte payload: 0x01, the on flag as 1 or 0, and the level narrowed to a byte. For
        // example, on with level 3 gives {1, 1, 3}.
        byte[] payload = new byte[]{0x01, (byte) (noiseReductionEffect.isOn() ? 1 : 0), (byte)noiseReductionEffect.getLevel()};
        Command command = new Command.Builder()
                .writeType(1)
                .packet(HearingAidProfile.CMD_HA_PROGRAM_NR_SET, payload)
                .build();
        return HearingAidModelClient.getInstance().sendVendorData(command);
    }

    @Override
    public BeeError setOwnVoiceProcessingLevel(int level){
        // Same pattern as noise reduction: change the level, keep the on flag, and send both.
        OwnVoiceReduction ovp = HearingAidDeviceInfo.getInstance().getProgramConfigInfo().getOvp();
        ovp.setLevel(level);
        return setOwnVoiceProcessingParam(ovp);
    }

    @Override
    public BeeError setOwnVoiceProcessingOnOffState(boolean isOn) {
        OwnVoiceReduction ovp = HearingAidDeviceInfo.getInstance().getProgramConfigInfo().getOvp();
        ovp.setOn(isOn);
        return setOwnVoiceProcessingParam(ovp);
    }

    @Override
    public BeeError setOwnVoiceProcessingParam(OwnVoiceReduction ownVoiceReduction) {
        ZLogger.d("setOwnVoiceProcessingParam:  " + ownVoiceReduction);
        // Differs from setNoiseReductionParam only in operation code 15 and the command code; the
        // payload layout is the same.
        HearingAidModelClient.getInstance().setCurrentOperation(15);
        byte[] payload = new byte[]{0x01, (byte) (ownVoiceReduction.isOn() ? 1 : 0), (byte)ownVoiceReduction.getLevel()};
        Command command = new Command.Builder()
                .writeType(1)
                .packet(HearingAidProfile.CMD_HA_PROGRAM_OVP_SET, payload)
                .build();
        return HearingAidModelClient.getInstance().sendVendorData(command);
    }

}
