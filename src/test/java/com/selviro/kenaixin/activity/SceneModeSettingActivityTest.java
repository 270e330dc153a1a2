/*
 * Exercises the scene settings screen against the fake device of OnDeviceTest, reading results
 * back from the device's current program, which config parses. Each test goes home, opens the
 * screen, changes a control and checks both the widget and the stored config. EQ slider positions
 * map to band values as 50 + (position - 3) * 5: position 5 gives 60, shown as 2dB, and position 1
 * gives 40, shown as -2dB. Each ear holds eight bands in order: two bass, three midrange, three
 * treble.
 */
package com.selviro.kenaixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Checkable;
import android.widget.SeekBar;

import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramConfigInfo;
import com.realsil.sdk.bbpro.BeeProManager;
import com.selviro.kenaixin.OnDeviceTest;
import com.selviro.kenaixin.util.SharePreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Tuning a scene: EQ bands, noise reduction, voice enhancement, directivity, the EQ switch. */
@RunWith(RobolectricTestRunner.class)
public class SceneModeSettingActivityTest extends OnDeviceTest {

    /** What the device keeps for its current program. */
    ProgramConfigInfo config() {
        // The tool data is parsed afresh on every call, so each assertion sees what the device
        // holds at that moment.
        return ProgramConfigInfo.parsingConfigInfo(device.programs[device.currentProgram].toolData);
    }

    int[] eq(int ear) {
        // Ear 0 reads the left parameters and any other value reads the right; edits made after
        // tapping eq_left show up in eq(0).
        return ear == 0 ? config().getLeftParam() : config().getRightParam();
    }

    void open() {
        host.tap("setting");
        host.waitMs(300);
    }

    boolean checked(String id) {
        return ((Checkable) host.find(id)).isChecked();
    }

    @Test
    public void effectsAreWrittenAndReadBackWhenTheScreenOpens() {
        home();
        open();
        // Clearing earlier operations lets operated see only the writes made by the steps that
        // follow.
        clearOperations();
        toggle("resuction_sb");
        assertTrue(config().getNrEffect().isOn());
        assertTrue(operated("noise"));
        slide("resuction_msb", 2);
        assertEquals(2, config().getNrEffect().getLevel());
        toggle("enhancement_sb");
        slide("enhancement_msb", 1);
        assertTrue(config().getOvp().isOn());
        assertEquals(1, config().getOvp().getLevel());
        assertTrue(operated("voice"));
        toggle("orientations_sb");
        assertTrue(config().getBfEffect().isOn());
        assertTrue(operated("orientations"));

        // Leaving and reopening the screen shows that the widgets are filled from the device
        // rather than kept from the earlier visit.
        host.back();
        open();
        assertTrue(checked("resuction_sb"));
        assertEquals(2, ((SeekBar) host.find("resuction_msb")).getProgress());
        assertTrue(checked("enhancement_sb"));
        assertEquals(1, ((SeekBar) host.find("enhancement_msb")).getProgress());
        assertTrue(checked("orientations_sb"));
    }

    @Test
    public void aTabSwitchesTheProgramAndTheButtonOnTheBudsMovesTheSelection() {
        home();
        open();
        host.tap("eq_mode2");
        host.waitMs(800);
        assertEquals(1, device.currentProgram);
        // The program switch arrives as an event reported by the device, as a button press on the
        // buds would, and the screen's tab selection follows it to the third tab.
        BeeProManager.getInstance(RuntimeEnvironment.getApplication()).reportEvent(device.switchProgram(2));
        host.waitMs(800);
        assertTrue(host.find("eq_mode3").isSelected());
        assertFalse(host.find("eq_mode1").isSelected());
    }

    @Test
    public void eqBandsGoToBothEarsOrOneAndTheSwitchCachesAndRestores() {
        home();
        open();
        drag("bass_seekbar", 5);
        assertEquals("2dB", host.text("bass_tv"));
        assertEquals(60, eq(0)[0]);
        assertEquals(60, eq(1)[1]);
        assertTrue(operated("eq"));

        host.back();
        // Confirming this option turns volume sync off, so the next edit reaches only the chosen
        // ear, as the two arrays below show.
        host.tap("synchronize_type2_iv");
        host.tap("ok");
        open();
        host.tap("eq_left");
        drag("treble_seekbar", 1);
        assertEquals("[60, 60, 50, 50, 50, 40, 40, 40]", Arrays.toString(eq(0)));
        assertEquals("[60, 60, 50, 50, 50, 50, 50, 50]", Arrays.toString(eq(1)));

        // Switching EQ off sets the left bands to flat 50s and caches the edited values under
        // cache_eq0; switching it on again restores them along with the treble label.
        toggle("swithButton");
        assertFalse(checked("swithButton"));
        assertEquals(View.GONE, host.top().findViewById(com.selviro.kenaixin.R.id.eq_set).getVisibility());
        assertEquals("[50, 50, 50, 50, 50, 50, 50, 50]", Arrays.toString(eq(0)));
        assertTrue(new SharePreferencesUtil().getString(RuntimeEnvironment.getApplication(), "cache_eq0").contains("40,40,40"));
        toggle("swithButton");
        assertEquals("[60, 60, 50, 50, 50, 40, 40, 40]", Arrays.toString(eq(0)));
        assertEquals("[60, 60, 50, 50, 50, 50, 50, 50]", Arrays.toString(eq(1)));
        assertEquals("-2dB", host.text("treble_tv"));
    }

    @Test
    public void withVolumeSyncTheEqSwitchRestoresTheSameEqToBothEars() {
        home();
        open();
        drag("bass_seekbar", 5);
        toggle("swithButton");
        toggle("swithButton");
        // With sync on, the restore writes one EQ to both ears, so the bass edit to 60 reaches
        // each of them.
        assertEquals(Arrays.toString(eq(1)), Arrays.toString(eq(0)));
        assertEquals(60, eq(0)[0]);
    }

    @Test
    public void eqDisplayIsTheStepFromTheDefaultClampedAndOneEarIsForced() {
        // Program 0's tool data is edited before home, so the screen reads these bands; bytes 4 to
        // 11 hold the left ear and bytes 12 to 19 the right.
        byte[] tool = device.programs[0].toolData;
        tool[1] = 8;
        byte[] bands = {50, 50, 50, 50, 50, 50, 50, 50, 77, 77, 43, 43, 43, 30, 30, 30};
        System.arraycopy(bands, 0, tool, 4, 16);
        device.volumeSync = false;
        home();
        // With the left ear disconnected, the screen works on the right ear only, so the eq_left
        // tap below still edits eq(1).
        device.deviceInfo.leftConnected = false;
        BeeProManager.getInstance(RuntimeEnvironment.getApplication()).notifyDeviceInfoChanged(5);
        open();
        // 77 lies 5.4 steps above 50 and shows 3dB, 43 lies -1.4 steps and shows -1dB, and 30 lies
        // -4 steps and shows -3dB: the display uses whole steps held to -3..3.
        assertEquals("3dB", host.text("bass_tv"));
        assertEquals("-1dB", host.text("midrange_tv"));
        assertEquals("-3dB", host.text("treble_tv"));
        host.tap("eq_left");
        drag("midrange_seekbar", 4);
        assertEquals("[77, 77, 55, 55, 55, 30, 30, 30]", Arrays.toString(eq(1)));
        assertEquals("[50, 50, 50, 50, 50, 50, 50, 50]", Arrays.toString(eq(0)));
    }
}
