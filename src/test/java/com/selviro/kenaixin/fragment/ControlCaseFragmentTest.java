/*
 * Drives the charging-case page through AppHost, which finds views by their id names, taps and
 * drags them, and reports the top activity and open windows. Results are checked mostly through
 * the latest toast or the top activity's class. casePage opens the Ocean home in demo mode and
 * then the case tab before each test, and close resets the static demo flag and shuts the host
 * after it. Lists are read through rows and clicked through tapRow.
 */
package com.selviro.kenaixin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.activity.AddContactActivity;
import com.selviro.kenaixin.activity.EditAlarmActivity;
import com.selviro.kenaixin.activity.EditContactActivity;
import com.selviro.kenaixin.activity.HealthPlanActivity;
import com.selviro.kenaixin.activity.MainNewActivity;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.widget.WallPaperPop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** The Ocean charging-case page (demo mode): health plan, alarms, contacts, wallpaper, reminders. */
@RunWith(RobolectricTestRunner.class)
public class ControlCaseFragmentTest {
    private final AppHost host = new AppHost();

    @Before
    public void casePage() {
        host.toOceanHome(true);
        host.tap("ll_case");
        assertTrue(host.find("circularblue").isShown());
    }

    @After
    public void close() {
        // IS_DEMO is static and outlives this instance, so it is reset here; otherwise later tests
        // in the run could start in demo mode.
        Constant.IS_DEMO = false;
        host.close();
    }

    /**
     * Joins the text of view id in each row of the named RecyclerView with commas: three alarm
     * rows give "12:03,10:03,14:39", and an empty list gives an empty string. getChildCount counts
     * only the rows that are laid out, so a list longer than the screen is read only in part.
     */
    private String rows(String list, int id) {
        RecyclerView rv = (RecyclerView) host.find(list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.append(i == 0 ? "" : ",").append(((TextView) rv.getChildAt(i).findViewById(id)).getText());
        }
        return out.toString();
    }

    /**
     * index counts laid-out children, which matches the adapter position only while the list sits
     * at its top.
     */
    private void tapRow(String list, int index, int id) {
        ((RecyclerView) host.find(list)).getChildAt(index).findViewById(id).performClick();
        host.settle();
    }

    @Test
    public void healthPlanAudioNeckAndCalendar() {
        host.tap("ll_plan");
        assertEquals(HealthPlanActivity.class, host.top().getClass());
        ((SeekBar) host.find("sb_step")).setProgress(40);
        assertEquals("40", host.text("tv_setps"));
        host.tap("save");
        assertEquals(MainNewActivity.class, host.top().getClass());

        host.tap("img_edit_audio");
        host.tap("ll_a1");
        host.tap("ll_a3");
        assertFalse(host.find("ll_a1").isSelected());
        assertTrue(host.find("ll_a3").isSelected());
        host.tap("save");
        assertEquals("2", ShadowToast.getTextOfLatestToast());

        host.tap("img_edit_neck");
        host.tap("ll_50");
        host.tap("save");
        assertEquals("50min", host.text("tv_neckmovement"));

        host.tap("img_date");
        assertEquals(2, host.windows().size());
        host.tap("ll_setting");
        assertEquals(1, host.windows().size());
    }

    @Test
    public void alarmsListAndEditWithTheChosenTimeAndDays() {
        host.tap("img_edit_clock");
        assertEquals("12:03,10:03,14:39", rows("rv_alarm", R.id.tv_time));
        tapRow("rv_alarm", 0, R.id.cl_bg);
        assertEquals("everyday", ShadowToast.getTextOfLatestToast());
        tapRow("rv_alarm", 2, R.id.img_delete);
        assertEquals("14:39", ShadowToast.getTextOfLatestToast());
        host.tap("ll_add");
        assertEquals(EditAlarmActivity.class, host.top().getClass());
        // Saving with untouched wheels and no days gives AM00:00 with no day names. The page stays
        // open, since its wheels are dragged next.
        host.tap("save");
        assertEquals("已选中：AM00:00", ShadowToast.getTextOfLatestToast());
        for (String wheel : new String[] {"wheelpicker_type", "wheelpicker_hour", "wheelpicker_minute"}) {
            // Each drag starts at the wheel's middle and ends far above it. In the WheelPicker
            // stub an upward move raises the scroll, which is clamped at the last item, so the
            // three wheels land on PM, 12 and 59.
            host.drag(wheel, 0.5f, 0.5f, 0.5f, -50f);
        }
        // days come Monday to Sunday whatever the tap order; a second tap unticks
        for (String day : new String[] {"cl_sunday", "cl_wednesday", "cl_friday", "cl_monday", "cl_friday"}) {
            // Friday is tapped twice and drops out, leaving Monday, Wednesday and Sunday, which
            // the toast lists as 周一 周三 周日.
            host.tap(day);
        }
        host.tap("save");
        assertEquals("已选中：PM12:59 周一 周三 周日", ShadowToast.getTextOfLatestToast());
        ((CompoundButton) host.find("sb_check")).setChecked(false);
        assertFalse(host.screen().contains("#cl_items"));
        host.tap("cancel");
        assertEquals(MainNewActivity.class, host.top().getClass());
    }

