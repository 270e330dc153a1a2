/*
 * Walks the sign-in screen that opens from the account tab: typing an email or mobile number,
 * ticking the policy, asking for a code and typing it back. ServerAccounts reports the codes the
 * server sent and the session the app stored. phone() opens the entry stage before each test and
 * close() shuts the host after it. The last test builds its own HTTP client and uses no screen.
 */
package com.selviro.kenaixin.activity;

import static com.selviro.kenaixin.ServerAccounts.codeSentTo;
import static com.selviro.kenaixin.ServerAccounts.codesSentTo;
import static com.selviro.kenaixin.ServerAccounts.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.Gson;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.ServerAccounts;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.http.DuipiBaseUrlInterceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Logging in with a verification code sent to an email address or a mobile number. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final AppHost host = new AppHost();

    @Before
    public void phone() {
        ServerAccounts.resetSession();
        ServerAccounts.home(host);
        host.tap("account");
        // The avatar on the account tab opens the sign-in screen at its entry stage.
        host.tap("avator");
    }

    @After
    public void close() {
        host.close();
    }

    @Test
    public void emailCodeLogsInAndANewUserGoesOnToTheProfile() {
        String email = "ann@example.com";
        host.type("edit", email);
        host.tap("policy_sel");
        host.tap("next");
        // The agreement row is hidden once next moves on to the code stage.
        assertFalse(shown(host, "ll_agree"));
        host.tap("get_captha");
        // The code is sent off the main thread, so the test waits for the server's count.
        host.until(() -> codesSentTo(email) == 1);
        // Sent: a second tap within 60 s only says so.
        host.tap("resend");
        // The toast uses a custom view, so its text is read from the textToast view in that
        // layout.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.textToast);
        assertEquals(host.top().getString(R.string.code_error), toast.getText().toString());
        // Still one: the tap within the window only showed the toast.
        assertEquals(1, codesSentTo(email));
        String code = codeSentTo(email);
        // Always differs from the real code: if the real one is "000000", "111111" is typed.
        host.type("edit", code.equals("000000") ? "111111" : "000000");
        host.tap("next");
        host.waitMs(1000);
        // A wrong code keeps the sign-in screen on top.
        assertEquals(LoginActivity.class, host.top().getClass());
        // Moves the main looper's clock past the 60 s window, so resend sends again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        host.tap("resend");
        host.until(() -> codesSentTo(email) == 2);
        // Uses the latest code, since two have now been sent.
        host.type("edit", codeSentTo(email));
        host.tap("next");
        // the account line comes with the profile, asked for once the screen opens
        host.until(() -> host.top() instanceof RegistrationsActivity && shown(host, "tv_mobile")
                && !host.text("tv_mobile").isEmpty());
        assertEquals(email, host.text("tv_mobile"));
        OtherInfoBean saved = new Gson().fromJson(ServerAccounts.userInfo(), OtherInfoBean.class);
        assertFalse(saved.getUserInfo().isTourist());
        // The token the app stored matches the one it keeps in the static.
        assertEquals(saved.getToken(), Address.TOKEN);
        // An error code of 0 means the server accepts that token.
        assertEquals(0, ServerAccounts.info(Address.TOKEN).getErrorCode());
    }

    /** Each input shows the error, and next stays on the entry stage. */
    private void refused(String... inputs) {
        for (String input : inputs) {
            host.type("edit", input);
            assertTrue(shown(host, "error"));
            host.tap("next");
            // The number tab still showing means the entry stage did not advance.
            assertTrue(shown(host, "number"));
        }
    }

    @Test
    public void inputRules() {
        // Nothing goes on without the policy ticked, nor with an invalid email or mobile number.
        host.type("edit", "bob@example.com");
        host.tap("next");
        // Without the policy ticked, next leaves the entry stage in place.
        assertTrue(shown(host, "number"));
        host.tap("policy_sel");
        refused("bob@", "bob@example", "bob example.com");
        // Switches the field to mobile entry.
        host.tap("number");
        // Rejected inputs: a number starting 12, one of ten digits, one of twelve digits, and an
        // email typed into the mobile field.
        refused("12812345678", "1381234567", "138123456789", "bob@example.com");
        // A mobile number takes a 4-digit code.
        host.type("edit", "13812345678");
        host.tap("next");
        host.tap("get_captha");
        host.until(() -> codesSentTo("13812345678") == 1);
        assertEquals(4, codeSentTo("13812345678").length());
        host.type("edit", "123456");
        // Six digits show the error, because a mobile code is four.
        assertTrue(shown(host, "error"));
        host.type("edit", codeSentTo("13812345678"));
        assertFalse(shown(host, "error"));
        host.tap("next");
        // the account line comes with the profile, asked for once the screen opens
        host.until(() -> host.top() instanceof RegistrationsActivity && shown(host, "tv_mobile")
                && !host.text("tv_mobile").isEmpty());
        assertEquals("13812345678", host.text("tv_mobile"));
    }

    @Test
    public void aRequestThatCannotReachTheServerFailsWithItsNetworkError() throws Exception {
        int closedPort;
        // Port 0 asks for a free port; closing the socket right away leaves nothing listening
        // there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new DuipiBaseUrlInterceptor()).build();
        Request request = new Request.Builder().url("http://localhost:" + closedPort + "/").build();
        // The interceptor lets the connection failure surface as ConnectException instead of
        // turning it into a response.
        assertThrows(ConnectException.class, () -> client.newCall(request).execute());
    }
}
