package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * Notice with a title, a text and one OK button. Without setInfo it shows the layout's default
 * text (the prompt before a hearing test). OK only calls the listener, which dismisses.
 */
public class NicknamesPop extends BasePopupWindow {
    private View groupView;
    private TextView title, content;
    public PopOKListener popOKListener;

    public NicknamesPop(Context context) {
        super(context);
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_nikenames, null);
        setContentView(groupView);
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));

        title = groupView.findViewById(R.id.title);
        content = groupView.findViewById(R.id.content);
        groupView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popOKListener.ok();
            }
        });
    }

    public void setInfo(String t, String c) {
        title.setText(t);
        content.setText(c);
    }

    public void setPopOKListener(PopOKListener popOKListener) {
        this.popOKListener = popOKListener;
    }

    public interface PopOKListener {
        void ok();
    }
}
