package com.selviro.kenaixin.activity;

import static com.selviro.kenaixin.ServerAccounts.userInfo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selviro.kenaixin.ServerAccounts;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.contract.OtherInfoBean;

import org.joda.time.LocalDate;
import org.joda.time.Years;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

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

        // Avatar: the explanation, the system prompt, the picker, then the upload.
        host.tap("avatar");
        host.tap("ok");
        Intent pick = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        byte[] bytes = {1, 2, 3};
        File image = Files.write(new File(screen.getCacheDir(), "me.png").toPath(), bytes).toFile();
        Uri uri = Uri.parse("content://gallery/images/7");
        // The gallery's answer: one row whose data column is the file's path.
        shadowOf(screen.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return image.getPath();
            }

            @Override
            public void close() {
            }
        });
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        host.waitMs(1000);

        host.tap("nikename");
        host.type("edit", "Cara");
        host.tap("save");
        host.tap("genders");
        host.find("gender").scrollTo(0, 10000);
        host.tap("save");
        host.tap("age");
        View years = host.find("pickView");
        long t = SystemClock.uptimeMillis();
        years.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        host.tap("save");
        host.tap("location");
        host.type("et_state", "CA");
        host.type("et_city", "Springfield");
        host.type("et_street", "Main St");
        host.tap("save");
        String age = "" + Years.yearsBetween(new LocalDate(1962, 1, 1), new LocalDate()).getYears();
        assertEquals(age, host.text("age_tv"));
        host.tap("finish");
        host.until(() -> host.top() instanceof MainActivity && host.text("name").equals("Cara"));

        assertEquals("Female", host.text("genders"));
        assertEquals(age + " years", host.text("age"));
        OtherInfoBean.UserInfoBean saved = ServerAccounts.info(Address.TOKEN).getData().getUserInfo();
        assertEquals("2", saved.getSex());
        assertEquals("CA Springfield Main St", saved.getLocation());
        try (InputStream in = new URL(saved.getIconUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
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
        String token = Address.TOKEN;
        host.tap("finish");
        host.until(() -> host.top() instanceof MainActivity);
        assertEquals("", userInfo());
        assertEquals("", Address.TOKEN);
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
