/*
 * Shows a fixed-size confirmation popup whose message and two button labels come from setInfo. The
 * confirm button calls the LogoutListener if one is set and leaves the popup open. The other
 * button only dismisses it.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

public class LogoutPop extends BasePopupWindow {

    private View groupView;
    private TextView content;
    private TextView confirm;
    private TextView remove;

    /**
     * Stays null until setLogoutListener runs; until then, confirm taps do nothing.
     */
    public LogoutListener logoutListener;
    public interface LogoutListener{
        void onLogout();
    }
    public LogoutPop(Context context) {
        super(context);
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_logout, null);
        setContentView(groupView);
        // Taps outside don't close it, so the user has to pick one of the two buttons.
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));
        content = groupView.findViewById(R.id.content);
        confirm = groupView.findViewById(R.id.confirm);
        remove = groupView.findViewById(R.id.remove);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no dismiss here, so the listener must close the popup itself if it
                // should go away.
                if (logoutListener != null) {
                    logoutListener.onLogout();
                }
            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * The arguments are, in order, the message text, the confirm label and the dismiss label. They
     * overwrite whatever text the layout set.
     */
    public void setInfo(String string, String string1, String string2) {
        content.setText(string);
        confirm.setText(string1);
        remove.setText(string2);
    }
    public void setLogoutListener(LogoutListener logoutListener){
        this.logoutListener=logoutListener;
    }
}
