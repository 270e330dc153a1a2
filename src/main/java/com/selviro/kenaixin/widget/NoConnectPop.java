/*
 * A full-screen popup (390 by 845 dp, converted to pixels) built from pop_no_connect that ignores
 * touches outside itself and passes its single button tap to a listener the caller provides.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * Tells that no hearing aid is connected. Its button calls the listener, which dismisses and opens
 * the Bluetooth settings.
 */
public class NoConnectPop extends BasePopupWindow {
    private View groupView;

    public NoConnectPop(Context context) {
        super(context);
        // Inflating with a null root drops the root's own layout attributes, so the popup's size
        // comes only from the setWidth and setHeight calls below.
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_no_connect, null);
        setContentView(groupView);
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));

        groupView.findViewById(R.id.connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup never closes itself here, and the listener has to be set before a tap
                // because the call is made without a null check.
                clickConnect.clickConnect();
            }
        });
    }

    public interface ClickConnect {
        void clickConnect();
    }

    /**
     * This stays null until setOnClickConnect is called.
     */
    public ClickConnect clickConnect;

    public void setOnClickConnect(ClickConnect clickConnect) {
        this.clickConnect = clickConnect;
    }
}
