/*
 * Shows a popup with one replaceable body text and an OK button that forwards to an optional
 * UpgradeListener. The constructor inflates and sizes the window and wires the button, and setInfo
 * can change the text at any time after construction. Tapping OK never dismisses the popup by
 * itself.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

public class UpgradePop extends BasePopupWindow {
  private View groupView;
  private TextView content,ok;
  public UpgradeListener upgradeListener;

  public interface UpgradeListener {
    void onOK();
  }

  public void setInfo(String c) {
    content.setText(c);
  }

  public UpgradePop(Context context) {
    super(context);
    groupView = LayoutInflater.from(context).inflate(R.layout.pop_upgrade, null);
    setContentView(groupView);
    setOutSideTouchable(false);

    int width = DensityUtils.dip2px(context, 390);
    int height = DensityUtils.dip2px(context, 845);

    setWidth(width);
    setHeight(height);


    content = groupView.findViewById(R.id.content);
    ok = groupView.findViewById(R.id.ok);
    ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no listener set, tapping OK does nothing and the popup stays as it is.
        if(upgradeListener!=null){
          upgradeListener.onOK();
        }
      }
    });

  }

  public void setUpgradeListener(UpgradeListener upgradeListener) {
    this.upgradeListener = upgradeListener;
  }
}
