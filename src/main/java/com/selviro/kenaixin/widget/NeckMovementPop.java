/*
 * Popup that chooses one of four reminder intervals. The four rows map to indices 0 to 3, and
 * select highlights the tapped row and stores its minutes in time. Save passes time to the
 * listener and then dismisses. Row 0 is selected during construction, so saving without a tap
 * reports 30.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * Picks the neck-movement reminder interval: 30, 40, 50 or 60 minutes. Save reports the chosen
 * minutes and closes the popup.
 */
public class NeckMovementPop extends BasePopupWindow {
    private View groupView;
    /**
     * One entry per interval row, in the same order as the ids below.
     */
    private final View[] rows = new View[4];
    private int time;

    public NeckMovementPop(Context context) {
        super(context);
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_neckmovement, null);
        setContentView(groupView);
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));

        // The array order fixes the index-to-minutes mapping that select relies on.
        int[] ids = {R.id.ll_30, R.id.ll_40, R.id.ll_50, R.id.ll_60};
        for (int i = 0; i < rows.length; i++) {
            // The listener needs an effectively final copy of the loop index.
            final int index = i;
            rows[i] = groupView.findViewById(ids[i]);
            rows[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
        // Sets the initial highlight and time before the popup is shown.
        select(0);

        groupView.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the last selection; if no row was tapped, that is the default 30.
                clickSaveListener.onClickSave(time);
                dismiss();
            }
        });
    }

    /** Highlights row index (0 = 30 min) and takes its minutes. */
    private void select(int index) {
        // Each row is updated, so exactly one row stays selected and highlighted.
        for (int i = 0; i < rows.length; i++) {
            rows[i].setSelected(i == index);
            rows[i].setBackgroundResource(i == index ? R.drawable.shape_radius_18_2aace6
                    : R.drawable.shape_radius_18_eaeaea);
        }
        // Example: index 2 gives 30 + 2 × 10 = 50 minutes.
        time = 30 + index * 10;
    }

    public interface ClickSaveListener {
        void onClickSave(int time);
    }

    public ClickSaveListener clickSaveListener;

    public void setClickSaveListener(ClickSaveListener clickSaveListener) {
        this.clickSaveListener = clickSaveListener;
    }
}
