/*
 * Drives the app on the phone that HearingJobs sets up through three paths: the hand-entered
 * audiogram, the preset list and the saved-audiogram history. It then checks what reached the fake
 * hearing aid, the shared preferences and the demo server. Each test first puts home on top with
 * audiometry(...) or signedIn(...), and enter(...) and drag(...) work the picker wheel. save(...)
 * and list() call the server directly with Address.TOKEN, so they only work after signedIn has
 * run. row, rowText and click reach views inside the history list by resource name through
 * id(...).
 */
package com.selviro.kenaixin.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.bean.HistoricalAudiogramBean;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.http.RetrofitUtil;
import com.selviro.kenaixin.util.SharePreferencesUtil;
import com.selviro.kenaixin.util.TimeStampSignUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Audiograms that are not measured: typed in by hand, the presets, and the history of saved ones. */
@RunWith(RobolectricTestRunner.class)
public class InputAudiogramActivityTest extends HearingJobs {
    /**
     * Reads the same preference keys the app writes: the draft, the cached record and the applied
     * index.
     */
    private final SharePreferencesUtil sp = new SharePreferencesUtil();

    @Test
    public void enteredAudiogramIsDraftedThenAppliedAndSaved() {
        // The hand-entry path runs with RECORD_AUDIO left ungranted.
        audiometry(false);
        host.tap("audiogram");
        host.tap("fitting"); // nothing entered yet
        // The refusal shows as the fitting button's own text rather than moving on.
        assertEquals("Please complete the data entry", host.text("fitting"));
        enter(2, 6, 8, 10, 12); // left 10..60 dB at 250..4000 Hz
        host.tap("back");
        host.waitMs(300);
        host.tap("ok"); // save the draft
        // The draft is keyed by ear "0" with seven slots from 125 to 8000 Hz. The outer two were
        // never entered, so they stay "--". The middle five are the steps times 5 dB: 2 gives 10
        // and 12 gives 60.
        assertEquals("{\"0\":[\"--\",\"10\",\"30\",\"40\",\"50\",\"60\",\"--\"]}",
                sp.getString(RuntimeEnvironment.getApplication(), "input_audiogram_data"));
        host.tap("audiogram");
        host.waitMs(300);
        host.tap("ok"); // edit it
        // 2000 Hz was step 10, so 10 × 5 = 50 dB.
        assertEquals("50", host.text("hz2000_tv"));
        host.tap("left"); // the ear shown stays
        assertEquals("50", host.text("hz2000_tv"));
        host.tap("fitting"); // "Input the Other Ear"
        // Right ear: steps 0,0,1,1,2 give 0,0,5,5,10 dB.
        enter(0, 0, 1, 1, 2);
        assertEquals("Use This Result", host.text("fitting"));
        host.tap("fitting");
        // The hearing aid answers on its own thread, so the test waits for the write.
        until(() -> device.leftCompensation != null);
        assertEquals(7, device.leftCompensation[1]); // 125 and 8000 Hz copy their neighbours
        assertEquals(11, device.leftVpToneLevel); // mean 45 dB: grade 3
        // The right ear's mean of 0,5,5,10 at 500..4000 Hz is 5 dB, which gives level 8.
        assertEquals(8, device.rightVpToneLevel);
        host.type("et_title", "From the clinic");
        host.tap("ok");
        HistoricalAudiogramBean.AllDataBean saved = new Gson().fromJson(sp.getString(RuntimeEnvironment
                .getApplication(), "cache_audiogram_data"), HistoricalAudiogramBean.AllDataBean.class);
        // A hand-entered record carries fromType "2", while the measured result in
        // ListenTestActivityTest carries 1.
        assertEquals("2", saved.getFromType());
        // 125 Hz copies 250 Hz (0) and 8000 Hz copies 4000 Hz (10), which turns the five entered
        // values into seven.
        assertTrue(saved.getResContent().endsWith("\"key\":\"125,250,500,1000,2000,4000,8000,\",\"value\":\"0,0,0,5,5,10,10,\"}]"));
        // The fallback of -2 tells a missing key apart from index 0, which the app writes once the
        // first record is applied.
        assertEquals(0, sp.getInt(RuntimeEnvironment.getApplication(), "apply_audiogram", -2));
        assertEquals(MainActivity.class, host.top().getClass());

        // the guest renames it in the history: the cached record takes the name
        host.tap("account");
        host.tap("historical_audiograms");
        click(0, "ll_title");
        host.waitMs(300);
        host.type("edit", "Clinic 2024");
        host.tap("save");
        // For a guest, the new name lands in the cached JSON on the phone.
        assertTrue(sp.getString(RuntimeEnvironment.getApplication(), "cache_audiogram_data").contains("\"Clinic 2024\""));
    }

