/*
 * Presents six option rows as a single-choice list and reports the chosen index when save is
 * tapped. Each row's handler clears the selected state of all rows through resetUI, stores its
 * index in selectItem and marks itself selected, so after any tap at most one row is selected.
 * Save passes selectItem to the ClickSaveListener and then closes the popup.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

public class AudioSettingsPop extends BasePopupWindow {
    private View groupView;
    private Context context;
    private TextView save;
    private LinearLayout ll_a1, ll_a2, ll_a3, ll_a4, ll_a5, ll_a6;
    /**
     * Index of the last tapped row, from 0 for ll_a1 through 5 for ll_a6. It stays 0 if save is
     * tapped before any row.
     */
    private int selectItem = 0;

    public AudioSettingsPop(Context context) {
        super(context);
        this.context = context;
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_audiosetting, null);
        setContentView(groupView);

        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390f));
        setHeight(DensityUtils.dip2px(context, 845f));

        ll_a1 = groupView.findViewById(R.id.ll_a1);
        ll_a2 = groupView.findViewById(R.id.ll_a2);
        ll_a3 = groupView.findViewById(R.id.ll_a3);
        ll_a4 = groupView.findViewById(R.id.ll_a4);
        ll_a5 = groupView.findViewById(R.id.ll_a5);
        ll_a6 = groupView.findViewById(R.id.ll_a6);
        save = groupView.findViewById(R.id.save);


        // The six handlers differ only in the index they store. resetUI must run before
        // setSelected, because clearing afterwards would also unselect the tapped row.
        ll_a1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUI();
                selectItem = 0;
                v.setSelected(true);
            }
        });

        ll_a2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUI();
                selectItem = 1;
                v.setSelected(true);
            }
        });

        ll_a3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUI();
                selectItem = 2;
                v.setSelected(true);
            }
        });
        ll_a4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUI();
                selectItem = 3;
                v.setSelected(true);
            }
        });

        ll_a5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUI();
                selectItem = 4;
                v.setSelected(true);
            }
        });

        ll_a6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUI();
                selectItem = 5;
                v.setSelected(true);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before save is tapped, since it is called without a
                // null check. dismiss runs after the callback returns.
                clickSaveListener.onClickSave(selectItem);
                dismiss();
            }
        });
    }

    private void resetUI() {
        // Only the selected flag is cleared here. selectItem keeps its value until a row handler
        // overwrites it.
        for (View row : new View[]{ll_a1, ll_a2, ll_a3, ll_a4, ll_a5, ll_a6}) {
            row.setSelected(false);
        }
    }

    public interface ClickSaveListener {
        void onClickSave(int selectItem);
    }

    public ClickSaveListener clickSaveListener;

    public void setClickSaveListener(ClickSaveListener clickSaveListener) {
        this.clickSaveListener = clickSaveListener;
    }
}
