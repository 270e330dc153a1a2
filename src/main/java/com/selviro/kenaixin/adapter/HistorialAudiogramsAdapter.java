/*
 * Lists historical audiogram records, each row showing its date, whether it came from a hearing
 * test or manual input, and a level label for each ear. One row can be marked as applied: the row
 * whose index equals currentPosition. Every bind first resets the row to the unselected look and
 * then overrides it when the row matches, because rows are recycled.
 */
package com.selviro.kenaixin.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.bean.HistoricalAudiogramBean;

public class HistorialAudiogramsAdapter extends BaseQuickAdapter<HistoricalAudiogramBean.AllDataBean , BaseViewHolder> {

    public HistorialAudiogramsAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * -1 matches no row, so nothing is highlighted until setCurrentPosition is called.
     */
    public int currentPosition = -1;

    @Override
    protected void convert(BaseViewHolder holder, HistoricalAudiogramBean.AllDataBean bean) {
        LinearLayout ll_root = holder.findView(R.id.ll_root);

        TextView time = holder.findView(R.id.time);
        TextView mark = holder.findView(R.id.mark);
        ImageView arrow = holder.findView(R.id.arrow);
        TextView left = holder.findView(R.id.left);
        TextView right = holder.findView(R.id.right);
        ImageView iv_apply = holder.findView(R.id.iv_apply);

        time.setText(bean.getAddDate());

        String[] level = getContext().getResources().getStringArray(R.array.level);
        // The stored level is 1-based and is clamped to indexes 0 to 3 of the level array: "2"
        // gives index 1, "0" gives 0 and "6" gives 3; a non-numeric value makes parseInt throw
        // NumberFormatException.
        left.setText(level[Integer.parseInt(bean.getLeftLevel()) - 1 < 0 ? 0 : Integer.parseInt(bean.getLeftLevel()) - 1 > 3 ? 3 : Integer.parseInt(bean.getLeftLevel()) - 1]);
        String[] l = getContext().getResources().getStringArray(R.array.level);
        // Same clamp for the right ear, written with <= instead of >; the two forms give the same
        // index for every integer.
        right.setText(l[Integer.parseInt(bean.getRightLevel()) - 1 < 0 ? 0 : Integer.parseInt(bean.getRightLevel()) - 1 <= 3 ? Integer.parseInt(bean.getRightLevel()) - 1 : 3]);

        // Only the code "1" is shown as a hearing test; any other value is shown as manual input.
        mark.setText(bean.getFromType().equals("1")? R.string.hearing_test : R.string.manual_input);

        iv_apply.setSelected(false);
        ll_root.setBackground(getContext().getResources().getDrawable(R.drawable.shape_radius_18_white));
        time.setTextColor(Color.BLACK);
        mark.setTextColor(Color.BLACK);
        left.setTextColor(Color.BLACK);
        right.setTextColor(Color.BLACK);
        arrow.setImageResource(R.mipmap.arrow);
        left.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.left_black),null,null,null);
        right.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.right_black),null,null,null);

        if (currentPosition == getItemPosition(bean)){
            iv_apply.setSelected(true);
            ll_root.setBackground(getContext().getResources().getDrawable(R.drawable.shape_radius_18_2aace6));
            time.setTextColor(Color.WHITE);
            mark.setTextColor(Color.WHITE);
            left.setTextColor(getContext().getColor(R.color.color_2AACE6));
            right.setTextColor(getContext().getColor(R.color.color_e62a2a));
            arrow.setImageResource(R.mipmap.arrow_white);
            left.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.left_result),null,null,null);
            right.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.right_result),null,null,null);
        }
    }

    /**
     * Stores the index without refreshing, so the caller must notify the adapter for the highlight
     * to move.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
