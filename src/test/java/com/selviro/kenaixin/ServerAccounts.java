package com.selviro.kenaixin;

import static com.selviro.kenaixin.util.TimeStampSignUtil.getSign;
import static com.selviro.kenaixin.util.TimeStampSignUtil.getTimeStemp;

import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.DemoApi;
import com.selviro.kenaixin.bean.PublicBean;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.fragment.ControlFragment;
import com.selviro.kenaixin.http.RetrofitUtil;
import com.selviro.kenaixin.util.SharePreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The tests' side of the server stand-in: its console (the codes it "sends"), its data file, and calls signed as the app's. */
public final class ServerAccounts {
    private ServerAccounts() {
    }

    /** Base of the tests on the server's accounts: a new session before each, the screens closed after. */
    public abstract static class Session {
        protected final AppHost host = new AppHost();

        @Before
        public void reset() {
            resetSession();
        }

        @After
        public void close() {
            host.close();
        }
    }

    /** Statics the app keeps between tests (the server first: Address.HOST reads its address once). */
    public static void resetSession() {
        AppHost.server();
        Address.TOKEN = Address.UID = Address.UUID = "";
        Address.IS_GUESS = false;
        ControlFragment.isShowUpgrade = true; // the home tip was seen before
    }

    public static DemoApi api() {
        AppHost.server();
        return RetrofitUtil.getDemoApi();
    }

    /** The codes the server has sent to this account, oldest first. */
    private static List<String> codes(String account) {
        Matcher m = Pattern.compile("\\[verify] code (\\d+) sent to " + Pattern.quote(account) + "\\R").matcher(AppHost.console.toString());
        List<String> codes = new ArrayList<>();
        while (m.find()) codes.add(m.group(1));
        return codes;
    }

    public static int codesSentTo(String account) {
        return codes(account).size();
    }

    public static String codeSentTo(String account) {
        List<String> codes = codes(account);
        return codes.isEmpty() ? null : codes.get(codes.size() - 1);
    }

    /** The profile the server holds for a token: errorCode 1003 once it forgets the token. */
    public static PublicBean<OtherInfoBean> info(String token) {
        return api().postGetOtherInfo(getTimeStemp(), getSign(), token, "").blockingFirst();
    }

    /** An account with a complete profile, made through the server's calls. */
    public static void account(String email, String nickName, String sex, String age) {
        api().postSendVerify(getTimeStemp(), getSign(), email, "4", "1").blockingFirst();
        String token = api().postRegister(getTimeStemp(), getSign(), "2", email, codeSentTo(email), "").blockingFirst().getData().getToken();
        api().postEditUserInfo(getTimeStemp(), getSign(), token, "", nickName, sex, age, "CA Springfield").blockingFirst();
    }

    public static String userInfo() {
        return new SharePreferencesUtil().getString(RuntimeEnvironment.getApplication(), "user_info");
    }

    /** Changes one value of the server's data file; it applies from the next request on. */
    public static void serverData(String key, String value) throws IOException {
        Path file = AppHost.serverData.resolve("data.properties");
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(file)) {
            p.load(r);
        }
        p.setProperty(key, value);
        try (Writer w = Files.newBufferedWriter(file)) {
            p.store(w, null);
        }
    }

    public static boolean shown(AppHost host, String id) {
        try {
            return host.find(id).isShown();
        } catch (AssertionError e) {
            return false;
        }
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
        logInFromAccountTab(host, email);
    }

    public static void logInFromAccountTab(AppHost host, String email) {
        host.tap("avator");
        host.type("edit", email);
        host.tap("policy_sel");
        host.tap("next");
        int sent = codesSentTo(email);
        host.tap("get_captha");
        host.until(() -> codesSentTo(email) > sent);
        android.app.Activity login = host.top();
        host.type("edit", codeSentTo(email));
        host.tap("next");
        host.until(() -> host.top() != login);
    }
}