    @Test
    public void enteredAudiogramOfAnAccountIsSavedOnTheServerThenHomeFollows() {
        signedIn(true);
        host.tap("audiometry");
        host.tap("audiogram");
        enter(2, 6, 8, 10, 12);
        host.tap("fitting");
        enter(0, 0, 1, 1, 2);
        host.tap("fitting");
        host.tap("ok"); // the title screen closes before the server's reply
        // ok closes the title screen before the server replies, so the test waits until the Ocean
        // home is on top.
        until(() -> host.top() instanceof MainNewActivity);
        // signedIn registered a fresh account, so the server holds exactly this one record.
        assertEquals(1, list().size());
        // An account's result is not cached on the phone, so the key reads empty.
        assertEquals("", sp.getString(RuntimeEnvironment.getApplication(), "cache_audiogram_data"));
    }

    @Test
    public void presetIsAppliedToBothEarsAndHighlightedOnReturn() {
        audiometry(false);
        host.tap("iv_preset_tip");
        host.waitMs(300);
        assertEquals("Preset Modes", host.text("title"));
        host.tap("ok");
        host.tap("preset_mode");
        host.tap("ll_moderate_mode_2"); // 40..70 dB: mean of 500..4000 Hz 50 dB, grade 3
        until(() -> device.leftCompensation != null);
        assertEquals(7, device.leftCompensation[1]);
        // A preset writes one curve to both ears.
        assertArrayEquals(device.leftCompensation, device.rightCompensation);
        assertEquals(11, device.leftVpToneLevel);
        assertEquals(11, device.rightVpToneLevel);
        host.tap("back");
        host.tap("preset_mode");
        // Returning to the preset list marks the applied preset and only that one.
        assertTrue(host.find("iv_moderate_apply2").isSelected());
        assertFalse(host.find("iv_moderate_apply1").isSelected());
    }

    @Test
    public void historyFromTheServerIsAppliedChartedRenamedAndDeleted() {
        signedIn(false);
        // Saved on the server before the history opens, so the list loads both.
        save("Older");
        save("Newer");
        host.tap("account");
        host.tap("historical_audiograms");
        until(() -> row(1) != null);
        // Newest comes first. The left ear of 60,70,70,80 has a mean of 70, above the 61 cut, so
        // it reads Severe Loss.
        assertEquals("Newer Severe Loss", rowText(0, "time") + " " + rowText(0, "left"));
        click(1, "ll_apply");
        until(() -> device.leftCompensation != null);
        assertEquals(1, device.leftCompensation[0]);
        // A left mean of 70 gives 14. The right mean of 10,10,20,20 is 15 and gives 8.
        assertEquals(14, device.leftVpToneLevel);
        assertEquals(8, device.rightVpToneLevel);
        assertTrue(row(1).findViewById(id("iv_apply")).isSelected());
        click(1, "arrow");
        host.waitMs(300);
        host.tap("iv_cancel"); // the chart popup
        click(1, "ll_title");
        host.waitMs(300);
        host.type("edit", "Clinic 2024");
        host.tap("save");
        // An account's rename goes to the server, which keeps the title in addDate.
        until(() -> "Clinic 2024".equals(list().get(1).getAddDate()));
        click(0, "tv_delete"); // a row above the applied one: the applied index moves up with it
        until(() -> list().size() == 1);
        assertEquals("Clinic 2024", rowText(0, "time"));
        // The fallback of -1 tells a missing key apart from the expected index 0, which moved up
        // from 1 when the earlier row was deleted.
        assertEquals(0, sp.getInt(RuntimeEnvironment.getApplication(), "apply_audiogram", -1));
        // Cleared so the next wait sees only the write the delete causes.
        device.leftCompensation = null;
        click(0, "tv_delete"); // the applied one: its compensation is taken off the hearing aid
        until(() -> device.leftCompensation != null);
        // Element 0 is 1 while compensation is on and 0 once it is taken off.
        assertEquals(0, device.leftCompensation[0]);
        // -2 means no record is applied; the fallback of 0 would make a missing key fail.
        assertEquals(-2, sp.getInt(RuntimeEnvironment.getApplication(), "apply_audiogram", 0));
    }

