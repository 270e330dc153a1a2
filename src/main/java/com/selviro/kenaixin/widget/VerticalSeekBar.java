/*
 * Turns the standard SeekBar vertical by swapping width and height during measuring and sizing and
 * by drawing on a rotated canvas, so the bar grows from bottom to top. Touches are handled here
 * rather than by SeekBar: the touch height maps to progress, and an optional listener hears each
 * press or move and each release. setProgress and invalidate re-run the swapped size handling so
 * the thumb is placed for the new state.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.selviro.kenaixin.util.LogUtil;

public class VerticalSeekBar extends SeekBar {
  private StartAndStopListener startAndStopListener;

  public VerticalSeekBar(Context context) {
    super(context);
  }

  public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public VerticalSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  // width and height are swapped because the bar is drawn rotated
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(h, w, oldw, oldh);
  }

  @Override
  protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measuring with the specs swapped and then swapping the measured result makes the view's real
    // width the bar's thickness and its real height the bar's length.
    super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
  }

  // rotate the canvas so the bar runs from bottom to top
  @Override
  protected void onDraw(Canvas c) {
    c.rotate(-90);
    // After the -90 degree turn, the drawing would land above the view. Shifting by the height
    // moves it back into the visible bounds and puts the start of the bar at the bottom.
    c.translate(-getHeight(), 0);
    super.onDraw(c);
  }

  @Override
  public synchronized void setProgress(int progress) {
    super.setProgress(progress);
    LogUtil.e("---", "设置进度 ");
    // Re-running the size handling with the current size makes SeekBar lay out its thumb again for
    // the new progress value.
    onSizeChanged(getWidth(), getHeight(), 0, 0);
  }

  @Override
  public void invalidate() {
    super.invalidate();
    onSizeChanged(getWidth(), getHeight(), 0, 0);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        // The top of the view maps to max and the bottom to 0. With max 100 and height 400, a
        // touch at y = 100 gives 100 - 25 = 75, and values beyond either end are clamped by
        // ProgressBar.
        setProgress((int) (getMax() - getMax() * event.getY() / getHeight()));
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        if (startAndStopListener != null) {
          // This fires on every down and every move, not just once per gesture, and only ACTION_UP
          // reports stopChange.
          startAndStopListener.startChange(this);
        }
        break;
      case MotionEvent.ACTION_UP:
        if (startAndStopListener != null) {
          startAndStopListener.stopChange(this);
        }
        break;
    }
    // Returning true while enabled claims the whole gesture, so later moves and the release reach
    // this view.
    return true;

  }

  public interface StartAndStopListener {
    void startChange(VerticalSeekBar seekBar);

    void stopChange(VerticalSeekBar seekBar);
  }

  public void setStartAndStopListener(StartAndStopListener startAndStopListener) {
    this.startAndStopListener = startAndStopListener;
  }

}
