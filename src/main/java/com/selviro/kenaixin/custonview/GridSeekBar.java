/*
 * Splits the padded height into gridSize cells separated by gridGap, fills the lowest cells in
 * proportion to progress / maxProgress, and draws a thumb line above the filled cells. A touch
 * maps its height from the bottom padding to a value in 0..maxProgress and reports it only when it
 * changes. Cell count and step count can differ, so the fill is rounded to whole cells.
 */
package com.selviro.kenaixin.custonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selviro.kenaixin.R;

/**
 * Vertical volume bar made of cells that fill from the bottom. Dragging reports the new progress
 * (0..maxProgress); setCurrentProgress only redraws, so two bars can follow each other.
 */
public class GridSeekBar extends View {
    private final int maxProgress, gridSize, filledColor, unfilledColor, trackColor, thumbColor;
    private final float gridGap, trackWidth;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnProgressChangeListener listener;

    public GridSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridSeekBar);
        // At least 1 so that the divisions by maxProgress in onDraw and in the touch mapping never
        // divide by zero.
        maxProgress = Math.max(1, a.getInt(R.styleable.GridSeekBar_maxProgress, 10));
        // One cell per step unless gridSize asks for another count.
        gridSize = Math.max(1, a.getInt(R.styleable.GridSeekBar_gridSize, maxProgress));
        gridGap = a.getDimension(R.styleable.GridSeekBar_gridGap, 3 * dp);
        // 0, the default, means the cells span the full view width; a larger value is centred and
        // capped at the width.
        trackWidth = a.getDimension(R.styleable.GridSeekBar_trackWidth, 0);
        filledColor = a.getColor(R.styleable.GridSeekBar_filledTrackColor, 0xFF2AACE6);
        unfilledColor = a.getColor(R.styleable.GridSeekBar_unfilledTrackColor, 0xFFEAEAEA);
        // 0 means no background is drawn behind the cells, since onDraw skips the rect for that
        // value.
        trackColor = a.getColor(R.styleable.GridSeekBar_trackColor, 0);
        thumbColor = a.getColor(R.styleable.GridSeekBar_thumbColor, 0xFF1E1E1E);
        a.recycle();
    }

    public void setCurrentProgress(int progress) {
        // Clamps to 0..maxProgress and only redraws; the listener is not called, so feeding one
        // bar's value into another cannot cause an endless loop.
        this.progress = Math.max(0, Math.min(maxProgress, progress));
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = trackWidth > 0 ? Math.min(trackWidth, getWidth()) : getWidth();
        float left = (getWidth() - w) / 2f, right = left + w;
        float top = getPaddingTop(), bottom = getHeight() - getPaddingBottom();
        if (trackColor != 0) {
            paint.setColor(trackColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        // With a height of 230, no padding, 10 cells and a gap of 3, each cell is (230 - 27) / 10
        // = 20.3 high.
        float cell = (bottom - top - gridGap * (gridSize - 1)) / gridSize;
        // Progress is scaled to whole cells; with maxProgress 10 and 4 cells, progress 5 fills
        // round(2.0) = 2 cells and progress 3 fills round(1.2) = 1.
        int filled = Math.round((float) progress * gridSize / maxProgress);
        for (int i = 0; i < gridSize; i++) {
            // Cell i is counted from the bottom, so cell 0 sits on the bottom padding.
            float cellBottom = bottom - i * (cell + gridGap);
            rect.set(left, cellBottom - cell, right, cellBottom);
            paint.setColor(i < filled ? filledColor : unfilledColor);
            canvas.drawRoundRect(rect, w / 6, w / 6, paint);
        }
        // The thumb is a line on top of the filled cells.
        float y = bottom - filled * (cell + gridGap) + gridGap / 2;
        paint.setColor(thumbColor);
        // The thumb band is gridGap high, centred in the gap above the top filled cell, and
        // clipped to the track from top to bottom.
        canvas.drawRect(left, Math.max(top, y - gridGap / 2), right, Math.min(bottom, y + gridGap / 2), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: a tap also moves the thumb
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float span = Math.max(1f, getHeight() - getPaddingTop() - getPaddingBottom());
                // Screen y grows downward, so height is measured up from the bottom padding; on a
                // 200-high view without padding, y = 50 gives 150 / 200 = 0.75.
                float ratio = (getHeight() - getPaddingBottom() - event.getY()) / span;
                // With maxProgress 10 that ratio gives round(7.5) = 8; touches above or below the
                // track clamp to maxProgress or 0.
                int value = Math.max(0, Math.min(maxProgress, Math.round(ratio * maxProgress)));
                // Drags within the same step neither redraw nor notify.
                if (value != progress) {
                    progress = value;
                    invalidate();
                    if (listener != null) listener.onProgressChanged(this, progress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(GridSeekBar gridSeekBar, int progress);
    }
}
