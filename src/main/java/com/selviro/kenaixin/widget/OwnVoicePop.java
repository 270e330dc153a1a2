/*
 * A full-screen popup from pop_ownvoice that blocks touches outside itself and offers two buttons.
 * OK hands the decision to the caller's listener and does not close the popup, while cancel closes
 * it with no callback.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * Introduces own-voice training (find a quiet place first). OK calls the listener, which
 * dismisses and starts the noise check; cancel just closes.
 */
public class OwnVoicePop extends BasePopupWindow {
    private View groupView;

    public OwnVoicePop(Context context) {
        super(context);
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_ownvoice, null);
        setContentView(groupView);
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));

        groupView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing on OK is the listener's job. The listener has to be set before the popup
                // is shown, because the tap calls it without a null check.
                clickOkListener.onClickOk();
            }
        });
        groupView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel needs no listener and is the only button that dismisses from inside this
                // class.
                dismiss();
            }
        });
    }

    public interface ClickOkListener {
        void onClickOk();
    }

    /**
     * This is null until setClickOkListener runs, and a later call replaces the earlier listener.
     */
    public ClickOkListener clickOkListener;

    public void setClickOkListener(ClickOkListener clickOkListener) {
        this.clickOkListener = clickOkListener;
    }
}
