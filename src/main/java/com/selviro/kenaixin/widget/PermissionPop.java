/*
 * Builds a full-screen permission explainer from pop_permission that blocks touches outside
 * itself. It fills the image, title and text once, in the constructor, from the type it is given.
 * Agree hands control to the caller's listener, and disagree dismisses the popup directly.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * Explains a permission before the system prompt. type 1 is photos/storage, 2 the microphone and
 * 3 Bluetooth/location; it picks entry type of the permission_title and permission_content arrays
 * (entry 0 is the generic text) and the image permission_img&lt;type&gt;. Agree goes to the
 * listener, which dismisses; disagree just closes.
 */
public class PermissionPop extends BasePopupWindow {
    /**
     * The images are indexed by type - 1 while both string arrays are indexed by type, so only
     * types 1 to 3 work. A type of 0 or 4 goes past this three-entry array and throws.
     */
    private static final int[] IMAGES = {R.mipmap.permission_img1, R.mipmap.permission_img2,
            R.mipmap.permission_img3};
    private View groupView;

    public PermissionPop(Context context, int type) {
        super(context);
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_permission, null);
        setContentView(groupView);
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));

        ImageView img = groupView.findViewById(R.id.permission_img);
        TextView title = groupView.findViewById(R.id.permission_title);
        TextView content = groupView.findViewById(R.id.permission_content);
        // For type 2 this takes IMAGES[1], permission_img2, and entry 2 of each string array
        // below.
        img.setImageResource(IMAGES[type - 1]);
        // The arrays are read afresh from resources on each construction, so the texts follow the
        // current locale.
        title.setText(context.getResources().getStringArray(R.array.permission_title)[type]);
        content.setText(context.getResources().getStringArray(R.array.permission_content)[type]);

        groupView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener has to be set before agree is tapped, since it is called without a
                // null check, and the popup stays open unless the listener closes it.
                clickAgreeListener.onClickAgree();
            }
        });
        groupView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface ClickAgreeListener {
        void onClickAgree();
    }

    public ClickAgreeListener clickAgreeListener;

    public void setClickAgreeListener(ClickAgreeListener clickAgreeListener) {
        this.clickAgreeListener = clickAgreeListener;
    }
}
