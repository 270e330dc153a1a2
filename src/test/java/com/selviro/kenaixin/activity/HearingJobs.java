package com.selviro.kenaixin.activity;

import static org.robolectric.Shadows.shadowOf;

import com.realsil.sdk.audioconnect.hearingaid.hearing.HeadsetPureTonePlayer;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.FakeHearingAid;
import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.fragment.ControlFragment;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The phone, the statics the hearing-test tests rely on, and the way to the audiometry tab. */
abstract class HearingJobs {
    final AppHost host = new AppHost();
    FakeHearingAid device;

    @Before
    public void phone() {
        AppHost.server(); // before Address: its HOST is read once
        Address.TOKEN = "";
        Address.UID = "";
        Address.IS_GUESS = false;
        Constant.IS_DEMO = false;
        ControlFragment.isShowUpgrade = true; // the home tip was seen before
        TestResultActivity.sLeftEarHearingThreshold = null;
        TestResultActivity.sRightEarHearingThreshold = null;
        HeadsetPureTonePlayer.getInstance().shutdownExecutor();
        HeadsetPureTonePlayer.getInstance().mCurrentPlayState = HeadsetPureTonePlayer.PLAY_STATE_STOPPED;
        AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
        AppHost.room(false);
        device = BeeProManager.getInstance(RuntimeEnvironment.getApplication()).getDevice();
        device.leftCompensation = null;
    }

    @After
    public void close() {
        host.close();
    }

    /** Home on the connected hearing aid (a guest session), then the audiometry tab. */
    void audiometry(boolean microphoneAllowed) {
        if (microphoneAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        }
        host.toHome("cl_pro_x1");
        host.waitMs(3000);
        host.tap("audiometry");
    }

    /** The device and the server answer on their own threads. */
    void until(java.util.function.BooleanSupplier condition) {
        host.until(condition);
        Assert.assertTrue("timed out", condition.getAsBoolean());
    }
}
