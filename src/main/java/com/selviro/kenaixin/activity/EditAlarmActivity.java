/*
 * Alarm editor built from three wheel pickers for AM/PM, hour and minute, plus seven weekday
 * toggles and a switch. initData fills the picker lists, ties each weekday row to its radio button
 * and wires save and cancel. Saving reads each wheel's current position back into the same list
 * that fed it, then joins the chosen time and days into one text. That text is only shown as a
 * toast; nothing is stored.
 */
package com.selviro.kenaixin.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.databinding.ActivityEditAlarmBinding;
import com.selviro.kenaixin.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:编辑闹钟
 */
public class EditAlarmActivity extends BaseActivity<BasePresenterI, ActivityEditAlarmBinding> {
    /**
     * These lists are both the picker data and the lookup used on save, so their order must match
     * the wheels' positions.
     */
    private List<String> type_list = new ArrayList<>();
    private List<String> hour_list = new ArrayList<>();
    private List<String> minute_list = new ArrayList<>();
    @Override
    public ActivityEditAlarmBinding getViewBinding() {
        return ActivityEditAlarmBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showContentView() {

    }

    @Override
    protected void initData() {
        type_list.add("AM");
        type_list.add("PM");
        // Hours run from 00 to 12, thirteen entries, each padded to two digits.
        for (int i = 0;i<=12;i++){
            String hour = (i < 10) ? "0" + i : (i + "");
            hour_list.add(hour);
        }
        // Minutes run from 00 through 59; a value below ten gets a leading zero, so 5 becomes 05.
        for (int j = 0;j<=59;j++){
            String minute = (j < 10) ? "0" + j : (j + "");
            minute_list.add(minute);
        }

        mViewBinding.back.setOnClickListener((view)->finish());

        mViewBinding.wheelpickerType.setData(type_list);

        mViewBinding.wheelpickerHour.setData(hour_list);
        mViewBinding.wheelpickerMinute.setData(minute_list);

        // Tapping a day row flips its radio button, so each day works as an on/off toggle; rd1 to
        // rd7 map Monday to Sunday.
        mViewBinding.clMonday.setOnClickListener((view -> {
            mViewBinding.rd1.setChecked(!mViewBinding.rd1.isChecked());
        }));
        mViewBinding.clTuesday.setOnClickListener((view -> {
            mViewBinding.rd2.setChecked(!mViewBinding.rd2.isChecked());
        }));
        mViewBinding.clWednesday.setOnClickListener((view -> {
            mViewBinding.rd3.setChecked(!mViewBinding.rd3.isChecked());
        }));
        mViewBinding.clThursday.setOnClickListener((view -> {
            mViewBinding.rd4.setChecked(!mViewBinding.rd4.isChecked());
        }));
        mViewBinding.clFriday.setOnClickListener((view -> {
            mViewBinding.rd5.setChecked(!mViewBinding.rd5.isChecked());
        }));
        mViewBinding.clSaturday.setOnClickListener((view -> {
            mViewBinding.rd6.setChecked(!mViewBinding.rd6.isChecked());
        }));
        mViewBinding.clSunday.setOnClickListener((view -> {
            mViewBinding.rd7.setChecked(!mViewBinding.rd7.isChecked());
        }));

        mViewBinding.sbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               // Turning the switch on shows the detail items on a rounded white card. Turning it
               // off hides them and makes the card transparent.
               if(isChecked){
                   mViewBinding.clItems.setVisibility(View.VISIBLE);
                   mViewBinding.clBg.setBackground(getDrawable(R.drawable.shape_radius_22_white));
               }else {
                   mViewBinding.clItems.setVisibility(View.GONE);
                   mViewBinding.clBg.setBackgroundColor(getColor(R.color.transparent));
               }
            }
        });

        mViewBinding.save.setOnClickListener((view)->{
            // There is no separator between the period and the hour. Positions 1, 7 and 5 give PM,
            // 07 and 05, so the text after the prefix reads PM07:05.
            String content= "已选中："+type_list.get(mViewBinding.wheelpickerType.getCurrentItemPosition())+
                    hour_list.get(mViewBinding.wheelpickerHour.getCurrentItemPosition())+":"+minute_list.get(mViewBinding.wheelpickerMinute.getCurrentItemPosition());
                    // Days are appended in fixed Monday-to-Sunday order, each after a space,
                    // whatever order they were tapped in.
                    if(mViewBinding.rd1.isChecked()){
                        content=content+" 周一";
                    }if(mViewBinding.rd2.isChecked()){
                        content=content+" 周二";
                    }
            if(mViewBinding.rd3.isChecked()){
                content=content+" 周三";
            }
            if(mViewBinding.rd4.isChecked()){
                content=content+" 周四";
            }
            if(mViewBinding.rd5.isChecked()){
                content=content+" 周五";
            }
            if(mViewBinding.rd6.isChecked()){
                content=content+" 周六";
            }
            if(mViewBinding.rd7.isChecked()){
                content=content+" 周日";
            }

            ToastUtil.showShort(content);
        });
        mViewBinding.cancel.setOnClickListener((View view)->{
            finish();
        });


    }

    @Override
    public void showDataError(String message) {

    }
}
