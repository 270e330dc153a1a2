package com.selviro.kenaixin.custonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws one bar for each unit of progress. Dragging changes progress by the drag distance.
 */
public class CustomSeekBarView extends View {
    private int barColor = Color.BLUE; // 指示条颜色
    private int barWidth = 10; // 指示条宽度
    private int barHeight = 50; // 指示条高度
    private int barSpacing = 10; // 指示条之间的间距
    private int maxProgress = 100; // 最大进度
    private int currentProgress = 0; // 当前进度
    private boolean isDragging = false; // 是否正在滑动

    private Paint paint;
    private float downX;
    private int downProgress;

    public CustomSeekBarView(Context context) {
        super(context);
        init();
    }

    public CustomSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(barColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // Centres bars vertically using integer division. With a height of 101 and a bar height of
        // 50, the bars run from 25 to 75.
        float top = getHeight() / 2 - barHeight / 2;
        float bottom = getHeight() / 2 + barHeight / 2;

        // 绘制指示条
        for (int i = 0; i < currentProgress; i++) {
            // Bar i is placed at left + i·(span − spacing)/max. With a span of 1000, a
            // spacing of 10 and a max of 100, bar 1 starts 9.9 px from the left.
            float barLeft = left + (i * (right - left - barSpacing) / maxProgress);
            float barRight = barLeft + barWidth;
            canvas.drawRect(barLeft, top, barRight, bottom, paint);
        }
    }

    // 设置当前进度
    public void setProgress(int progress) {
        // Throws for values outside 0..maxProgress, so callers must clamp first.
        if (progress < 0 || progress > maxProgress) {
            throw new IllegalArgumentException("Progress value must be between 0 and " + maxProgress);
        }
        currentProgress = progress;
        invalidate();
    }

    // 获取当前进度
    public int getProgress() {
        return currentProgress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downProgress = currentProgress;
                isDragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    float moveX = event.getX();
                    // Progress changes by the distance from the down point, not the absolute
                    // position. A 250 px drag across a 500 px content width adds 50.
                    float deltaX = moveX - downX;
                    float progressPercent = deltaX / (getWidth() - getPaddingLeft() - getPaddingRight());
                    int newProgress = downProgress + (int) (progressPercent * maxProgress);
                    // Clamps the value so that setProgress cannot throw. Dragging far enough left
                    // gives 0.
                    newProgress = Math.max(0, Math.min(newProgress, maxProgress));
                    setProgress(newProgress);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
