/*
 * Lets the user pick one of six preset hearing-threshold profiles, shows which one is active,
 * saves its index and sends it to the hearing device. Each preset tap goes through checPresetMode.
 * That method ignores a repeat of the active index, stores the index under "preset_mode" and
 * redraws three groups of two presets. It then builds a frequency-to-threshold map and hands it to
 * HearingAidModelClient. The same map is reduced by calculateLevel to a level from 1 to 4, which
 * setVpToneVolume turns into a tone-volume request sent through BeeProManager.
 */
package com.selviro.kenaixin.activity;

import android.util.SparseIntArray;
import android.view.View;

import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelClient;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.vp.SetVpToneVolumeLevelReq;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.databinding.ActivityPresetModeBinding;
import com.selviro.kenaixin.util.SharePreferencesUtil;

public class PresetModeActivity extends BaseActivity<BasePresenterI, ActivityPresetModeBinding> implements View.OnClickListener {

    /**
     * Frequencies in Hz that are paired by index with a preset array, so 125 takes preset[0] and
     * 8000 takes preset[6]. Every preset array passed in must hold at least as many entries as
     * this one, or the fill loop in checPresetMode goes out of bounds.
     */
    private int[] date = new int[]{125, 250, 500, 1000, 2000, 4000, 8000};
    /**
     * Rebuilt from scratch for each non-null preset and used for both threshold arguments and both
     * level calculations.
     */
    private SparseIntArray earHearingThreshold = null;
    /**
     * - 轻度等级1:取值[30dB,35dB,40dB,35dB,45dB,55dB,70dB]
     * - 轻度等级2:取值[40dB,45dB,50dB,45dB,50dB,55dB,70dB]
     * - 中度等级1:取值[30dB,40dB,45dB,55dB,60dB,65dB,75dB]
     * - 中度等级2:取值[50dB,55dB,60dB,65dB,60dB,65dB,80dB]
     * - 重度等级1:取值[40dB,50dB,55dB,60dB,75dB,80dB,90dB]
     * - 重度等级2:取值[50dB,60dB,65dB,70dB,65dB,70dB,75dB]
     */
    public static final int[] preset_mode1 = new int[]{30, 35, 40, 35, 45, 55, 70};
    public static final int[] preset_mode2 = new int[]{40, 45, 50, 45, 50, 55, 70};
    public static final int[] preset_mode3 = new int[]{30, 40, 45, 55, 60, 65, 75};
    public static final int[] preset_mode4 = new int[]{50, 55, 60, 65, 60, 65, 80};
    public static final int[] preset_mode5 = new int[]{40, 50, 55, 60, 75, 80, 90};
    public static final int[] preset_mode6 = new int[]{50, 60, 65, 70, 65, 70, 75};

    /**
     * -1 means no preset has been applied yet. Because valid indices are 0 to 5, -1 never matches,
     * so the first tap on any row always goes through.
     */
    private int currentMode = -1;

