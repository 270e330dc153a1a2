/*
 * Shows a fixed-size dialog with two mutually exclusive options and a save button that reports
 * which option is chosen. Tapping an option first calls resetUI to restore both options to the
 * unselected look. It then highlights the tapped option and records its index in selectItem as 0
 * or 1. Save passes the current selectItem to the ClickSaveListener.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

public class SynchronizePop extends BasePopupWindow {

    private View groupView;

    /**
     * Starts at -1 (no choice) until an option is tapped.
     */
    private int selectItem = -1;
    /**
     * The context is kept so the click handlers and resetUI can resolve colors after the
     * constructor returns.
     */
    private Context context;

    private ConstraintLayout cl_sync;
    private ConstraintLayout cl_desync;

    private TextView tv_sync;
    private TextView tv_desync;

    private ImageView img_sync;
    private ImageView img_desync;

    private TextView save;

    public ClickSaveListener clickSaveListener;


    public SynchronizePop(Context context) {
        super(context);
        this.context = context;
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_synchronize, null);
        setContentView(groupView);
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));

        save = groupView.findViewById(R.id.save);
        cl_sync = groupView.findViewById(R.id.cl_sync);
        cl_desync = groupView.findViewById(R.id.cl_desync);
        tv_sync = groupView.findViewById(R.id.tv_sync);
        tv_desync = groupView.findViewById(R.id.tv_desync);
        img_sync = groupView.findViewById(R.id.img_sync);
        img_desync = groupView.findViewById(R.id.img_desync);


        // The handler resets both options before highlighting this one, so exactly one option
        // appears selected at a time, matching selectItem.
        cl_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetUI();
                selectItem = 0;
                view.setBackgroundResource(R.drawable.shape_radius_18_2aace6);
                tv_sync.setTextColor(context.getColor(R.color.white));
                img_sync.setImageResource(R.mipmap.ic_sync_sel);
            }
        });
        cl_desync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetUI();
                selectItem = 1;
                view.setBackgroundResource(R.drawable.shape_radius_18_2aace6);
                tv_desync.setTextColor(context.getColor(R.color.white));
                img_desync.setImageResource(R.mipmap.ic_desync_sel);
            }
        });

        // Save reports -1 if neither option was tapped. It does not dismiss the popup, and
        // setClickSaveListener must have been called before save is tapped, because the listener
        // is used without a null check.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSaveListener.onClickSave(selectItem);
            }
        });

    }

    // Restores both options to the unselected look
    private void resetUI() {
        img_sync.setImageResource(R.mipmap.ic_sync_nor);
        img_desync.setImageResource(R.mipmap.ic_desync_nor);
        cl_sync.setBackgroundResource(R.drawable.shape_radius_18_eaeaea);
        cl_desync.setBackgroundResource(R.drawable.shape_radius_18_eaeaea);
        tv_sync.setTextColor(context.getColor(R.color.black));
        tv_desync.setTextColor(context.getColor(R.color.black));
    }

    public void setClickSaveListener(ClickSaveListener clickSaveListener) {
        this.clickSaveListener = clickSaveListener;
    }


    /**
     * onClickSave receives 0 for the sync option, 1 for the desync option, or -1 if neither option
     * was chosen.
     */
    public interface ClickSaveListener {
        void onClickSave(int selectItem);
    }

}
