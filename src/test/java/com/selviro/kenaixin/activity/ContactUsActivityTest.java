/*
 * Starts on the home screen reached by toOceanHome(false), which must be MainNewActivity, and
 * opens the account tab before the test. Contact us must fire a dial intent, a chooser that wraps
 * a SENDTO mail, and a web page in H5Activity. Each guidelines row must then open its own guide
 * page with its first hint on screen, and the back button must return to the guidelines list.
 */
package com.selviro.kenaixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The account tab's help rows: contact us and the usage guidelines. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {
    private final AppHost host = new AppHost();

    @Before
    public void home() {
        assertEquals(MainNewActivity.class, host.toOceanHome(false).getClass());
        host.tap("account");
    }

    @After
    public void close() {
        host.close();
    }

    @Test
    public void contactUsDialsMailsAndLinksThenTheGuidelinesOpenTheirPages() {
        host.tap("contact_us");
        host.tap("audiologist");
        // host.external collects the intents sent outside the app, so the last one is the one the
        // tap just fired.
        Intent dial = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+1(555)-010-0100", dial.getDataString());
        host.tap("email");
        Intent chooser = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is carried inside the chooser under EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@vendor.example", mail.getDataString());
        host.tap("mobile");
        assertEquals(H5Activity.class, host.top().getClass());
        WebView web = (WebView) host.find("wb");
        assertEquals("https://www.vendor.example", Shadows.shadowOf(web).getLastLoadedUrl());
        // The screen's back button is tapped twice, from the web page to contact us and then back
        // to the account tab, where the guidelines row is.
        host.tap("back");
        host.tap("back");
        host.tap("guidelines");
        // The three arrays run in parallel: row i must open pages[i], whose screen contains the
        // string firstHints[i].
        String[] rows = {"product_wear", "function_introduction", "bluetooth_connection", "earcap_replacement"};
        Class<?>[] pages = {GuideActivity1.class, GuideActivity2.class, GuideActivity3.class, GuideActivity4.class};
        int[] firstHints = {R.string.guide_hint31, R.string.guide_hint9, R.string.guide_hint1, R.string.guide_hint7};
        for (int i = 0; i < rows.length; i++) {
            host.tap(rows[i]);
            assertEquals(pages[i], host.top().getClass());
            assertTrue(host.screen().contains(host.top().getString(firstHints[i])));
            host.tap("back");
            assertEquals(GuideLinesActivity.class, host.top().getClass());
        }
    }
}
