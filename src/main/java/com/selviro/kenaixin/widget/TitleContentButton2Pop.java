/*
 * Shows a two-button confirmation popup with a title, an optional body text and custom labels for
 * OK and cancel. The constructor inflates the layout, sizes the window and wires the buttons.
 * setInfo fills in the texts afterwards, and the two listener setters decide what the buttons do.
 * Cancel runs its listener if one is set and then closes the popup itself, while OK only forwards
 * to its listener and leaves closing to it.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

public class TitleContentButton2Pop extends BasePopupWindow {
  private View groupView;
  private TextView title, ok, cancel, content;
  public PopClickOK popClickOK;
  public PopClickCancel popClickCancel;

  public interface PopClickOK {
    void clickOK();
  }

  public interface PopClickCancel {
    void clickCancel();
  }

  public void setInfo(String t, String c, String ok, String cancel) {
    // The body view is hidden for null or empty text, so setInfo("Title", "", "Yes", "No") shows
    // only the title and the two buttons.
    if (TextUtils.isEmpty(c)) {
      content.setVisibility(View.GONE);
    } else {
      content.setVisibility(View.VISIBLE);
    }
    title.setText(t);
    content.setText(c);
    this.ok.setText(ok);
    this.cancel.setText(cancel);
  }

  public TitleContentButton2Pop(Context context) {
    super(context);
    groupView = LayoutInflater.from(context).inflate(R.layout.pop_title_content_button2, null);
    setContentView(groupView);
    setOutSideTouchable(false);

    int width = DensityUtils.dip2px(context, 390);
    int height = DensityUtils.dip2px(context, 845);

    setWidth(width);
    setHeight(height);


    title = groupView.findViewById(R.id.title);
    content = groupView.findViewById(R.id.content);
    ok = groupView.findViewById(R.id.ok);
    cancel = groupView.findViewById(R.id.cancel);
    ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // There is no null check here, so setPopClickOK must be called before the OK button can be
        // tapped. The popup stays open unless that listener dismisses it.
        popClickOK.clickOK();
      }
    });

    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(popClickCancel!=null){
          popClickCancel.clickCancel();
        }
        // Dismiss runs after the optional listener, so the cancel listener runs while the popup is
        // still showing.
        dismiss();
      }
    });


  }


  public void setPopClickOK(PopClickOK popClickOK) {
    this.popClickOK = popClickOK;
  }

  public void setPopClickCancel(PopClickCancel popClickCancel) {
    this.popClickCancel = popClickCancel;
  }
}
