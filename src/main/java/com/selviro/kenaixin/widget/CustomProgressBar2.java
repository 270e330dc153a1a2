/*
 * Draws a rounded bar over the full view with a white fill inside it. The fill is inset 2dp and
 * its right edge follows a progress fraction. setProgress stores the value and requests a redraw.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

public class CustomProgressBar2 extends View {
    private Paint backgroundPaint;
    private Paint progressPaint;
    private float progress = 0.0f; // 进度值，范围为0到1

    private Context context;

    public CustomProgressBar2(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CustomProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CustomProgressBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // 初始化画笔
        backgroundPaint = new Paint();
        backgroundPaint.setColor(context.getResources().getColor(R.color.color_2AACE6)); // 深色背景
        progressPaint = new Paint();
        progressPaint.setColor(Color.WHITE); // 浅色进度
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();

        float radius = 45;

        // 绘制背景
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, backgroundPaint);

        // 绘制进度
        float progressRight = width * progress;

        // The fill is drawn only when its right edge (width × progress − 2dp) lies past the 2dp
        // left inset, that is when width × progress exceeds 4dp. If 2dp converts to 4px on a 200px
        // bar, progress 0.5 fills 4–96px. Progress 0.03 gives 6 − 4 = 2px, which is not past the
        // inset, so nothing is drawn and no inverted rectangle appears.
        if (progressRight - DensityUtils.dip2px(context, 2) > DensityUtils.dip2px(context, 2)) {
            canvas.drawRoundRect(new RectF(DensityUtils.dip2px(context, 2), DensityUtils.dip2px(context, 2), progressRight - DensityUtils.dip2px(context, 2), height - DensityUtils.dip2px(context, 2)), radius, radius, progressPaint);
        }
    }

    public void setProgress(float progress) {
        // Values outside 0..1 are stored unchanged.
        this.progress = progress;
        invalidate(); // 重绘视图
    }
}