    /** The X1 or Ocean home with a session of an account (it has an email) kept on the phone, as after signing in. */
    private void signedIn(boolean ocean) {
        // The nanoTime suffix makes each run register a new identifier, and blockingFirst waits
        // for the server's answer.
        OtherInfoBean session = RetrofitUtil.getDemoApi().postRegister(TimeStampSignUtil.getTimeStemp(),
                TimeStampSignUtil.getSign(), "3", "", "", "phone-" + System.nanoTime()).blockingFirst().getData();
        // Stored under the key the app reads at start, so home opens with this token, which save
        // and list then send as Address.TOKEN.
        sp.putString(RuntimeEnvironment.getApplication(), "user_info", "{\"token\":\"" + session.getToken()
                + "\",\"userInfo\":{\"uid\":\"" + session.getUserInfo().getUid() + "\",\"email\":\"a@b.example\"}}");
        if (ocean) {
            host.toOceanHome(false);
            return;
        }
        host.toHome("cl_pro_x1");
        // Gives the home screen time to connect, as audiometry(...) does.
        host.waitMs(3000);
    }

    /** 5 dB steps for 250..4000 Hz on the wheel: down to 0, then up. */
    private void enter(int... steps) {
        // Kept in the same order as the steps passed in.
        String[] hz = {"hz250", "hz500", "hz1000", "hz2000", "hz4000"};
        for (int i = 0; i < hz.length; i++) {
            host.tap(hz[i]);
            host.waitMs(300);
            View wheel = host.find("pickView");
            // A 10000 px drag runs past the wheel's end so every frequency starts from the same
            // value.
            drag(wheel, 10000);
            // Each step is one fifth of the wheel's height, drawn negative: step 2 on a 500 px
            // wheel drags -200 px.
            drag(wheel, -steps[i] * wheel.getHeight() / 5f);
            host.tap("save");
        }
    }

    private static void drag(View v, float dy) {
        // Down, move and up share x = 10 and start at y = 10000, so only dy moves the wheel.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10000, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10000 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10000 + dy, 0));
    }

    private static void save(String title) {
        // The left ear is 60..80 dB and the right ear 10..20 dB at 500..4000 Hz. The history
        // test's grade checks rest on these values.
        String res = "[{\"type\":\"left\",\"key\":\"500,1000,2000,4000,\",\"value\":\"60,70,70,80,\"},"
                + "{\"type\":\"right\",\"key\":\"500,1000,2000,4000,\",\"value\":\"10,10,20,20,\"}]";
        RetrofitUtil.getDemoApi().postSaveHearingRes(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(),
                Address.TOKEN, 1, 4, res, title, "1", "0").blockingFirst();
    }

    /**
     * Reads the server's records for the current token directly, not through the screen.
     */
    private static List<HistoricalAudiogramBean.AllDataBean> list() {
        return RetrofitUtil.getDemoApi().postgetHearingData(TimeStampSignUtil.getTimeStemp(),
                TimeStampSignUtil.getSign(), Address.TOKEN).blockingFirst().getData().getAllData();
    }

    private View row(int position) {
        // Returns null for a row that is not laid out yet, which is why the history test waits on
        // row(1).
        return ((RecyclerView) host.find("rv")).getLayoutManager().findViewByPosition(position);
    }

    private String rowText(int position, String id) {
        return ((TextView) row(position).findViewById(id(id))).getText().toString();
    }

    private void click(int position, String id) {
        row(position).findViewById(id(id)).performClick();
        // Runs the work the click posts, so its result is visible to the next assertion.
        host.settle();
    }

    private static int id(String name) {
        // Looks the id up by name in the app's package, so tests name views as the layouts do.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.selviro.kenaixin");
    }
}
