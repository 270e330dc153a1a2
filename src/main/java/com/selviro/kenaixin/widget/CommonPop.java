/*
 * Shows a confirmation popup with a title, a message and ok and cancel buttons, the text-only form
 * of CommonImagePop. Taps go to PopOKListener without closing the popup, and the back key and
 * outside touches are blocked, so dismissing is left to the listener.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

public class CommonPop extends BasePopupWindow {
    private View groupView;
    private TextView title, content;

    public CommonPop(Context context) {
        super(context);
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_common, null);
        setContentView(groupView);

        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390f));
        setHeight(DensityUtils.dip2px(context, 845f));

        title = groupView.findViewById(R.id.title);
        content = groupView.findViewById(R.id.content);

        // popOKListener must be set before the popup is shown, since both handlers call it with no
        // null check.
        groupView.findViewById(R.id.ok).setOnClickListener(v -> {
            popOKListener.ok();
        });

        groupView.findViewById(R.id.cancel).setOnClickListener(v -> {
            popOKListener.cancel();
        });
    }

    public void setInfo(String title, String message) {
        this.title.setText(title);
        this.content.setText(message);
    }

    public PopOKListener popOKListener;

    public void setPopOKListener(PopOKListener popOKListener) {
        this.popOKListener = popOKListener;
    }

    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        // Consuming the back key keeps the popup open until the listener handles ok or cancel.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onDispatchKeyEvent(event);
    }


    public interface PopOKListener {
        void ok();

        void cancel();
    }
}
