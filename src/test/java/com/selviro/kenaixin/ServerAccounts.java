package com.selviro.kenaixin;

import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.DemoApi;
import com.selviro.kenaixin.bean.PublicBean;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.http.RetrofitUtil;
import com.selviro.kenaixin.util.TimeStampSignUtil;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tests' side of the server stand-in: its console (where it prints the codes it "sends"),
 * and calls through the app's own Retrofit client, signed as the app signs them.
 */
public final class ServerAccounts {
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    static {
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                console.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                console.write(b, off, len);
            }
        }, true));
    }

    private ServerAccounts() {
    }

    /** Statics the app keeps between tests (the server first: Address.HOST reads its address once). */
    public static void resetSession() {
        AppHost.server();
        Address.TOKEN = "";
        Address.UID = "";
        Address.UUID = "";
        Address.IS_GUESS = false;
    }

    public static DemoApi api() {
        AppHost.server();
        return RetrofitUtil.getDemoApi();
    }

    /** How many codes the server has sent to this account so far. */
    public static int codesSentTo(String account) {
        Matcher m = codes(account);
        int n = 0;
        while (m.find()) n++;
        return n;
    }

    /** The last code the server sent to this account. */
    public static String codeSentTo(String account) {
        Matcher m = codes(account);
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    private static Matcher codes(String account) {
        String text = new String(console.toByteArray(), StandardCharsets.UTF_8);
        return Pattern.compile("\\[verify] code (\\d+) sent to " + Pattern.quote(account) + "\\R").matcher(text);
    }

    /** The profile the server holds for a token: errorCode 1003 once it forgets the token. */
    public static PublicBean<OtherInfoBean> info(String token) {
        return api().postGetOtherInfo(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), token, "").blockingFirst();
    }

    /** An account with a complete profile, made through the server's calls; returns its token. */
    public static String account(String email, String nickName, String sex, String age) {
        api().postSendVerify(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), email, "4", "1").blockingFirst();
        String token = api().postRegister(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), "2", email,
                codeSentTo(email), "").blockingFirst().getData().getToken();
        api().postEditUserInfo(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), token, "", nickName, sex, age,
                "CA Springfield Main St").blockingFirst();
        return token;
    }

    public static boolean shown(AppHost host, String id) {
        try {
            return host.find(id).isShown();
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Lets the app's calls reach the server and their answers come back, until cond holds (5 s at most). */
    public static void until(AppHost host, java.util.function.BooleanSupplier cond) {
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            host.waitMs(20);
        }
        host.settle();
    }

    /** The connected home screen, once the splash screen's connect polls have stopped. */
    public static void home(AppHost host) {
        AppHost.phoneWithDevices(AppHost.DEVICE_NAME);
        host.toHome("cl_pro_x1");
        host.waitMs(3000);
    }

    /** Home, the account tab, then the login screen: email, policy, next, code, log in. */
    public static void logIn(AppHost host, String email) {
        home(host);
        host.tap("account");
        host.tap("avator");
        host.type("edit", email);
        host.tap("policy_sel");
        host.tap("next");
        int sent = codesSentTo(email);
        host.tap("get_captha");
        until(host, () -> codesSentTo(email) > sent);
        android.app.Activity login = host.top();
        host.type("edit", codeSentTo(email));
        host.tap("next");
        until(host, () -> host.top() != login);
    }
}
