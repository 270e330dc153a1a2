/*
 * Lets the user pick one of three preset wallpapers or a picture of their own, and reports the
 * choice to a listener. Tapping a tile clears all four radio buttons, checks that tile's button
 * and records its number in selectItem; save hands that number to the ClickSaveListener. The
 * upload row passes the preview image and the custom tile to the same listener so it can supply
 * the picture. Cancel just closes the popup without telling the listener.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

public class WallPaperPop extends BasePopupWindow {
  private View groupView;

  private ImageView img_select;
  private RadioButton rd1, rd2, rd3, rd_select;
  private ConstraintLayout cl_paper1, cl_paper2, cl_paper3, cl_paperselect;
  private LinearLayout ll_uplaod;
  private TextView save, cancel;
  public ClickSaveListener clickSaveListener;
  /**
   * Stays 0 until a tile is tapped, then holds 1 to 3 for the preset tiles and 4 for the custom
   * one; only the tile click handlers change it.
   */
  private int selectItem;
  private Context context;


  public WallPaperPop(Context context1) {
    super(context1);
    this.context = context1;
    groupView = LayoutInflater.from(context1).inflate(R.layout.pop_wallpaper, null);
    setContentView(groupView);
    setOutSideTouchable(false);

    int width = DensityUtils.dip2px(context1, 390);
    int height = DensityUtils.dip2px(context1, 845);

    setWidth(width);
    setHeight(height);

    save = groupView.findViewById(R.id.save);
    img_select = groupView.findViewById(R.id.img_select);
    cl_paper1 = groupView.findViewById(R.id.cl_paper1);
    cl_paper2 = groupView.findViewById(R.id.cl_paper2);
    cl_paper3 = groupView.findViewById(R.id.cl_paper3);
    cl_paperselect = groupView.findViewById(R.id.cl_paperselect);
    rd1 = groupView.findViewById(R.id.rd1);
    rd2 = groupView.findViewById(R.id.rd2);
    rd3 = groupView.findViewById(R.id.rd3);
    rd_select = groupView.findViewById(R.id.rd_select);
    ll_uplaod = groupView.findViewById(R.id.ll_upload);
    save = groupView.findViewById(R.id.save);
    cancel = groupView.findViewById(R.id.cancel);

    cl_paper1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clearing first keeps the four buttons acting as one group, so tapping tile 1 after tile
        // 3 leaves only rd1 checked.
        resetUI();
        rd1.setChecked(true);
        selectItem = 1;


      }
    });

    cl_paper2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        resetUI();
        rd2.setChecked(true);
        selectItem = 2;
      }
    });

    cl_paper3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        resetUI();
        rd3.setChecked(true);
        selectItem = 3;
      }
    });

    cl_paperselect.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        resetUI();
        rd_select.setChecked(true);
        selectItem = 4;
      }
    });

    // Uploading does not change selectItem or any radio button, so the custom tile counts as
    // chosen only after it is tapped. The listener must be set before this row is tapped, since it
    // is called without a null check.
    ll_uplaod.setOnClickListener(view -> clickSaveListener.onClickUpload(img_select, cl_paperselect));

    save.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reports the tile last tapped (1 to 3, 4 for the uploaded picture; 0 if none) and does not
        // dismiss. Closing is up to the listener.
        clickSaveListener.onClickSave(selectItem);

      }
    });

    // Cancel bypasses the listener, so a selection made before cancelling is not reported.
    cancel.setOnClickListener(view -> dismiss());

  }

  /**
   * Unchecks every radio button without touching selectItem; each tile handler sets the new value
   * right after.
   */
  private void resetUI() {
    rd1.setChecked(false);
    rd2.setChecked(false);
    rd3.setChecked(false);
    rd_select.setChecked(false);
  }

  public void setClickSaveListener(ClickSaveListener clickSaveListener) {
    this.clickSaveListener = clickSaveListener;
  }

  public interface ClickSaveListener {
    void onClickSave(int which);

    void onClickUpload(ImageView img, ConstraintLayout cl_paperselect);
  }

}
