package com.selviro.kenaixin.custonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List whose rows slide left to show a menu. A row takes part when its root is a ViewGroup whose
 * last child (the menu, e.g. a delete button of fixed width) is laid out past its right edge, as a
 * horizontal LinearLayout with a match_parent content child does. One row is open at a time.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private final int touchSlop;
    private View touchedRow, openRow;
    private float downX, downY, lastX;
    private boolean swiping;

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Slides the open row, if any, back to its content. */
    public void closeMenu() {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    private static int menuWidth(View row) {
        if (!(row instanceof ViewGroup) || ((ViewGroup) row).getChildCount() < 2) return 0;
        View menu = ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1);
        return menu.getLeft() >= row.getWidth() ? menu.getWidth() : 0;
    }

    @Override
    public void onChildDetachedFromWindow(@NonNull View child) {
        // A recycled row comes back closed.
        if (child == openRow) openRow = null;
        child.scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                swiping = false;
                touchedRow = findChildViewUnder(e.getX(), e.getY());
                if (openRow != null && openRow != touchedRow) {
                    // A touch elsewhere only closes the open row.
                    closeMenu();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - downX);
                if (touchedRow != null && menuWidth(touchedRow) > 0
                        && dx > touchSlop && dx > Math.abs(e.getY() - downY)) {
                    swiping = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!swiping) {
            return super.onTouchEvent(e);
        }
        int width = menuWidth(touchedRow);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int x = (int) (touchedRow.getScrollX() + lastX - e.getX());
                touchedRow.scrollTo(Math.max(0, Math.min(width, x)), 0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                // Past half the menu it stays open, otherwise it falls back.
                boolean open = touchedRow.getScrollX() > width / 2;
                touchedRow.scrollTo(open ? width : 0, 0);
                openRow = open ? touchedRow : null;
                break;
        }
        return true;
    }
}
