/*
 * Draws a rounded track and a thumb bitmap whose x position follows a progress fraction. The view
 * handles no touch input, so callers push values through setProgress, which stores the value and
 * requests a redraw.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

public class CustomProgressBar extends View {
    private Paint backgroundPaint;
    private Paint progressPaint;
    private float progress = 0.0f; // 进度值，范围为0到1
    private TextView progressText;
    private Context context;
    private Paint linePaint;
    private ProgressBar progressBar;

    public CustomProgressBar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The paints are built once from app colour resources through the stored context, so onDraw
     * only reads them.
     */
    private void init() {
        // 初始化画笔
        backgroundPaint = new Paint();
        backgroundPaint.setColor(context.getResources().getColor(R.color.color_4D2AACE6)); // 深色背景
        progressPaint = new Paint();
        progressPaint.setColor(context.getResources().getColor(R.color.color_2AACE6)); // 浅色进度
        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.color_B6E644));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();

        // 绘制矩形背景
        float radius = 45;
        // The track spans the full width and a band from 4dp to 16dp down the view. The radius of
        // 45 is in pixels, not dp, so the rounding changes with screen density.
        canvas.drawRoundRect(new RectF(0, DensityUtils.dip2px(context, 4), width, DensityUtils.dip2px(context, 16)), radius, radius, backgroundPaint);
        // The thumb's left edge is at width × progress. For example, a 300px view at progress 0.8
        // puts it at 240px.
        float progressPosition = width * progress;
        // Above 0.7 the thumb is pushed a further 10dp right, so 0.8 lands at 240px plus 10dp
        // while 0.7 stays at 210px. Its top is set at 16dp − 17dp, which is 1dp above the view.
        if (progress > 0.7) {
            progressPosition += DensityUtils.dip2px(context, 10);
        }

        // 绘制滑块图片
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.progress_thumb), progressPosition, DensityUtils.dip2px(context, 16) - DensityUtils.dip2px(context, 17), linePaint);
    }

    // 设置进度值
    public void setProgress(float progress) {
        // The value is drawn as given; nothing here keeps it within 0..1.
        this.progress = progress;
        invalidate(); // 重绘视图
    }
}
