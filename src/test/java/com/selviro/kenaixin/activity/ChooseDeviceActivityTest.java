/*
 * Covers the launcher with one device on the phone. On first launch, accepting the age gate and
 * the terms stores first_launch as false and shows the chooser, and exiting empties the activity
 * stack and kills the process. The terms text carries two clickable spans, which open the user
 * agreement and the privacy policy. Picking a model, or a device_type already stored, opens
 * SplashActivity with that type. Tests that skip the gate store first_launch as false before
 * host.start.
 */
package com.selviro.kenaixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.util.SharePreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** The launcher: the first-launch age gate and terms, then the model chooser. */
@RunWith(RobolectricTestRunner.class)
public class ChooseDeviceActivityTest {
    private final AppHost host = new AppHost();

    @Before
    public void phone() {
        AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
    }

    @After
    public void close() {
        host.close();
    }

    @Test
    public void firstLaunchAcceptsTheGateAndTermsThenShowsTheChooser() {
        host.start();
        host.tap("tv_ok");
        host.tap("tv_yes");
        // The default of true means the assertion passes only once false has really been stored.
        assertFalse(new SharePreferencesUtil().getBoolean(RuntimeEnvironment.getApplication(), "first_launch", true));
        host.waitMs(2000);
        assertTrue(host.find("cl_choose").isShown());
    }

    @Test
    public void exitOnTheAgeGateLeavesTheApp() {
        host.start();
        host.tap("tv_exit");
        // Exit both empties the host's activity stack and kills the process, checked through
        // Robolectric's record of killed pids.
        assertTrue(host.stack.isEmpty());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void theTermsLinksOpenTheirPages() {
        host.start();
        host.tap("tv_ok");
        TextView content = (TextView) host.find("tv_content");
        // The spans are taken from the text and clicked directly on the view, and settle lets the
        // new activity start; the first span opens the user agreement and the second opens the
        // privacy policy.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        host.settle();
        assertEquals(H5Activity.class, host.top().getClass());
        assertEquals(Constant.USER_ARGEEMENT + "en", host.top().getIntent().getStringExtra("link"));
        host.back();
        links[1].onClick(content);
        host.settle();
        assertEquals(Constant.PRIVACY_POLICY + "en", host.top().getIntent().getStringExtra("link"));
    }

    @Test
    public void pickingAModelOpensTheSplashScreenWithItsType() {
        new SharePreferencesUtil().putBoolean(RuntimeEnvironment.getApplication(), "first_launch", false);
        host.start();
        host.waitMs(2000);
        // The ocean model gives type 2; with the default 0 in getIntExtra, a missing extra would
        // fail the check.
        host.tap("cl_pro_ocean");
        assertEquals(SplashActivity.class, host.top().getClass());
        assertEquals(2, host.top().getIntent().getIntExtra("type", 0));
    }

    @Test
    public void aStoredDeviceTypeReplaysTheChoice() {
        new SharePreferencesUtil().putBoolean(RuntimeEnvironment.getApplication(), "first_launch", false);
        // A stored device_type of 1 skips the chooser, so SplashActivity opens within 600 ms with
        // type 1 and no tap.
        new SharePreferencesUtil().putInt(RuntimeEnvironment.getApplication(), "device_type", 1);
        host.start();
        host.waitMs(600);
        assertEquals(SplashActivity.class, host.top().getClass());
        assertEquals(1, host.top().getIntent().getIntExtra("type", 0));
    }
}