    @Test
    public void emergencyContactsSelectMoveDeleteEditAndAddFromThePhone() {
        AppHost.phoneContacts("Zoe", "+1 555 0199", "Adam", "+1 555 0100");
        host.tap("img_add");
        assertEquals("Parent,Children,GrandParent", rows("rv_contact", R.id.tv_name));
        // The first row starts selected, so its up arrow is off. The arrows move the selected row
        // and the selection follows it: down turns Parent,Children,GrandParent into
        // Children,Parent,GrandParent.
        assertFalse(host.find("img_up").isEnabled());
        host.tap("img_down");
        assertEquals("Children,Parent,GrandParent", rows("rv_contact", R.id.tv_name));
        tapRow("rv_contact", 2, R.id.cl_bg);
        // GrandParent, now last, is selected, so down is off; two ups carry it to the top.
        assertFalse(host.find("img_down").isEnabled());
        host.tap("img_up");
        host.tap("img_up");
        assertEquals("GrandParent,Children,Parent", rows("rv_contact", R.id.tv_name));
        tapRow("rv_contact", 1, R.id.cl_bg);
        assertTrue(host.find("img_up").isEnabled() && host.find("img_down").isEnabled());
        tapRow("rv_contact", 1, R.id.img_delete);
        assertEquals("GrandParent,Parent", rows("rv_contact", R.id.tv_name));
        // the selected row is gone, so neither arrow can move anything
        assertFalse(host.find("img_up").isEnabled() || host.find("img_down").isEnabled());

        tapRow("rv_contact", 1, R.id.img_edit);
        assertEquals(EditContactActivity.class, host.top().getClass());
        assertEquals("Parent", host.text("et_name"));
        assertEquals("10000000001", host.text("et_phone"));
        host.tap("back");

        host.tap("ll_share");
        assertEquals(AddContactActivity.class, host.top().getClass());
        // The phone contacts were seeded Zoe first, yet the add page lists Adam first, so it
        // orders them by name.
        assertEquals("Adam,Zoe", rows("rv_add_contact", R.id.tv_name));
        assertEquals("+1 555 0100,+1 555 0199", rows("rv_add_contact", R.id.tv_phone));
        tapRow("rv_add_contact", 1, R.id.img_add);
        assertEquals("Zoe", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingAContactAboveTheSelectedOneKeepsItSelected() {
        host.tap("img_add");
        tapRow("rv_contact", 2, R.id.cl_bg);
        // Deleting row 0 moves GrandParent from index 2 to 1. It stays selected, so up moves it to
        // the top, which shows the selection tracks the contact and not the index.
        tapRow("rv_contact", 0, R.id.img_delete);
        host.tap("img_up");
        assertEquals("GrandParent,Children", rows("rv_contact", R.id.tv_name));
    }

    @Test
    public void aWallpaperPickedFromTheGalleryShowsInItsTile() {
        host.tap("img_upload");
        assertFalse(host.screen().contains("cl_paperselect"));
        host.tap("ll_upload"); // storage access, then the picker asks for photo access, then the phone's gallery
        host.waitMs(500);
        assertTrue(host.find("cl_paperselect").isShown());
        assertNotNull(((BitmapDrawable) ((ImageView) host.find("img_select")).getDrawable()).getBitmap());
    }

    @Test
    public void theWallpaperSavedIsTheTileLastTapped() {
        WallPaperPop pop = new WallPaperPop(host.top());
        // A one-slot array lets the anonymous listener write the result; -1 means save was never
        // reported.
        int[] saved = {-1};
        pop.setClickSaveListener(new WallPaperPop.ClickSaveListener() {
            @Override
            public void onClickSave(int which) {
                saved[0] = which;
            }

            @Override
            public void onClickUpload(ImageView img, ConstraintLayout cl_paperselect) {
            }
        });
        View view = pop.getContentView();
        view.findViewById(R.id.cl_paper3).performClick();
        view.findViewById(R.id.cl_paper2).performClick();
        view.findViewById(R.id.save).performClick();
        // Tapping tile 3 and then tile 2 saves 2, so only the last tap counts.
        assertEquals(2, saved[0]);
    }
}
