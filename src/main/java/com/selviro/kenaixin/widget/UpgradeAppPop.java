/*
 * Shows a fixed-content popup whose only control is an OK button, which forwards to an optional
 * UpgradeListener. The popup does not close itself on OK, and if no listener is set, tapping OK
 * does nothing.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

public class UpgradeAppPop extends BasePopupWindow {
  private View groupView;
  private TextView ok;
  public UpgradeListener upgradeListener;

  public interface UpgradeListener {
    void onOK();
  }



  public UpgradeAppPop(Context context) {
    super(context);
    groupView = LayoutInflater.from(context).inflate(R.layout.pop_app_upgrade, null);
    setContentView(groupView);
    setOutSideTouchable(false);

    int width = DensityUtils.dip2px(context, 390);
    int height = DensityUtils.dip2px(context, 845);

    setWidth(width);
    setHeight(height);


    ok = groupView.findViewById(R.id.ok);
    ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The null check lets the popup be shown before setUpgradeListener is called; taps made
        // before then are ignored.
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
