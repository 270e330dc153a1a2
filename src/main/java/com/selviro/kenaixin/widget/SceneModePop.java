/*
 * Shows a modal popup with four scene rows (indoor, conversation, restaurant, traffic) that act as
 * a single-choice list. Tapping a row first restores every row to its unselected look through
 * resetUI. It then checks that row's radio button, swaps in its selected icon, white text, white
 * button tint and highlighted background, and records its index in selectItem. Save reports
 * selectItem, or -1 if no row was tapped, through ClickSaveListener without dismissing. The
 * settings row reports onClickSetting and then dismisses, and the listener must be set before
 * either is tapped.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

public class SceneModePop extends BasePopupWindow {
    private View groupView;
    /**
     * Kept so that resetUI, which runs outside the constructor, can resolve colors.
     */
    private Context context;
    private TextView save;
    private LinearLayout ll_setting;
    private ConstraintLayout cl_mode1, cl_mode2, cl_mode3, cl_mode4;
    private RadioButton rd1, rd2, rd3, rd4;
    private TextView tv_indoor, tv_conversation, tv_restaurant, tv_traffic;
    private ImageView img_indoor, img_conversation, img_restaurant, img_traffic;
    /**
     * 0 indoor, 1 conversation, 2 restaurant, 3 traffic. It stays -1 (no choice) until a row is
     * tapped.
     */
    private int selectItem = -1;

    public SceneModePop(Context context) {
        super(context);
        this.context = context;
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_scene_mode, null);
        setContentView(groupView);
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));

        //初始化布局
        save = groupView.findViewById(R.id.save);
        ll_setting = groupView.findViewById(R.id.ll_setting);
        cl_mode1 = groupView.findViewById(R.id.cl_indoor);
        cl_mode2 = groupView.findViewById(R.id.cl_conversation);
        cl_mode3 = groupView.findViewById(R.id.cl_restaurant);
        cl_mode4 = groupView.findViewById(R.id.cl_traffic);
        rd1 = groupView.findViewById(R.id.rd1);
        rd2 = groupView.findViewById(R.id.rd2);
        rd3 = groupView.findViewById(R.id.rd3);
        rd4 = groupView.findViewById(R.id.rd4);
        tv_indoor = groupView.findViewById(R.id.tv_indoor);
        tv_conversation = groupView.findViewById(R.id.tv_conversation);
        tv_restaurant = groupView.findViewById(R.id.tv_restaurant);
        tv_traffic = groupView.findViewById(R.id.tv_traffic);
        img_indoor = groupView.findViewById(R.id.img_door);
        img_conversation = groupView.findViewById(R.id.img_conversation);
        img_restaurant = groupView.findViewById(R.id.img_restaurant);
        img_traffic = groupView.findViewById(R.id.img_traffic);

        // One white tint is shared by all four row handlers; resetUI replaces it with the grey
        // tint on every button before a row applies it again.
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white));

        //室内
        cl_mode1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resetUI must run before the row is marked; otherwise the row picked earlier
                // keeps its checked state and highlight, and two rows look selected.
                resetUI();
                rd1.setChecked(true);
                selectItem = 0;
                // v is the tapped row itself, so the highlighted background lands on cl_mode1.
                v.setBackgroundResource(R.drawable.shape_radius_18_2aace6);
                tv_indoor.setTextColor(context.getColor(R.color.white));
                img_indoor.setImageResource(R.mipmap.ic_door_sel);
                CompoundButtonCompat.setButtonTintList(rd1, colorStateList);
            }
        });

        //对话
        cl_mode2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUI();
                rd2.setChecked(true);
                // Index 1 follows the order the row handlers are set up here, 0 to 3, which is
                // what onClickSave receives.
                selectItem = 1;
                v.setBackgroundResource(R.drawable.shape_radius_18_2aace6);
                tv_conversation.setTextColor(context.getColor(R.color.white));
                img_conversation.setImageResource(R.mipmap.ic_conversation_sel);
                CompoundButtonCompat.setButtonTintList(rd2, colorStateList);
            }
        });

        //餐厅
        cl_mode3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset-then-mark order as the other rows; only the row's own views and index
                // 2 differ.
                resetUI();
                rd3.setChecked(true);
                selectItem = 2;
                v.setBackgroundResource(R.drawable.shape_radius_18_2aace6);
                tv_restaurant.setTextColor(context.getColor(R.color.white));
                img_restaurant.setImageResource(R.mipmap.ic_restaurant_sel);
                CompoundButtonCompat.setButtonTintList(rd3, colorStateList);
            }
        });

        //交通
        cl_mode4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUI();
                rd4.setChecked(true);
                selectItem = 3;
                v.setBackgroundResource(R.drawable.shape_radius_18_2aace6);
                tv_traffic.setTextColor(context.getColor(R.color.white));
                img_traffic.setImageResource(R.mipmap.ic_traffic_sel);
                CompoundButtonCompat.setButtonTintList(rd4, colorStateList);
            }
        });

        //保存
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the index as it stands: tapping save again without changing rows sends the
                // same value again, and the popup stays open.
                clickSaveListener.onClickSave(selectItem);
            }
        });

        //跳转到设置界面
        ll_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before dismiss, so it runs while the popup is still
                // showing.
                clickSaveListener.onClickSetting();
                dismiss();
            }
        });
    }

    /**
     * Returns all four rows to the unselected look: unchecked buttons, normal icons, grey button
     * tint, light background and black text. It does not touch selectItem, so the recorded choice
     * stays until a row handler overwrites it.
     */
    private void resetUI() {
        //RadioButton
        rd1.setChecked(false);
        rd2.setChecked(false);
        rd3.setChecked(false);
        rd4.setChecked(false);

        //ImageView
        img_indoor.setImageResource(R.mipmap.ic_door_nor);
        img_conversation.setImageResource(R.mipmap.ic_conversation_nor);
        img_restaurant.setImageResource(R.mipmap.ic_restaurant_nor);
        img_traffic.setImageResource(R.mipmap.ic_traffic_nor);

        //RadioButtonColor
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_aaaaaa));
        CompoundButtonCompat.setButtonTintList(rd1, colorStateList);
        CompoundButtonCompat.setButtonTintList(rd2, colorStateList);
        CompoundButtonCompat.setButtonTintList(rd3, colorStateList);
        CompoundButtonCompat.setButtonTintList(rd4, colorStateList);

        //背景颜色
        cl_mode1.setBackgroundResource(R.drawable.shape_radius_18_eaeaea);
        cl_mode2.setBackgroundResource(R.drawable.shape_radius_18_eaeaea);
        cl_mode3.setBackgroundResource(R.drawable.shape_radius_18_eaeaea);
        cl_mode4.setBackgroundResource(R.drawable.shape_radius_18_eaeaea);

        //文本颜色
        tv_indoor.setTextColor(context.getColor(R.color.black));
        tv_conversation.setTextColor(context.getColor(R.color.black));
        tv_restaurant.setTextColor(context.getColor(R.color.black));
        tv_traffic.setTextColor(context.getColor(R.color.black));
    }

    /**
     * Must be called before save or the settings row is tapped, since both handlers call the
     * listener without a null check.
     */
    public void setClickSaveListener(ClickSaveListener clickSaveListener) {
        this.clickSaveListener = clickSaveListener;
    }

    public ClickSaveListener clickSaveListener;

    public interface ClickSaveListener {
        /**
         * Receives selectItem: 0 to 3 for a chosen row, or -1 when none was tapped.
         */
        void onClickSave(int i);

        void onClickSetting();
    }
}
