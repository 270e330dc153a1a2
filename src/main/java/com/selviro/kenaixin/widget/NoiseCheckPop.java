package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shown when the room is too loud during a hearing test. It shows the live noise level, and its
 * continue button works only while the level is 60 or below; it then closes and calls the listener.
 */
public class NoiseCheckPop extends BasePopupWindow {
    private View groupView;
    private TextView tvNoiseNum, ok;

    public NoiseCheckPop(Context context) {
        super(context);
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_noise_check, null);
        setContentView(groupView);
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));

        tvNoiseNum = groupView.findViewById(R.id.tv_noise_num);
        ok = groupView.findViewById(R.id.ok);
        // It opens on a loud reading, so continue starts off.
        setQuiet(false);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onNoisePopListener.onConutine();
            }
        });
    }

    /** Shows a noise reading; called for every reading, also while hidden. */
    public void setVolume(int level) {
        tvNoiseNum.setText(String.valueOf(level));
        setQuiet(level <= 60);
    }

    private void setQuiet(boolean quiet) {
        tvNoiseNum.setTextColor(tvNoiseNum.getContext()
                .getColor(quiet ? R.color.color_2AACE6 : R.color.color_e62a2a));
        ok.setEnabled(quiet);
        ok.setAlpha(quiet ? 1f : 0.4f);
    }

    @Override
    public void showPopupWindow() {
        // Every loud reading asks to show it; once open it stays as it is.
        if (isShowing()) return;
        super.showPopupWindow();
    }

    public interface onNoisePopListener {
        void onConutine();
    }

    public onNoisePopListener onNoisePopListener;

    public void setOnNoisePopListener(onNoisePopListener onNoisePopListener) {
        this.onNoisePopListener = onNoisePopListener;
    }
}
