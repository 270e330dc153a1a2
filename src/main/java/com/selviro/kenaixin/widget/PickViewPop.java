/*
 * Shows a modal popup in one of two modes chosen by type: 0 shows a gender list in a scroll view,
 * and 1 shows a scrolling picker over the given strings with a cancel button. The picker's current
 * string is kept in selectText by its select listener. The save button hands one result string to
 * the PickViewListener, which must be set before save is tapped; save itself does not dismiss the
 * popup.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;
import com.selviro.kenaixin.util.LogUtil;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PickViewPop extends BasePopupWindow {
    private View groupView;
    private TextView title;
    private PickView pickView;
    private ScrollView gender;
    private TextView male, save, cancel;
    private String selectText;//选择的数据值
    public PickViewPop(Context context, String titleName, List<String> data, int type) {
        super(context);
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_pick_view, null);
        setContentView(groupView);
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));

        //初始化布局
        title = groupView.findViewById(R.id.title);
        pickView = groupView.findViewById(R.id.pickView);
        gender = groupView.findViewById(R.id.gender);
        male = groupView.findViewById(R.id.male);
        save = groupView.findViewById(R.id.save);
        cancel = groupView.findViewById(R.id.cancel);

        //赋值
        title.setText(titleName);
        gender.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        pickView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        cancel.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        if (type == 1) {
            pickView.setData(data);
            // Starts on the middle entry, rounding up for even sizes: 5 entries select index 2,
            // and 4 entries also select index 2. An empty list makes data.get throw here.
            pickView.setSelected(data.size() / 2);
            selectText = data.get(data.size() / 2);
        }
        // The listener is attached after setSelected, which reports nothing: the entry shown
        // first is taken above.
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
                // In gender mode the answer comes from the layout. If the male row is not fully on
                // screen, as when the scroll view has moved it partly out of view, female is sent;
                // otherwise male is sent.
                pickViewListener.onPickView(type == 0 ? (isCover(male) ? context.getString(R.string.female) : context.getString(R.string.male)) : selectText);
            }
        });

        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setPickViewListener(PickViewListener pickViewListener) {
        this.pickViewListener = pickViewListener;
    }

    public PickViewListener pickViewListener;

    public interface PickViewListener {
        void onPickView(String result);
    }

    //判断是否被遮挡的方法
    protected boolean isCover(View view) {
        // Returns false only when the view has a visible global rectangle at least as wide and as
        // tall as its measured size. For example, a 300 by 100 view clipped to 300 by 40 returns
        // true.
        Rect rect = new Rect();
        boolean isVisible = view.getGlobalVisibleRect(rect);
        LogUtil.e("---遮盖 ", isVisible + "");
        if (isVisible && rect.width() >= view
                .getMeasuredWidth() && rect.height() >= view.getMeasuredHeight()) {
            LogUtil.e("---遮盖 ", !isVisible + "");
            return !isVisible;
        }
        return true;
    }
}
