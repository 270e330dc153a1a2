/*
 * Lets the user type one line of text under a settable title and passes it to EditNikeNameListener
 * when save is tapped. The popup does not close itself, so the caller must dismiss it after a
 * save.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

public class EditNikenamePop extends BasePopupWindow {
    private View groupView;
    private TextView title;
    private EditText editText;
    private TextView save;
    public EditNikeNameListener editNikeNameListener;

    public interface EditNikeNameListener {
        void onEditNikeName(String s);
    }

    public EditNikenamePop(Context context) {
        super(context);
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_nikename, null);
        setContentView(groupView);
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));
        setKeyboardAdaptionMode(1048576);
        title = groupView.findViewById(R.id.title);
        editText = groupView.findViewById(R.id.edit);
        save = groupView.findViewById(R.id.save);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editNikeNameListener != null) {
                    // Empty input is ignored, so the listener gets a non-empty string. Text made
                    // only of spaces still passes, because TextUtils.isEmpty checks length alone.
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        editNikeNameListener.onEditNikeName(editText.getText().toString());
                    }
                }
            }
        });
    }

    public void setHint(String hint) {
        // Puts the value into the field as real text, not as a hint, so saving without editing
        // returns it unchanged.
        editText.setText(hint);
    }

    public void setTitle(String titleStr) {
        title.setText(titleStr);
    }

    public void setEditNikeNameListener(EditNikeNameListener editNikeNameListener) {
        this.editNikeNameListener = editNikeNameListener;
    }
}
