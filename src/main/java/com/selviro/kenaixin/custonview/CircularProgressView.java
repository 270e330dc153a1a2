/*
 * Draws a half-circle progress gauge: a background arc over the upper half of a circle, with a
 * progress arc on top whose sweep is proportional to mProgress out of 100. The constructor reads
 * stroke widths, colours, an optional two-colour gradient and the starting progress from XML
 * attributes. onMeasure builds the square bounding rect from the width and padding, and onDraw
 * needs that rect. The setters change a paint or the progress and then call invalidate; the
 * animated setter steps mProgress with a ValueAnimator.
 */
package com.selviro.kenaixin.custonview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.LogUtil;

/**
 * 自定义半圆形进度条
 */
public class CircularProgressView extends View {

    private Paint mBackPaint, mProgPaint;
    private RectF mRectF;
    private int mProgress, mProgColor1, mProgColor2;
    /**
     * Holds the gradient colours for the progress arc, or null when a solid progress colour is
     * used.
     */
    private int[] mColorArray;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every attribute lookup must happen before t.recycle() at the end of the constructor.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        mBackPaint = new Paint();
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackPaint.setAntiAlias(true);
        mBackPaint.setDither(true);
        // When the attribute is missing, the stroke width falls back to a default in pixels: 5 for
        // the background and 10 for the progress arc.
        mBackPaint.setStrokeWidth(t.getDimension(R.styleable.CircularProgressView_backWidth, 5));
        mBackPaint.setColor(t.getColor(R.styleable.CircularProgressView_backColor, Color.LTGRAY));

        mProgPaint = new Paint();
        mProgPaint.setStyle(Paint.Style.STROKE);
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgPaint.setAntiAlias(true);
        mProgPaint.setDither(true);
        mProgPaint.setStrokeWidth(t.getDimension(R.styleable.CircularProgressView_progWidth, 10));
        mProgPaint.setColor(t.getColor(R.styleable.CircularProgressView_progColor, Color.BLUE));

        // The gradient is used only when both colours are given. Because -1 equals Color.WHITE,
        // choosing white for either colour also leaves mColorArray null.
        mProgColor1 = t.getColor(R.styleable.CircularProgressView_progressGradientColor1, -1);
        mProgColor2 = t.getColor(R.styleable.CircularProgressView_progressGradientColor2, -1);
        if (mProgColor1 == -1 || mProgColor2 == -1) {
            mColorArray = null;
        } else {
            mColorArray = new int[] { mProgColor1, mProgColor2 };
        }
        // The value is not clamped here; onDraw caps the sweep at a full half circle.
        mProgress = t.getInteger(R.styleable.CircularProgressView_progress, 0);
        t.recycle();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        LogUtil.e("DrawHeight:", getMeasuredHeight() + "");
        LogUtil.e("DrawWidth:", width + "");
        // The largest padding is used on every side, so the rect stays square. For example, a
        // width of 400 and padding of 20 give a rect from 20 to 380 on both axes.
        int padding = Math.max(getPaddingLeft(), Math.max(getPaddingTop(), Math.max(getPaddingRight(), getPaddingBottom())));
        mRectF = new RectF(padding, padding, width - padding / 1, width - padding);
        if (mColorArray != null) {
            // The gradient runs vertically from y 0 to the width. It is rebuilt on every measure
            // from mColorArray.
            mProgPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, width,
                    mColorArray, null, Shader.TileMode.MIRROR));
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Angles count clockwise from 3 o'clock, so a start of 180 and a sweep of 180 cover the
        // upper half from left to right.
        canvas.drawArc(mRectF, (float)180, (float)180, false, mBackPaint);
        // Progress 40 gives 180 × 40 / 100 = 72 degrees, and any value above 100 draws the full
        // half circle.
        float sweep = 180f * mProgress / 100;
        if (sweep > 180f) sweep = 180f;

        canvas.drawArc(mRectF, 180, sweep, false, mProgPaint);
    }

    /**
     * @return 获取进度
     */
    public int getProgress() {
        return mProgress;
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    /**
     * 设置进度，并动画显示
     */
    public void setProgress(int progress, long millis) {
        // A zero or negative duration falls back to an immediate update.
        if (millis <= 0) {
            setProgress(progress);
            return;
        }

        // The animation starts from the current mProgress, so a new call made mid-animation begins
        // from the value shown at that moment.
        ValueAnimator animator = ValueAnimator.ofInt(mProgress, progress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(millis);
        animator.start();
    }

    public void setBackWidth(int width) {
        // This width is in pixels, unlike the colour setters, which take resource ids.
        mBackPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * 设置进度条背景颜色
     * @param colorId 颜色id
     */
    public void setBackColor(int colorId) {
        // colorId is a colour resource id resolved through the context, not an ARGB value.
        mBackPaint.setColor(ContextCompat.getColor(getContext(), colorId));
        invalidate();
    }

    public void setProgWidth(int width) {
        mProgPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * 设置进度条颜色
     * @param color 颜色id
     */
    public void setProgColor(int color) {
        mProgPaint.setColor(ContextCompat.getColor(getContext(), color));
        // The shader must be cleared because it would override the paint colour. mColorArray is
        // nulled too, so the next onMeasure does not bring the gradient back.
        mColorArray = null;
        mProgPaint.setShader(null);
        invalidate();
    }

    /**
     * 设置进度条渐变颜色
     */
    public void setProgColor(int startColor, int endColor) {
        mColorArray = new int[] { ContextCompat.getColor(getContext(), startColor),
                ContextCompat.getColor(getContext(), endColor) };
        // Before the first measure, the width is 0; onMeasure later rebuilds the gradient from
        // mColorArray.
        mProgPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, getMeasuredWidth(),
                mColorArray, null, Shader.TileMode.MIRROR));
        invalidate();
    }

    /**
     * 设置进度条渐变颜色(两种以上)
     */
    public void setProgColor(int[] colorIds) {
        // A null array or fewer than two ids leaves the colours and shader unchanged.
        if (colorIds != null && colorIds.length >= 2) {
            mColorArray = new int[colorIds.length];
            for (int i = 0; i < colorIds.length; i++) {
                mColorArray[i] = ContextCompat.getColor(getContext(), colorIds[i]);
            }
            mProgPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, getMeasuredWidth(),
                    mColorArray, null, Shader.TileMode.MIRROR));
            invalidate();
        }
    }
}
