/*
 * Steps through a three-page guide in a fixed-size popup. Next and back move an index, and
 * checkPage shows that index's image, title and icon from three parallel arrays. A next tap past
 * the last page goes to the ClickStartUseing listener instead of drawing a page.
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

public class DemoModePop extends BasePopupWindow {
    private View groupView;
    private ImageView page;
    private TextView title;
    private ImageView icon;
    private ImageView back;
    private TextView next;
    /**
     * Page index, 0 to 2 after each checkPage. It reaches 3 for a moment on a final next tap and
     * is then set back.
     */
    private int nexNum = 0;

    public ClickStartUseing clickStartUseing;
    private int[] pages;
    private String[] titles;
    private int[] icons;


    public DemoModePop(Context context) {
        super(context);
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_demo_mode, null);
        setContentView(groupView);
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));

        // All three arrays are read with the same index, so they must stay the same length;
        // checkPage's limit of 3 and last index of 2 depend on that.
        pages = new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};
        titles = new String[]{context.getString(R.string.power_on), context.getString(R.string.how_to_wear), context.getString(R.string.try_different_sizes_eartip)};
        icons = new int[]{R.mipmap.mode_icon1, R.mipmap.mode_icon2, R.mipmap.mode_icon3};


        page = groupView.findViewById(R.id.page);
        title = groupView.findViewById(R.id.title);
        icon = groupView.findViewById(R.id.icon);
        back = groupView.findViewById(R.id.back);
        next = groupView.findViewById(R.id.next);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nexNum--;
                checkPage();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nexNum++;
                checkPage();

            }
        });
    }

    private void checkPage() {
        // On a next tap from the last page, the index goes back to 2, so the page stays as shown
        // and a later back tap still lands on page 1. The listener is then called, so it must be
        // set before this happens.
        if (nexNum == 3) {
            nexNum = 2;
            clickStartUseing.clickStartUseing();
            return;
        }
        // Back is hidden on the first page, so once this has run the index can't be stepped below
        // 0.
        back.setVisibility(nexNum == 0 ? View.GONE : View.VISIBLE);
        page.setImageResource(pages[nexNum]);
        title.setText(titles[nexNum]);
        icon.setImageResource(icons[nexNum]);
        // On the last page, next is relabelled as the start button.
        next.setText(nexNum != 2 ? getContext().getString(R.string.next_step) : getContext().getString(R.string.start_useing));

    }

    public void setClickStartUseing(ClickStartUseing clickStartUseing) {
        this.clickStartUseing = clickStartUseing;
    }

    public interface ClickStartUseing {
        void clickStartUseing();
    }
}
