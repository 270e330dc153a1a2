/*
 * Shows a modal popup with a picker over the given strings and two buttons that each send one
 * string to PickViewListener. Save sends the last string the picker reported, and remove sends
 * "--". Neither button dismisses the popup, and the listener must be set before either is tapped.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectDBPop extends BasePopupWindow {
    private View groupView;
    private TextView title;
    private PickView pickView;
    private TextView save, remove;
    /**
     * Sent by save if the picker never reports a selection: the middle entry, where the picker
     * starts.
     */
    private String selectText = "50";//选择的数据值

    public SelectDBPop(Context context, List<String> data) {
        super(context);
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_select_db, null);
        setContentView(groupView);
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));

        //初始化布局
        title = groupView.findViewById(R.id.title);
        pickView = groupView.findViewById(R.id.pickView);
        save = groupView.findViewById(R.id.save);
        remove = groupView.findViewById(R.id.remove);
        // Only the data is set here and no position is chosen, so selectText keeps its initial
        // value until the picker calls onSelect.
        pickView.setData(data);

        //选择
        pickView.setOnSelectListener(new PickView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectText = text;
            }
        });

        //保存
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickViewListener.onPickView(selectText);
            }
        });

        //不设置
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the fixed "--" in place of a picked value, and leaves the picker's current
                // choice in selectText as it is.
                pickViewListener.onPickView("--");
            }
        });
    }

    public void setTitle(String titleName) {
        // Appends the fixed suffix " dB height", so passing "Left" shows "Left dB height".
        title.setText(titleName + " dB height");
    }

    public void setPickViewListener(PickViewListener pickViewListener) {
        this.pickViewListener = pickViewListener;
    }

    public PickViewListener pickViewListener;

    public interface PickViewListener {
        void onPickView(String result);
    }
}
