/*
 * Checks H5Activity in two ways. Opened through the app by the second clickable span of the splash
 * screen's policy text, it shows its title bar with the privacy title and loads the privacy page.
 * Built directly from an intent with type 1, it hides the title bar and loads the given link.
 */
package com.selviro.kenaixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.util.SharePreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The web page screen: title and link from the intent. */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void thePrivacyLinkShowsItsTitleAndLoadsItsPage() {
        AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
        // With first_launch stored as false the age gate and terms are skipped, so the chooser is
        // ready after the 2 s wait.
        new SharePreferencesUtil().putBoolean(RuntimeEnvironment.getApplication(), "first_launch", false);
        host.start();
        host.waitMs(2000);
        host.tap("cl_pro_x1");
        TextView policy = (TextView) host.find("tv_policy");
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class);
        // The second span is the privacy link, as the title and URL checks below confirm.
        links[1].onClick(policy);
        host.settle();
        assertEquals(H5Activity.class, host.top().getClass());
        assertTrue(host.find("ll_title").isShown());
        assertEquals(host.top().getString(R.string.privacy_agreement), ((TextView) host.find("title")).getText().toString());
        WebView web = (WebView) host.find("wb");
        assertEquals(Constant.PRIVACY_POLICY + "en", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void typeOneHidesTheTitleBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("link", "http://localhost/page").putExtra("type", 1);
        // setup runs the activity through create, start and resume without the host.
        ActivityController<H5Activity> page = Robolectric.buildActivity(H5Activity.class, intent).setup();
        assertFalse(page.get().findViewById(R.id.ll_title).isShown());
        assertEquals("http://localhost/page", Shadows.shadowOf((WebView) page.get().findViewById(R.id.wb)).getLastLoadedUrl());
        // The activity was not opened through the host, so it is taken through pause, stop and
        // destroy here.
        page.pause().stop().destroy();
    }
}
