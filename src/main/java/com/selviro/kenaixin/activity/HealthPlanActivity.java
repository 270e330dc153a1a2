/*
 * Lets the user adjust three plan values, steps, cadence and time, on seek bars. Each bar has its
 * own listener that copies the current progress into a paired text view as it moves. Save and
 * cancel both only close the screen, and nothing stores the chosen values.
 */
package com.selviro.kenaixin.activity;

import android.view.View;
import android.widget.SeekBar;

import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.databinding.ActivityHealthPlanBinding;

public class HealthPlanActivity extends BaseActivity<BasePresenterI, ActivityHealthPlanBinding> {
    @Override
    public ActivityHealthPlanBinding getViewBinding() {
        return ActivityHealthPlanBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        mViewBinding.back.setOnClickListener(view -> finish());
        mViewBinding.sbStep.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adding "" turns the int into text; passing a bare int to setText would be read
                // as a string resource id. getProgress() returns the same value as the progress
                // argument.
                mViewBinding.tvSetps.setText(seekBar.getProgress() + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The cadence bar follows the same pattern, writing to tvCadence.
        mViewBinding.sbCadence.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mViewBinding.tvCadence.setText(seekBar.getProgress() + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The time bar follows the same pattern, writing to tvTime.
        mViewBinding.sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mViewBinding.tvTime.setText(seekBar.getProgress() + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Both buttons have identical behaviour: the activity finishes without reading the seek
        // bars.
        mViewBinding.save.setOnClickListener(view -> finish());
        mViewBinding.cancel.setOnClickListener(view -> finish());


    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void showContentView() {

    }
}
