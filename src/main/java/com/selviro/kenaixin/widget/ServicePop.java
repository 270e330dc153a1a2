/*
 * Shows a modal popup in one of two looks, customer service (type 1) or the hearing test hint
 * (type 2, the default), with a dial image that calls onDial. Every showing whose type is not 2
 * also starts a five-second timer that dismisses the popup and then calls onCancel. Showing again
 * first cancels any pending timer, so only one runs, and both listener calls are skipped when no
 * listener is set.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

public class ServicePop extends BasePopupWindow {
    private View groupView;
    private ImageView iv_title;
    private TextView tv_hint1, tv_hint2;
    private ImageView ivDial;
    private RelativeLayout backgroundView;
    //1：客服，2：听力测试提示
    private int type = 2;
    private CountDownTimer autoDismissTimer;

    public ServicePop(Context context) {
        super(context);
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_service, null);
        setContentView(groupView);
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));

        //初始化布局
        iv_title = groupView.findViewById(R.id.iv_title);
        tv_hint1 = groupView.findViewById(R.id.tv_hint1);
        tv_hint2 = groupView.findViewById(R.id.tv_hint2);
        ivDial = groupView.findViewById(R.id.iv_dial);
        backgroundView = groupView.findViewById(R.id.background_view);

        // Alpha 128 of 255 gives a half-transparent black backdrop.
        backgroundView.setBackgroundColor(Color.argb(128, 0, 0, 0));

        // Fills the views for the default type 2; this has to follow the findViewById calls, since
        // setType writes to those views.
        setType(type);

        //拨号
        ivDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialPopListener != null) {
                    onDialPopListener.onDial();
                }
            }
        });
    }

    @Override
    public void showPopupWindow() {
        // Cancelling first keeps a second showPopupWindow call from leaving an older timer that
        // would dismiss the new showing early.
        if (autoDismissTimer != null) {
            autoDismissTimer.cancel();
            autoDismissTimer = null;
        }
        super.showPopupWindow();
        if (type == 2) return;
        // The interval equals the total, so onTick does no work and only onFinish matters, five
        // seconds after start.
        autoDismissTimer = new CountDownTimer(5000L, 5000L) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                dismiss();
                if (onDialPopListener != null) {
                    onDialPopListener.onCancel();
                }
            }
        }.start();
    }

    /** The images, texts and the auto-dismiss in showPopupWindow follow the type. */
    public void setType(int type) {
        // Only 1 picks the service images; any other value gets the test-hint look, while
        // showPopupWindow skips the timer only for exactly 2.
        this.type = type;
        iv_title.setImageResource(type == 1 ? R.mipmap.service_img : R.mipmap.listener_test_hint);
        tv_hint1.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        tv_hint2.setText(type == 1 ? "support@mail.example" : getContext().getString(R.string.listener_error_hint));
        ivDial.setImageResource(type == 1 ? R.mipmap.service_phone_img : R.mipmap.listener_test_start);
    }

    public int getType() {
        return type;
    }

    public onDialPopListener onDialPopListener;

    public void setOnDialPopListener(onDialPopListener onDialPopListener) {
        this.onDialPopListener = onDialPopListener;
    }

    public interface onDialPopListener {
        void onCancel();

        void onDial();
    }
}
