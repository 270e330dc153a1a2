/*
 * Logs in a server account and checks the account tab's summary: name, gender, age, the edit link
 * and no arrow. It then logs the token out directly through the server API, so the app learns of
 * it only on its next request. Visiting contact_us and returning resumes the tab; the server
 * answers 1003, and the app clears the stored user and token.
 */
package com.selviro.kenaixin.fragment;

import static com.selviro.kenaixin.ServerAccounts.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selviro.kenaixin.ServerAccounts;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.util.TimeStampSignUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account tab's profile summary, and the server's 1003 answer ending the session. */
@RunWith(RobolectricTestRunner.class)
public class AccountSummaryTest extends ServerAccounts.Session {
    @Test
    public void theSummaryShowsTheProfileUntilTheServerForgetsTheToken() {
        ServerAccounts.account("eve@example.com", "Eve", "2", "33");
        ServerAccounts.logIn(host, "eve@example.com");
        host.until(() -> host.text("name").equals("Eve"));
        assertEquals("Female", host.text("genders"));
        assertEquals("33 years", host.text("age"));
        assertTrue(shown(host, "edit"));
        assertFalse(shown(host, "iv_arrow"));

        // Logged out elsewhere: the next look at the tab gets 1003.
        ServerAccounts.api().postLogout(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), Address.TOKEN).blockingFirst();
        host.tap("contact_us");
        host.back();
        host.until(() -> host.text("name").equals("Log In Now"));
        assertEquals("", ServerAccounts.userInfo());
        assertEquals("", Address.TOKEN);
        assertFalse(shown(host, "info"));
    }
}
