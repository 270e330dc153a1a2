package com.selviro.kenaixin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical text wheel: the selected entry sits large in the middle with smaller, fainter
 * neighbours above and below. A drag moves through the list; on release it settles on the nearest
 * entry and reports it to the listener.
 */
public class PickView extends View {
    /** Entries shown at once, the selected one in the middle. */
    private static final int VISIBLE = 5;
    private final List<String> data = new ArrayList<>();
    private int selected;
    private float offset, lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onSelectListener listener;

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        this.data.clear();
        this.data.addAll(data);
        selected = data.size() / 2; // a new list starts on its middle entry
        invalidate();
    }

    public void setSelected(int index) {
        selected = Math.max(0, Math.min(data.size() - 1, index));
        offset = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return getHeight() / (float) VISIBLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            float y = cy + (i - selected) * itemHeight + offset;
            // Scale and fade with the distance from the middle.
            float scale = Math.max(0f, 1f - Math.abs(y - cy) / (getHeight() / 2f));
            if (scale <= 0) continue;
            paint.setTextSize(itemHeight * (0.3f + 0.25f * scale));
            paint.setColor(0x1E1E1E | ((int) (55 + 200 * scale) << 24));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(data.get(i), cx, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float itemHeight = itemHeight();
                // Moving down by half an entry selects the one above, and the other way round.
                while (offset > itemHeight / 2 && selected > 0) {
                    selected--;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += itemHeight;
                }
                offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (listener != null) listener.onSelect(data.get(selected));
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
