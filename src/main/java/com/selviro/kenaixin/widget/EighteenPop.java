/*
 * Asks the user to confirm or leave with two buttons in a fixed-size popup. Each button dismisses
 * the popup and then calls the matching onPopListener method. The listener is optional.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

public class EighteenPop extends BasePopupWindow {
    private View groupView;
    private TextView tvOk;
    private TextView tvExit;
    /**
     * Has the same name as its interface type. It may stay null, and then both buttons just close
     * the popup.
     */
    public onPopListener onPopListener;

    public EighteenPop(Context context) {
        super(context);
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_eighteen, null);
        setContentView(groupView);
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));

        tvOk = groupView.findViewById(R.id.tv_ok);
        tvExit = groupView.findViewById(R.id.tv_exit);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the popup closes even if the listener
                // throws.
                dismiss();
                if (onPopListener != null) {
                    onPopListener.onOk();
                }
            }
        });

        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onPopListener != null) {
                    onPopListener.onExit();
                }
            }
        });
    }

    public interface onPopListener {
        void onExit();

        void onOk();
    }

    public void setOnPopListener(EighteenPop.onPopListener onPopListener) {
        this.onPopListener = onPopListener;
    }
}
