/*
 * Sets the server's latest app version with serverData and checks the control tab's update dialog.
 * With 54 against the installed 53, the dialog appears, and ok sends a market view intent for the
 * app's package; after a restart with 53, no dialog is shown. The @After method restores 53, so a
 * failed test cannot leave a newer version for later tests.
 */
package com.selviro.kenaixin.fragment;

import static com.selviro.kenaixin.ServerAccounts.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.selviro.kenaixin.ServerAccounts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The control tab asks the server for the app's latest version (installed: 53). */
@RunWith(RobolectricTestRunner.class)
public class AppVersionCheckTest extends ServerAccounts.Session {
    @After
    public void serverData() throws Exception {
        ServerAccounts.serverData("app.versionNum", "53");
    }

    @Test
    public void aNewerVersionOffersTheMarketAndTheSameVersionNothing() throws Exception {
        ServerAccounts.serverData("app.versionNum", "54");
        ServerAccounts.home(host);
        host.until(() -> shown(host, "ok"));
        host.tap("ok");
        // Taking the last recorded intent reads the one that the ok tap sent.
        Intent market = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.selviro.kenaixin", market.getDataString());
        assertFalse(shown(host, "ok"));

        host.close();
        ServerAccounts.serverData("app.versionNum", "53");
        host.start();
        host.waitMs(2000);
        host.tap("cl_pro_x1"); // the aid is still linked: the splash screen goes home at once
        host.waitMs(4000);
        assertEquals("MainActivity", host.top().getClass().getSimpleName());
        assertFalse(shown(host, "ok"));
    }
}
