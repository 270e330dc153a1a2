package com.selviro.kenaixin.custonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Time ruler for the recording screen: a long tick and a label every second, short ticks every
 * tenth of a second, over the view's width.
 */
public class TimelineView extends View {
    /** Length of the recording the ruler spans. */
    private static final int SECONDS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        paint.setColor(0xFF999999);
        paint.setStrokeWidth(dp);
        paint.setTextSize(10 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float step = (getWidth() - getPaddingLeft() - getPaddingRight()) / (SECONDS * 10f);
        for (int i = 0; i <= SECONDS * 10; i++) {
            float x = getPaddingLeft() + i * step;
            boolean second = i % 10 == 0;
            canvas.drawLine(x, 0, x, second ? h / 2 : h / 4, paint);
            if (second) {
                // the first and last labels are kept inside the view
                float half = paint.measureText(i / 10 + "s") / 2;
                canvas.drawText(i / 10 + "s", Math.max(half, Math.min(x, getWidth() - half)), h - paint.descent(), paint);
            }
        }
    }
}
