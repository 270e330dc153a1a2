/*
 * Runs a settings screen whose controls only update labels and styles; nothing here is stored or
 * sent. Three centre-origin sliders show their progress shifted by 6 and two plain sliders show
 * raw progress. An icon toggles a hint text, and two text buttons act as a pair: resetUI clears
 * both before the tapped one is filled.
 */
package com.selviro.kenaixin.activity;

import android.view.View;
import android.widget.SeekBar;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.custonview.CenterSeekBar;
import com.selviro.kenaixin.databinding.ActivityControlSettingBinding;

public class SceneModeSettingNewActivity extends BaseActivity<BasePresenterI, ActivityControlSettingBinding> {


    @Override
    public ActivityControlSettingBinding getViewBinding() {
        return ActivityControlSettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showDataError(String message) {

    }

    @Override
    public void showContentView() {

    }

    @Override
    protected void initData() {
        mViewBinding.back.setOnClickListener(v -> {
            finish();
        });
        mViewBinding.ivEqHint.setOnClickListener(v -> {
            // The icon's selected state doubles as the hint's visibility flag, so each tap flips
            // both.
            mViewBinding.ivEqHint.setSelected(!mViewBinding.ivEqHint.isSelected());
            mViewBinding.tvEqHint2.setVisibility(mViewBinding.ivEqHint.isSelected() ? View.VISIBLE : View.GONE);
        });

        mViewBinding.sbBass.setOnSeekBarChangeListener(new CenterSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CenterSeekBar centerSeekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Labels show progress minus 6, so progress 0 reads -6, 6 reads 0 and 12 reads
                    // 6. Only user drags update them, so progress set in code leaves the label as
                    // it was.
                    mViewBinding.tvBassNum.setText(centerSeekBar.getProgress() - 6 + "");
                }
            }
        });

        mViewBinding.sbMid.setOnSeekBarChangeListener(new CenterSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CenterSeekBar centerSeekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mViewBinding.tvMidNum.setText(centerSeekBar.getProgress() - 6 + "");
                }
            }
        });

        mViewBinding.sbTre.setOnSeekBarChangeListener(new CenterSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CenterSeekBar centerSeekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mViewBinding.tvTreNum.setText(centerSeekBar.getProgress() - 6 + "");
                }
            }
        });

        // resetUI first returns both buttons to the outline style, so only the tapped one ends up
        // filled with white text.
        mViewBinding.tvLeft.setOnClickListener(v -> {

            resetUI();
            mViewBinding.tvLeft.setBackground(getDrawable(R.drawable.shape_radius_36_2aace6));
            mViewBinding.tvLeft.setTextColor(getColor(R.color.white));

        });


        mViewBinding.tvRight.setOnClickListener(v -> {
            resetUI();
            mViewBinding.tvRight.setBackground(getDrawable(R.drawable.shape_radius_36_2aace6));
            mViewBinding.tvRight.setTextColor(getColor(R.color.white));
        });

        mViewBinding.sbNoise.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Unlike the centre sliders, these labels show raw progress and also follow
                // progress changes made in code.
                mViewBinding.tvNoiseNum.setText(seekBar.getProgress() + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mViewBinding.sbVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mViewBinding.tvVoiceNum.setText(seekBar.getProgress() + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Outline background and accent text colour form the unselected look shared by both buttons.
     */
    private void resetUI() {
        mViewBinding.tvRight.setBackground(getDrawable(R.drawable.shape_radius_36_stoke_2aace6));
        mViewBinding.tvLeft.setBackground(getDrawable(R.drawable.shape_radius_36_stoke_2aace6));
        mViewBinding.tvRight.setTextColor(getColor(R.color.color_2AACE6));
        mViewBinding.tvLeft.setTextColor(getColor(R.color.color_2AACE6));

    }
}
