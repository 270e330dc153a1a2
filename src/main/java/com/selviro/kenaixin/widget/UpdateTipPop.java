/*
 * Shows a title and body with OK and cancel buttons that both report to one two-method listener,
 * and blocks the back key. Neither button dismisses the popup, so the listener set through
 * setPopOKListener decides when it closes. setInfo fills the texts after construction.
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

public class UpdateTipPop extends BasePopupWindow {
  private View groupView;
  private TextView title, content;
  public PopOKListener popOKListener;

  public interface PopOKListener {
    void ok();

    void cancel();
  }

  public void setInfo(String t, String c) {
    title.setText(t);
    content.setText(c);
  }

  public UpdateTipPop(Context context) {
    super(context);
    groupView = LayoutInflater.from(context).inflate(R.layout.pop_update_tip, null);
    setContentView(groupView);
    setOutSideTouchable(false);

    int width = DensityUtils.dip2px(context, 390);
    int height = DensityUtils.dip2px(context, 845);

    setWidth(width);
    setHeight(height);


    title = groupView.findViewById(R.id.title);
    content = groupView.findViewById(R.id.content);

    // Both lambdas read popOKListener when tapped, not when wired here. The listener may therefore
    // be set after construction, but it must be set before either button is tapped.
    groupView.findViewById(R.id.ok).setOnClickListener(view -> popOKListener.ok());
    groupView.findViewById(R.id.cancel).setOnClickListener(view -> popOKListener.cancel());


  }

  public void setPopOKListener(PopOKListener popOKListener) {
    this.popOKListener = popOKListener;
  }

  @Override
  public boolean onDispatchKeyEvent(KeyEvent event) {
    // Back key events are consumed here, so the back key cannot close the popup.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onDispatchKeyEvent(event);
  }
}
