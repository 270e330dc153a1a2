/*
 * Draws a track, a fill from the range's middle value to the thumb, and a thumb, using the given
 * drawables where set and painted defaults otherwise. A touch maps the x position to a value on
 * the inset track, clamps it to min..max, redraws and tells the listener only when the value
 * changed.
 */
package com.selviro.kenaixin.custonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selviro.kenaixin.R;

/**
 * Horizontal bar whose fill runs from the centre of the range to the thumb, so values below the
 * middle fill to the left and values above it to the right. Range and start come from the
 * CenterSeekBar attrs (default 0..12, starting in the middle).
 */
public class CenterSeekBar extends View {
    private int min, max, progress;
    private Drawable backgroundDrawable, progressDrawable, thumb;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnSeekBarChangeListener listener;

    public CenterSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CenterSeekBar);
        min = a.getInt(R.styleable.CenterSeekBar_min, 0);
        // Forces max to at least min + 1 so that max - min is never zero in xOf or in the touch
        // mapping; for example min 5 with max 3 becomes 5..6.
        max = Math.max(min + 1, a.getInt(R.styleable.CenterSeekBar_max, 12));
        // min and max must be read first because clamp uses them; with the defaults the start
        // value is (0 + 12) / 2 = 6.
        progress = clamp(a.getInt(R.styleable.CenterSeekBar_progress, (min + max) / 2));
        backgroundDrawable = a.getDrawable(R.styleable.CenterSeekBar_backgroundDrawable);
        progressDrawable = a.getDrawable(R.styleable.CenterSeekBar_progressDrawable);
        thumb = a.getDrawable(R.styleable.CenterSeekBar_thumb);
        a.recycle();
    }

    public int getProgress() {
        return progress;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private int clamp(int value) {
        return Math.max(min, Math.min(max, value));
    }

    private float thumbRadius() {
        return getHeight() / 2f;
    }

    /** X of a value on the track, which is inset by the thumb radius at both ends. */
    private float xOf(int value) {
        float r = thumbRadius();
        // For a 200 x 40 view, r = 20 and the usable track is 160 wide, so value 3 of 0..12 sits
        // at 20 + 160 * 3 / 12 = 60.
        return r + (getWidth() - 2 * r) * (value - min) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // The track band is one third of the view height, centred vertically.
        float half = getHeight() / 6f;
        float r = thumbRadius();
        rect.set(r, cy - half, getWidth() - r, cy + half);
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            backgroundDrawable.draw(canvas);
        } else {
            paint.setColor(0xFFEAEAEA);
            canvas.drawRoundRect(rect, half, half, paint);
        }

        // The centre uses integer division, so for 0..11 it sits at value 5, not at 5.5.
        float centre = xOf((min + max) / 2), x = xOf(progress);
        // Taking min and max of the two x values keeps the rect valid on either side of the
        // centre; at the centre it has zero width.
        rect.set(Math.min(centre, x), cy - half, Math.max(centre, x), cy + half);
        if (progressDrawable != null) {
            progressDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            progressDrawable.draw(canvas);
        } else {
            paint.setColor(0xFF2AACE6);
            canvas.drawRect(rect, paint);
        }

        if (thumb != null) {
            thumb.setBounds((int) (x - r), 0, (int) (x + r), getHeight());
            thumb.draw(canvas);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, cy, r * 0.8f, paint);
            // The paint is shared by every draw, so its style is switched to stroke for the ring
            // and set back to fill at the end, before the next frame uses it.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r * 0.2f);
            paint.setColor(0xFF2AACE6);
            canvas.drawCircle(x, cy, r * 0.8f, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture while the thumb is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: a tap also moves the thumb
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float r = thumbRadius();
                // Math.max(1f, ...) avoids a zero divisor before layout; continuing the example
                // above, x = 60 gives ratio 40 / 160 = 0.25, so the value is 0 + 0.25 * 12 = 3.
                float ratio = (event.getX() - r) / Math.max(1f, getWidth() - 2 * r);
                int value = clamp(Math.round(min + ratio * (max - min)));
                // Only the touch path changes progress after construction, so fromUser is always
                // true, and moves within the same step send nothing.
                if (value != progress) {
                    progress = value;
                    invalidate();
                    if (listener != null) listener.onProgressChanged(this, progress, true);
                }
                return true;
            // Other actions, such as cancel, go to the default handling without changing the
            // value.
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(CenterSeekBar centerSeekBar, int progress, boolean fromUser);
    }
}
