/*
 * Shows a single-button notice with a title and body text that the back key cannot close. The
 * constructor inflates and sizes the window and hooks the OK button to the listener given through
 * setPopOKListener; setInfo supplies the texts afterwards. Tapping OK does not dismiss the popup,
 * so closing is left to the listener.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

public class UpdateSuccessPop extends BasePopupWindow {
  private View groupView;
  private TextView title, content;//升级成功
  public PopOKListener popOKListener;



  public void setInfo(String t, String c) {
    title.setText(t);
    content.setText(c);
  }

  public UpdateSuccessPop(Context context) {
    super(context);
    groupView = LayoutInflater.from(context).inflate(R.layout.pop_update_success, null);
    setContentView(groupView);
    setOutSideTouchable(false);

    int width = DensityUtils.dip2px(context, 390);
    int height = DensityUtils.dip2px(context, 845);

    setWidth(width);
    setHeight(height);


    title = groupView.findViewById(R.id.title);
    content = groupView.findViewById(R.id.content);

    TextView ok = groupView.findViewById(R.id.ok);

    ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Called without a null check, so setPopOKListener must come before the user can tap OK.
        popOKListener.ok();
      }
    });

  }

  public void setPopOKListener(PopOKListener popOKListener){
    this.popOKListener=popOKListener;
  }

  public interface PopOKListener {
    void ok();
  }

  @Override
  public boolean onDispatchKeyEvent(KeyEvent event) {
    // Returning true consumes every back key event before the superclass handles it, so back never
    // closes this popup, while all other keys go through normally.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onDispatchKeyEvent(event);
  }
}
