package com.selviro.kenaixin.activity;

import android.widget.TextView;

import com.realsil.sdk.audioconnect.hearingaid.hearing.HeadsetPureTonePlayer;
import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.Constant;

/** What the hearing-test tests share: the way to the audiometry tab and the statics they rely on. */
final class HearingJobs {
    private HearingJobs() {
    }

    static void reset() {
        AppHost.server(); // before Address: its HOST is read once
        Address.TOKEN = "";
        Address.UID = "";
        Address.IS_GUESS = false;
        Constant.IS_DEMO = false;
        Constant.LEFT_LEVEL = 1;
        Constant.RIGHT_LEVEL = 1;
        TestResultActivity.sLeftEarHearingThreshold = null;
        TestResultActivity.sRightEarHearingThreshold = null;
        HeadsetPureTonePlayer.getInstance().shutdownExecutor();
        HeadsetPureTonePlayer.getInstance().mCurrentPlayState = HeadsetPureTonePlayer.PLAY_STATE_STOPPED;
    }

    /** Home on the connected hearing aid (a guest session), then the audiometry tab. */
    static void audiometry(AppHost host) {
        host.toHome("cl_pro_x1");
        host.waitMs(3000);
        host.tap("audiometry");
    }

    /** Lets time pass until the condition holds: the device answers on its own threads. */
    static void until(AppHost host, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            host.waitMs(100);
        }
        org.junit.Assert.assertTrue("timed out", condition.getAsBoolean());
    }

    static String text(AppHost host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }
}
