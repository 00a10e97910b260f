package com.calverex.smart.ipc.camera.doorbellpanel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/** The call screen's bottom panel: once dragging is on, dragging its touch view scrolls it up. */
public class HrLayout extends LinearLayout {

    public interface OnScrollStateListener {
        void onScroll(int scroll);
    }

    private boolean supportDrag;
    private OnScrollStateListener listener;
    private float lastY;

    public HrLayout(Context context) {
        super(context);
    }

    public HrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSupportDrag(boolean supportDrag) {
        this.supportDrag = supportDrag;
    }

    public void setOnScrollStateListener(OnScrollStateListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addTouchView(View touchView) {
        touchView.setOnTouchListener((v, event) -> {
            if (!supportDrag) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastY = event.getRawY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                int scroll = Math.max(0, getScrollY() + (int) (lastY - event.getRawY()));
                lastY = event.getRawY();
                scrollTo(0, scroll);
                if (listener != null) {
                    listener.onScroll(scroll);
                }
            }
            return true;
        });
    }
}
