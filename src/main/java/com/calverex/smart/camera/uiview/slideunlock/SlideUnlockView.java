package com.calverex.smart.camera.uiview.slideunlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A track with a thumb: sliding the thumb to the end unlocks; reset puts it back. */
public class SlideUnlockView extends View {

    public interface OnSwipeUnlockListener {
        void onSwipeUnlock();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSwipeUnlockListener listener;
    private float thumbX;
    private float downX;

    public SlideUnlockView(Context context) {
        super(context);
    }

    public SlideUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeUnlockListener(OnSwipeUnlockListener listener) {
        this.listener = listener;
    }

    public void reset() {
        thumbX = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float end = getWidth() - getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX() - thumbX;
                return true;
            case MotionEvent.ACTION_MOVE:
                thumbX = Math.max(0, Math.min(end, event.getX() - downX));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (end > 0 && thumbX >= end * 0.9f) {
                    thumbX = end;
                    if (listener != null) {
                        listener.onSwipeUnlock();
                    }
                } else {
                    thumbX = 0;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                reset();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = getHeight() / 2f;
        canvas.drawCircle(thumbX + r, r, r, paint);
    }
}