    @Override
    public ActivityPresetModeBinding getViewBinding() {
        return ActivityPresetModeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        // Restoring passes a null preset, so only the highlight is redrawn and nothing is sent to
        // the device. currentMode is cleared after it, so tapping the saved preset sends it.
        int anInt = new SharePreferencesUtil().getInt(this, "preset_mode", -1);

        if (anInt != -1) {
            checPresetMode(anInt,null);
            currentMode = -1;
        }
        mViewBinding.back.setOnClickListener(this);
        mViewBinding.llModerateMode1.setOnClickListener(this);
        mViewBinding.llModerateMode2.setOnClickListener(this);
        mViewBinding.llModsevereMode1.setOnClickListener(this);
        mViewBinding.llModsevereMode2.setOnClickListener(this);
        mViewBinding.llSevereMode1.setOnClickListener(this);
        mViewBinding.llSevereMode2.setOnClickListener(this);
        mViewBinding.ivPresetHint.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Rows map to indices 0 to 5, paired with preset_mode1 to preset_mode6 in order; that same
        // index is what gets saved and restored.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_moderate_mode_1:
                checPresetMode(0,preset_mode1);

                break;
            case R.id.ll_moderate_mode_2:
                checPresetMode(1,preset_mode2);
                break;
            case R.id.ll_modsevere_mode_1:
                checPresetMode(2,preset_mode3);

                break;
            case R.id.ll_modsevere_mode_2:
                checPresetMode(3,preset_mode4);
                break;
            case R.id.ll_severe_mode_1:
                checPresetMode(4,preset_mode5);
                break;
            case R.id.ll_severe_mode_2:
                checPresetMode(5,preset_mode6);
                break;
            case R.id.iv_preset_hint:
                // Flips the hint icon's selected state and uses the new state to show or hide the
                // second hint text, so each tap toggles it.
                mViewBinding.ivPresetHint.setSelected(!mViewBinding.ivPresetHint.isSelected());
                mViewBinding.tvPresetHint2.setVisibility(mViewBinding.ivPresetHint.isSelected() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showDataError(String error) {

    }

    private void checPresetMode(int mode,int[] preset_mode) {
        // Dedups repeated taps on the active row. The return comes before the save and the redraw,
        // so nothing is resent to the device.
        if (mode == currentMode) {
            return;
        }
        currentMode = mode;
        // The save happens before the null check, so the restore path writes the same value back
        // again.
        new SharePreferencesUtil().putInt(this, "preset_mode", mode);
        // Indices are grouped in pairs: 0–1, 2–3 and 4–5. A group's header, title and hint turn
        // highlighted when either member is active, while each row's text and apply icon follow
        // its exact index. For mode 3, group two's header turns blue, tvModsevereMode2 turns blue
        // and ivModsevereApply2 is selected, while every other view is reset. A saved value
        // outside 0 to 5 leaves nothing highlighted.
        mViewBinding.tvMode1Db.setBackgroundResource(mode == 0 || mode == 1 ? R.drawable.shape_radius_5_2aace6 : R.drawable.shape_radius_5_1e1e1e);
        mViewBinding.tvMode1.setTextColor(mode == 0 || mode == 1 ? getColor(R.color.color_2AACE6) : getColor(R.color.black));
        mViewBinding.tvMode1Hint.setTextColor(mode == 0 || mode == 1 ? getColor(R.color.color_2AACE6) : getColor(R.color.black));
        mViewBinding.tvModerateMode1.setTextColor(mode == 0 ? getColor(R.color.color_2AACE6) : getColor(R.color.color_aaaaaa));
        mViewBinding.ivModerateApply1.setSelected(mode == 0);
        mViewBinding.tvModerateMode2.setTextColor(mode == 1 ? getColor(R.color.color_2AACE6) : getColor(R.color.color_aaaaaa));
        mViewBinding.ivModerateApply2.setSelected(mode == 1);
        mViewBinding.tvMode2Db.setBackgroundResource(mode == 2 || mode == 3 ? R.drawable.shape_radius_5_2aace6 : R.drawable.shape_radius_5_1e1e1e);
        mViewBinding.tvMode2.setTextColor(mode == 2 || mode == 3 ? getColor(R.color.color_2AACE6) : getColor(R.color.black));
        mViewBinding.tvMode2Hint.setTextColor(mode == 2 || mode == 3 ? getColor(R.color.color_2AACE6) : getColor(R.color.black));
        mViewBinding.tvModsevereMode1.setTextColor(mode == 2 ? getColor(R.color.color_2AACE6) : getColor(R.color.color_aaaaaa));
        mViewBinding.ivModsevereApply1.setSelected(mode == 2);
        mViewBinding.tvModsevereMode2.setTextColor(mode == 3 ? getColor(R.color.color_2AACE6) : getColor(R.color.color_aaaaaa));
        mViewBinding.ivModsevereApply2.setSelected(mode == 3);
        mViewBinding.tvMode3Db.setBackgroundResource(mode == 4 || mode == 5 ? R.drawable.shape_radius_5_2aace6 : R.drawable.shape_radius_5_1e1e1e);
        mViewBinding.tvMode3.setTextColor(mode == 4 || mode == 5 ? getColor(R.color.color_2AACE6) : getColor(R.color.black));
        mViewBinding.tvMode3Hint.setTextColor(mode == 4 || mode == 5 ? getColor(R.color.color_2AACE6) : getColor(R.color.black));
        mViewBinding.tvSevereMode1.setTextColor(mode == 4 ? getColor(R.color.color_2AACE6) : getColor(R.color.color_aaaaaa));
        mViewBinding.ivSevereApply1.setSelected(mode == 4);
        mViewBinding.tvSevereMode2.setTextColor(mode == 5 ? getColor(R.color.color_2AACE6) : getColor(R.color.color_aaaaaa));
        mViewBinding.ivSevereApply2.setSelected(mode == 5);
        // A null preset is the restore path from initData; it stops after the redraw, so no device
        // call is made.
        if (null == preset_mode) {
            return;
        }
        earHearingThreshold = new SparseIntArray();
        for (int i = 0; i < date.length; i++) {
            earHearingThreshold.put(date[i],preset_mode[i]);
        }
        // The same map is passed as both threshold arguments, so both sides get identical
        // thresholds.
        HearingAidModelClient.getInstance().applyHearingCompensationParam(
                        earHearingThreshold, earHearingThreshold, -15.0);

        // Both calls read the same map, so the left and right levels are always equal.
        int leftModalIndex = calculateLevel(earHearingThreshold);
        int rightModalIndex = calculateLevel(earHearingThreshold);

        setVpToneVolume(leftModalIndex, rightModalIndex);
    }

    /**
     * Averages the thresholds at 500, 1000, 2000 and 4000 Hz using integer division, then buckets
     * the result: below 26 gives 1, 26–40 gives 2, 41–60 gives 3, and anything higher gives 4. For
     * preset_mode1, (40+35+45+55)/4 = 43, which gives 3. For preset_mode4, (60+65+60+65)/4 = 62,
     * which gives 4. A null map returns 0, and a missing key reads as 0.
     */
    private int calculateLevel(SparseIntArray earHearingThresholdList) {
        if (null == earHearingThresholdList) {
            return 0;
        }
        int hearingTotalValue = earHearingThresholdList.get(500) + earHearingThresholdList.get(1000) + earHearingThresholdList.get(2000) + earHearingThresholdList.get(4000);
        int average = hearingTotalValue / 4;
        int modelLevel = 0;
        if (average < 26) {
            modelLevel = 1;
        } else if (average < 41) {
            modelLevel = 2;
        } else if (average < 61) {
            modelLevel = 3;
        } else {
            modelLevel = 4;
        }
        return modelLevel;
    }


    /**
     * Maps levels 1 and 2 to 8, level 3 to 11 and level 4 to 14. Any other value, including the 0
     * that calculateLevel returns for null, keeps the default of 8. For example, preset_mode1
     * gives level 3 on each side and so 11 on each channel.
     */
    private void setVpToneVolume(int leftChannelVolumeRawIndex, int rightChannelVolumeRawIndex) {
        int leftChannelVolumeLevel = 8;
        int rightChannelVolumeLevel = 8;

        if (leftChannelVolumeRawIndex == 1) {
            leftChannelVolumeLevel = 8;
        } else if (leftChannelVolumeRawIndex == 2) {
            leftChannelVolumeLevel = 8;
        } else if (leftChannelVolumeRawIndex == 3) {
            leftChannelVolumeLevel = 11;
        } else if (leftChannelVolumeRawIndex == 4) {
            leftChannelVolumeLevel = 14;
        }

        if (rightChannelVolumeRawIndex == 1) {
            rightChannelVolumeLevel = 8;
        } else if (rightChannelVolumeRawIndex == 2) {
            rightChannelVolumeLevel = 8;
        } else if (rightChannelVolumeRawIndex == 3) {
            rightChannelVolumeLevel = 11;
        } else if (rightChannelVolumeRawIndex == 4) {
            rightChannelVolumeLevel = 14;
        }

        // Each channel's volume is set separately, with RWS sync turned off in the request.
        SetVpToneVolumeLevelReq.Builder builder = new SetVpToneVolumeLevelReq.Builder()
                .rwsSyncEnabled(false)
                .leftChannelVolumeLevel(leftChannelVolumeLevel)
                .rightChannelVolumeLevel(rightChannelVolumeLevel);
        // The request is built and sent at once through the BeeProManager instance obtained for
        // this activity.
        BeeProManager.getInstance(this).sendAppReq(builder.build());
    }
}
