/*
 * Draws an EQ chart in a single onDraw pass: an optional background fill, horizontal guide lines
 * each labelled at the left edge, then a curve with a dot on every band value. updateTime copies
 * both lists and requests a redraw, so the view keeps no reference to the caller's lists. The
 * widest label sets where the plot area starts, so longer labels push the guides and the curve to
 * the right.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.selviro.kenaixin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * EQ curve: a smooth line through the band values (0..6, 3 being flat), evenly spaced across the
 * width, with the y labels (first at the top) on the left and a guide line for each. Colours come
 * from the ChartView attrs.
 */
public class StudyBendLine extends View {
    /** Highest band value; the sliders run 0..6. */
    private static final int MAX_VALUE = 6;
    /**
     * Any int is accepted here, and drawing clamps each value into 0..MAX_VALUE.
     */
    private final List<Integer> values = new ArrayList<>();
    private final List<String> yLabels = new ArrayList<>();
    /**
     * A bgColor of 0, which is the default, means no background is painted at all.
     */
    private final int bgColor, lineColor, pointColor;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public StudyBendLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChartView);
        bgColor = a.getColor(R.styleable.ChartView_bg_color, 0);
        lineColor = a.getColor(R.styleable.ChartView_line_color, 0xFF2AACE6);
        axisPaint.setColor(a.getColor(R.styleable.ChartView_xy_line_color, 0xFFEAEAEA));
        // When no point colour is given, the dots take the line colour.
        pointColor = a.getColor(R.styleable.ChartView_select_circle_color, lineColor);
        axisPaint.setStrokeWidth(a.getDimension(R.styleable.ChartView_xy_line_width, dp));
        textPaint.setColor(a.getColor(R.styleable.ChartView_xy_text_color, 0xFF999999));
        textPaint.setTextSize(a.getDimension(R.styleable.ChartView_xy_text_size, 12 * dp));
        a.recycle();
        linePaint.setStyle(Paint.Style.STROKE);
        // The 2 dp stroke also sizes the dots, whose radius is 1.5 times this width, or 3 dp.
        linePaint.setStrokeWidth(2 * dp);
    }

    /** Shows new band values and y labels (labels listed from top to bottom). */
    public void updateTime(List<Integer> values, List<String> yLabels) {
        this.values.clear();
        this.values.addAll(values);
        this.yLabels.clear();
        this.yLabels.addAll(yLabels);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bgColor != 0) canvas.drawColor(bgColor);
        float textWidth = 0;
        for (String label : yLabels) textWidth = Math.max(textWidth, textPaint.measureText(label));
        // The padding equals the text size. Half of it separates the labels from the guides and
        // the right edge, and a full text height above and below gives room for the end labels,
        // which are centred on their lines.
        float pad = textPaint.getTextSize();
        float left = getPaddingLeft() + textWidth + pad / 2;
        float right = getWidth() - getPaddingRight() - pad / 2;
        float top = getPaddingTop() + pad, bottom = getHeight() - getPaddingBottom() - pad;

        for (int i = 0; i < yLabels.size(); i++) {
            // A single label sits mid-height, which also avoids dividing by zero. Otherwise with 7
            // labels over a 300 px plot the lines are spaced 300 / 6 = 50 px apart, with the first
            // at top.
            float y = yLabels.size() == 1 ? (top + bottom) / 2
                    : top + (bottom - top) * i / (yLabels.size() - 1);
            canvas.drawLine(left, y, right, y, axisPaint);
            // The baseline is offset by half of ascent plus descent, which centres the text
            // vertically on its guide line.
            float baseline = y - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(yLabels.get(i), getPaddingLeft(), baseline, textPaint);
        }
        // With no values only the guides and labels are drawn.
        if (values.isEmpty()) return;

        // A single value gets step 0 and sits at the left edge, and its path is only a moveTo, so
        // only its dot appears.
        float step = values.size() > 1 ? (right - left) / (values.size() - 1) : 0;
        float[] xs = new float[values.size()], ys = new float[values.size()];
        for (int i = 0; i < values.size(); i++) {
            xs[i] = left + i * step;
            // With top 12 and bottom 312, a value of 3 gives 312 - 300 * 3 / 6 = 162, the middle
            // of the plot. A value of 9 is clamped to 6 and lands on the top line at 12.
            ys[i] = bottom - (bottom - top) * Math.max(0, Math.min(MAX_VALUE, values.get(i))) / MAX_VALUE;
        }
        // Cubic segments with horizontal control points give a smooth curve through every point.
        path.reset();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < xs.length; i++) {
            float midX = (xs[i - 1] + xs[i]) / 2;
            // Both control points share midX and take the previous and current y. The tangent is
            // therefore flat at every point, and each segment stays between its two end values
            // without overshooting.
            path.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
        }
        linePaint.setColor(lineColor);
        canvas.drawPath(path, linePaint);
        // The same paint is switched to fill for the dots.
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(pointColor);
        for (int i = 0; i < xs.length; i++) {
            canvas.drawCircle(xs[i], ys[i], linePaint.getStrokeWidth() * 1.5f, linePaint);
        }
        // The stroke style is restored so that the next draw strokes the curve instead of filling
        // it as a shape.
        linePaint.setStyle(Paint.Style.STROKE);
    }
}
