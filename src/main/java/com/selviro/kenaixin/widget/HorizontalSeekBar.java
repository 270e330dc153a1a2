/*
 * Makes a SeekBar stand upright. Measurement and size callbacks swap width and height, drawing
 * rotates the canvas by −90°, and touches turn the finger's vertical position into progress, with
 * the top as the maximum. StartAndStopListener hears about each touch-down and move and about
 * lift-off.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.selviro.kenaixin.util.LogUtil;

public class HorizontalSeekBar extends SeekBar {
    private HorizontalSeekBar.StartAndStopListener startAndStopListener;

    public HorizontalSeekBar(Context context) {
        super(context);
    }

    public HorizontalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes height as width and width as height, so the SeekBar lays out its track along the
        // view's vertical length.
        super.onSizeChanged(h, w, oldw, oldh);
    }

    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs swapped and then swaps the result back, so a bar that wants to
        // be wide and short reports itself as tall and narrow.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        this.setMeasuredDimension(this.getMeasuredHeight(), this.getMeasuredWidth());
    }

    protected void onDraw(Canvas canvas) {
        // After the rotation, shifting by the height moves the drawing back into the visible area,
        // with zero progress at the bottom.
        canvas.rotate(-90.0F);
        canvas.translate((float) (-this.getHeight()), 0.0F);
        super.onDraw(canvas);
    }

    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        LogUtil.e("---", "设置进度 ");
        // Runs the swapped size handling again after each progress change, as the touch handler
        // also does.
        this.onSizeChanged(this.getWidth(), this.getHeight(), 0, 0);
    }


    public void invalidate() {
        super.invalidate();
        this.onSizeChanged(this.getWidth(), this.getHeight(), 0, 0);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            // A disabled bar does not consume the touch, so the event can go to other views.
            return false;
        } else {
            switch (event.getAction()) {
                case 0:
                case 2:
                    // ACTION_DOWN (0) and ACTION_MOVE (2) set progress = max − max·y/height. With
                    // max 100 and height 200, y = 50 gives 75, y = 0 gives 100, and y = 200 gives
                    // 0.
                    this.setProgress((int) ((float) this.getMax() - (float) this.getMax() * event.getY() / (float) this.getHeight()));
                    this.onSizeChanged(this.getWidth(), this.getHeight(), 0, 0);
                    if (this.startAndStopListener != null) {
                        this.startAndStopListener.startChange(this);
                    }
                    return true;
                // ACTION_UP (1) ends the change. Other actions, including cancel, are consumed
                // without a stop callback.
                case 1:
                    if (this.startAndStopListener != null) {
                        this.startAndStopListener.stopChange(this);
                    }
                    return true;
                default:
                    return true;
            }
        }
    }

    public void setStartAndStopListener(HorizontalSeekBar.StartAndStopListener startAndStopListener) {
        this.startAndStopListener = startAndStopListener;
    }

    public interface StartAndStopListener {
        void startChange(HorizontalSeekBar seekBar);

        void stopChange(HorizontalSeekBar seekBar);
    }
}
