package com.calverex.smart.index.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.index.select.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The letters down the side of an index select list (with the location section's mark first when
 * location is on): touching one shows it in the overlay and tells the listener, which scrolls the
 * list to that section.
 */
public class SideIndexBar extends View {

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String selectStr, int position);
    }

    private final List<String> indexes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexTouchedChangedListener listener;
    private TextView overlayTextView;
    private int navigationBarHeight;
    private int current = -1;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        setOpenLocation(false);
    }

    public SideIndexBar setOverlayTextView(TextView overlay) {
        this.overlayTextView = overlay;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * With location on, the location section's mark (the first letter of its title) comes first.
     */
    public SideIndexBar setOpenLocation(boolean openLocation) {
        indexes.clear();
        if (openLocation) {
            indexes.add(getContext().getString(R.string.is_located_city).substring(0, 1));
        }
        for (int i = 0; i < LETTERS.length(); i++) {
            indexes.add(LETTERS.substring(i, i + 1));
        }
        invalidate();
        return this;
    }

    /**
     * The navigation bar covers this much of the bar's bottom; no letter is drawn there.
     */
    public void setNavigationBarHeight(int height) {
        this.navigationBarHeight = height;
        invalidate();
    }

    /**
     * Ends the highlight of the touched letter.
     */
    public void clearIndex() {
        current = -1;
        if (overlayTextView != null) {
            overlayTextView.setVisibility(GONE);
        }
        invalidate();
    }

    private float itemHeight() {
        return (float) Math.max(getHeight() - navigationBarHeight, 1) / indexes.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        for (int i = 0; i < indexes.size(); i++) {
            paint.setColor(i == current ? Color.rgb(0x1E, 0x88, 0xE5) : Color.GRAY);
            canvas.drawText(indexes.get(i), getWidth() / 2f, itemHeight * i + itemHeight * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = Math.min(indexes.size() - 1, Math.max(0, (int) (event.getY() / itemHeight())));
                if (index != current) {
                    current = index;
                    if (overlayTextView != null) {
                        overlayTextView.setVisibility(VISIBLE);
                        overlayTextView.setText(indexes.get(index));
                    }
                    if (listener != null) {
                        listener.onIndexChanged(indexes.get(index), index);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overlayTextView != null) {
                    overlayTextView.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
