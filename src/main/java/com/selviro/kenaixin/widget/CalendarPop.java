/*
 * Shows a fixed-size calendar popup with a save button and a settings row, forwarding both to a
 * ClickSaveListener. Save passes selectItem and leaves the popup open, while the settings row
 * notifies and then dismisses.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

public class CalendarPop extends BasePopupWindow {
    private View groupView;
    private Context context;
    private TextView save;
    private LinearLayout ll_setting;
    private int selectItem;

    public CalendarPop(Context context) {
        super(context);
        this.context = context;
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_calendar, null);
        setContentView(groupView);


        // Outside touches are turned off, so the popup stays until a caller or the settings row
        // dismisses it.
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390f));
        setHeight(DensityUtils.dip2px(context, 845f));


        save = groupView.findViewById(R.id.save);
        ll_setting = groupView.findViewById(R.id.ll_setting);


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setClickSaveListener must run before the popup
                // is shown.
                clickSaveListener.onClickSave(selectItem);
            }
        });


        ll_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSaveListener.onClickSetting();
                // Dismiss comes after the callback, so the listener runs while the popup is still
                // showing.
                dismiss();

            }
        });
    }

    private void resetUI() {

    }

    public interface ClickSaveListener {
        void onClickSave(int selectItem);

        void onClickSetting();
    }

    public ClickSaveListener clickSaveListener;

    public void setClickSaveListener(ClickSaveListener clickSaveListener) {
        this.clickSaveListener = clickSaveListener;
    }
}
