/*
 * Shows a confirmation popup with a title, a message, an optional image and ok and cancel buttons.
 * Callers fill it with setInfo and receive button taps through PopOKListener. Neither button
 * closes the popup and the back key is swallowed, so the listener has to call dismiss.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

public class CommonImagePop extends BasePopupWindow {
    private View groupView;
    private TextView title, content;
    private ImageView image;

    public CommonImagePop(Context context) {
        super(context);
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_common_image, null);
        setContentView(groupView);

        // Taps outside the popup do not close it either.
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390f));
        setHeight(DensityUtils.dip2px(context, 845f));

        title = groupView.findViewById(R.id.title);
        content = groupView.findViewById(R.id.content);
        image = groupView.findViewById(R.id.iv_content);


        groupView.findViewById(R.id.ok).setOnClickListener(v -> {
            // popOKListener must be set before showing, because both buttons call it without a
            // null check.
            popOKListener.ok();
        });

        groupView.findViewById(R.id.cancel).setOnClickListener(v -> {
            popOKListener.cancel();
        });
    }

    public void setInfo(String title, String message, int resId) {
        this.title.setText(title);
        this.content.setText(message);
        // A resId of 0 means no image and hides the view. A later call with an image makes the
        // view visible again.
        if (resId == 0) {
            image.setVisibility(View.GONE);
        } else {
            this.image.setImageResource(resId);
            this.image.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Leaves the image as the last three-argument call left it, whether shown or hidden.
     */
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
        // Returning true consumes the back key so it cannot close the popup. Other keys go on to
        // the base class.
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
