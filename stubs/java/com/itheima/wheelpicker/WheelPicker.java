// Stand-in for the WheelPicker library (com.itheima.wheelpicker), not served by a registry: a
// vertical list picker; the item under the centre line is the current one. Its R is in the tree.
package com.itheima.wheelpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> data = new ArrayList<>();
    private final int textColor;
    private final int selectedTextColor;
    private final int visibleCount;
    private final int itemSpace;
    /** Scroll in pixels; item i is centred at i * itemHeight(). */
    private float scroll;
    private float lastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelPicker);
        paint.setTextSize(a.getDimension(R.styleable.WheelPicker_wheel_item_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics())));
        textColor = a.getColor(R.styleable.WheelPicker_wheel_item_text_color, 0xFF888888);
        selectedTextColor = a.getColor(R.styleable.WheelPicker_wheel_selected_item_text_color, 0xFF000000);
        visibleCount = a.getInt(R.styleable.WheelPicker_wheel_visible_item_count, 5);
        itemSpace = a.getDimensionPixelSize(R.styleable.WheelPicker_wheel_item_space,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        scroll = a.getInt(R.styleable.WheelPicker_wheel_selected_item_position, 0) * itemHeight();
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The current index is kept and clamped to the new list, and no selection callback fires,
     * while the library's picker reports selection changes to an item-selected listener that this
     * stub does not offer.
     */
    public void setData(List data) {
        this.data = data == null ? new ArrayList<>() : data;
        scroll = getCurrentItemPosition() * itemHeight();
        requestLayout();
        invalidate();
    }

    public int getCurrentItemPosition() {
        if (data.isEmpty()) return 0;
        int position = Math.round(scroll / itemHeight());
        return Math.max(0, Math.min(data.size() - 1, position));
    }

    private int itemHeight() {
        return (int) paint.getFontSpacing() + itemSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : data) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * visibleCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int current = getCurrentItemPosition();
        float centreY = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < data.size(); i++) {
            float y = centreY + i * itemHeight() - scroll;
            if (y < -itemHeight() || y > getHeight() + itemHeight()) continue;
            paint.setColor(i == current ? selectedTextColor : textColor);
            canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float max = Math.max(0, data.size() - 1) * itemHeight();
                scroll = Math.max(0, Math.min(max, scroll + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            // A release snaps straight to the nearest item with no fling or animation, unlike the
            // library, which flings with inertia and then scrolls the item into place.
            case MotionEvent.ACTION_UP:
                performClick();
                // fall through: snap to the nearest item
            case MotionEvent.ACTION_CANCEL:
                scroll = getCurrentItemPosition() * itemHeight();
                invalidate();
                break;
        }
        return true;
    }
}
