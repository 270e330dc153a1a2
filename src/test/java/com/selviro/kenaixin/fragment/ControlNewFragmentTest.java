/*
 * Drives the Ocean control page from its demo entry. The adaptive switch decides whether the scene
 * row opens a chooser; the chooser's save names the scene, and its settings page edits the
 * equaliser. The sync popup decides whether the two grid volume sliders move together. Setup
 * forces the static sync flag off and teardown clears the static demo flag.
 */
package com.selviro.kenaixin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.selviro.kenaixin.AppHost;
import com.selviro.kenaixin.activity.MainNewActivity;
import com.selviro.kenaixin.activity.SceneModeSettingNewActivity;
import com.selviro.kenaixin.base.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Ocean control page, reached through the splash screen's demo mode. */
@RunWith(RobolectricTestRunner.class)
public class ControlNewFragmentTest {
    private final AppHost host = new AppHost();

    @Before
    public void oceanDemo() {
        // SYNVHRONIZ_STATE is static and may be left set by an earlier test. It is forced off
        // because the volume test expects a left drag to leave the right at 0.
        Constant.SYNVHRONIZ_STATE = false;
        host.toOceanHome(true);
        assertEquals(MainNewActivity.class, host.top().getClass());
    }

    @After
    public void close() {
        Constant.IS_DEMO = false;
        host.close();
    }

    @Test
    public void sceneModeFollowsTheAdaptiveSwitchAndOpensItsSettings() {
        ((CompoundButton) host.find("sb_adaptive")).setChecked(true);
        host.tap("cl_adaptive_mode");
        // With adaptive on, tapping the scene row opens no window.
        assertEquals(1, host.windows().size());
        ((CompoundButton) host.find("sb_adaptive")).setChecked(false);
        host.tap("cl_adaptive_mode");
        host.tap("cl_restaurant");
        assertTrue(((CompoundButton) host.find("rd3")).isChecked());
        host.tap("save");
        assertEquals("Restaurant", host.text("tv_mode"));
        assertTrue(host.find("img_mode").isShown());

        host.tap("cl_adaptive_mode");
        host.tap("ll_setting");
        assertEquals(SceneModeSettingNewActivity.class, host.top().getClass());
        host.drag("sb_bass", 1f, 0.5f, 1f, 0.5f);
        assertEquals("6", host.text("tv_bass_num"));
        host.tap("iv_eq_hint");
        assertTrue(host.find("tv_eq_hint2").isShown());
        host.tap("back");
        assertEquals(MainNewActivity.class, host.top().getClass());
    }

    @Test
    public void volumeSyncMakesTheGridSlidersMoveTogether() {
        // The grid sliders are vertical and read higher toward the top: drags ending at 0, 0.8 and
        // 0.5 of the height give 10, 2 and 5.
        host.drag("gsb_left", 0.5f, 0.5f, 0.5f, 0f);
        assertEquals("10", host.text("tv_volum_left"));
        assertEquals("0", host.text("tv_volum_right"));
        host.tap("img_sync");
        host.tap("cl_sync");
        host.tap("save");
        assertTrue(Constant.SYNVHRONIZ_STATE);
        // With sync on, the right drag sets both sides to 2; after desync, a left drag to 5 leaves
        // the right at 2.
        host.drag("gsb_right", 0.5f, 0.5f, 0.5f, 0.8f);
        assertEquals("2", host.text("tv_volum_right"));
        assertEquals("2", host.text("tv_volum_left"));
        host.tap("img_sync");
        host.tap("cl_desync");
        host.tap("save");
        assertFalse(Constant.SYNVHRONIZ_STATE);
        host.drag("gsb_left", 0.5f, 0.5f, 0.5f, 0.5f);
        assertEquals("5", host.text("tv_volum_left"));
        assertEquals("2", host.text("tv_volum_right"));
    }
}
