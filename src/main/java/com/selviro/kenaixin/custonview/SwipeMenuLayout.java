/*
 * Horizontal swipe-to-reveal row. Measuring sizes the layout like its content and gives every menu
 * child the content's height, and layout lines the menu children up to the right of the content,
 * outside the visible area. onInterceptTouchEvent spots a mostly horizontal drag and hands the
 * gesture to onTouchEvent, which moves the layout's own scroll offset between 0 and the total menu
 * width. On release the offset animates fully open or closed through the Scroller, which
 * computeScroll steps frame by frame. Both touch handlers share downX, downY, lastX and dragging,
 * and each ACTION_DOWN resets them.
 */
package com.selviro.kenaixin.custonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Row that reveals a menu by a swipe to the left. The first child is the content and fills the
 * width; the other children are the menu, laid out to its right and scrolled into view.
 */
public class SwipeMenuLayout extends ViewGroup {
    private final int touchSlop;
    private final Scroller scroller;
    private float downX, downY, lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /** Hides the menu again, sliding it out when animate is true. */
    public void close(boolean animate) {
        // Stopping a running animation first makes a new one start from the offset shown now, and
        // keeps computeScroll from moving the row after the jump to 0.
        scroller.forceFinished(true);
        if (animate) {
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
            invalidate();
        } else {
            scrollTo(0, 0);
        }
    }

    private void open() {
        scroller.forceFinished(true);
        // Scrolls by whatever distance is still missing: at offset 30 with a 120 px menu it moves
        // 90 px and ends at 120.
        scroller.startScroll(getScrollX(), 0, menuWidth() - getScrollX(), 0);
        invalidate();
    }

    private int menuWidth() {
        int w = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) w += getChildAt(i).getMeasuredWidth();
        }
        return w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        // Menu items take their own width and the content's height.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A fixed width gives an exact spec of that width, while wrap_content or match_parent
            // against this unspecified zero-size spec lets the child pick its own width.
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    child.getLayoutParams().width), menuHeightSpec);
        }
        int width = content != null ? content.getMeasuredWidth() : 0;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Stretching the content to the layout's width puts the first menu child just past the
            // right edge.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // With a slop of 16, moving 20 px across and 5 px down starts a drag, while 20
                // across and 30 down stays with the children.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving left grows the offset: offset 40, last x 200 and new x 180 give 60, which
                // the next line clamps to between 0 and the menu width.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Past half the menu it opens, otherwise it falls back.
                if (getScrollX() > menuWidth() / 2) {
                    // With a 120 px menu the half is 60, so offset 61 animates open while 60
                    // slides back.
                    open();
                } else {
                    close(true);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
