/*
 * Runs the profile flows against the accounts server through ServerAccounts.Session and its host.
 * A new address lands on RegistrationsActivity, whose required fields block finish until they are
 * filled. The first test fills the avatar, nickname, gender, age and location, then checks both
 * the account tab and the record the server stored. The second logs out from the personal info
 * screen and checks that the server no longer accepts the old token. It then logs back in and
 * deletes the account, so the same address goes through registration again.
 */
package com.selviro.kenaixin.activity;

import static com.selviro.kenaixin.ServerAccounts.userInfo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.ServerAccounts;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.contract.OtherInfoBean;

import org.joda.time.LocalDate;
import org.joda.time.Years;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

/** Completing and editing the profile, logging out and deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationsActivityTest extends ServerAccounts.Session {
    @Test
    public void aNewUserCompletesTheProfileAndTheAccountTabShowsIt() throws Exception {
        ServerAccounts.logIn(host, "cara@example.com");
        Activity screen = host.top();
        assertEquals(RegistrationsActivity.class, screen.getClass());
        // Nothing filled in: the required fields stop the save.
        host.tap("finish");
        assertEquals(screen, host.top());

        // Avatar: the explanation, the system prompt, the phone's gallery, then the upload.
        host.tap("avatar");
        host.tap("ok");
        host.until(() -> uploaded(screen).startsWith("http")); // the server answers on its own thread

        host.tap("nikename");
        host.type("edit", "Cara");
        host.tap("save");
        host.tap("genders");
        // Dragging the wheel from 90% of its height to the top moves the selection to Female,
        // which the server stores as sex "2"; Dan's account, created with "1", shows Male.
        host.drag("gender", 0.5f, 0.9f, 0.5f, 0f);
        host.tap("save");
        host.tap("age");
        host.tap("pickView");
        host.tap("save");
        host.tap("location");
        host.type("et_state", "CA");
        host.type("et_city", "Springfield");
        host.type("et_street", "Main St");
        host.tap("save");
        // The expected age is computed from today's date rather than fixed, so it stays right as
        // years pass; the tapped picker value is expected to give a birth date of 1 January 1962.
        String age = "" + Years.yearsBetween(new LocalDate(1962, 1, 1), new LocalDate()).getYears();
        assertEquals(age, host.text("age_tv"));
        host.tap("finish");
        host.until(() -> host.top() instanceof MainActivity && host.text("name").equals("Cara"));

        assertEquals("Female", host.text("genders"));
        assertEquals(age + " years", host.text("age"));
        OtherInfoBean.UserInfoBean saved = ServerAccounts.info(Address.TOKEN).getData().getUserInfo();
        assertEquals("2", saved.getSex());
        // The server keeps the three location fields joined by single spaces, in state, city,
        // street order.
        assertEquals("CA Springfield Main St", saved.getLocation());
        // Downloading the stored icon address and comparing it byte for byte with AppHost.PHOTO
        // shows that the gallery image reached the server unchanged.
        try (InputStream in = new URL(saved.getIconUrl()).openStream()) {
            assertArrayEquals(screen.getContentResolver().openInputStream(AppHost.PHOTO).readAllBytes(), in.readAllBytes());
        }
    }

    /** The avatar's address that the upload gave, which the save sends. */
    private static String uploaded(Activity screen) {
        try {
            // Reflection reads the screen's iconUrl field; a reflection failure is rethrown
            // unchecked so this can be called from the lambda passed to until.
            return (String) AppHost.field(screen, "iconUrl");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void logOutThenDeleteTheAccount() {
        ServerAccounts.account("dan@example.com", "Dan", "1", "40");
        ServerAccounts.logIn(host, "dan@example.com");
        host.until(() -> host.text("name").equals("Dan"));
        host.tap("avator");
        assertEquals(host.top().getString(com.selviro.kenaixin.R.string.personal_info), host.text("title"));
        assertEquals("Male", host.text("gender_tv"));
        // The token is copied before finish clears Address.TOKEN, so the server can still be asked
        // about it afterwards.
        String token = Address.TOKEN;
        host.tap("finish");
        host.until(() -> host.top() instanceof MainActivity);
        assertEquals("", userInfo());
        assertEquals("", Address.TOKEN);
        // Error code 1003 for the old token shows that logging out ended the session on the server
        // too, not only on the phone.
        assertEquals(1003, ServerAccounts.info(token).getErrorCode());

        ServerAccounts.logInFromAccountTab(host, "dan@example.com");
        host.until(() -> host.text("name").equals("Dan"));
        token = Address.TOKEN;
        host.tap("avator");
        host.tap("cancel_account");
        host.tap("confirm");
        host.until(() -> host.top() instanceof MainActivity);
        assertEquals("", userInfo());
        assertEquals(1003, ServerAccounts.info(token).getErrorCode());
        // The account is gone: the same address signs up anew.
        ServerAccounts.logInFromAccountTab(host, "dan@example.com");
        assertEquals(RegistrationsActivity.class, host.top().getClass());
    }
}
