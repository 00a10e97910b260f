package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A thin bar filled to its target, a percentage. */
public class ProgressLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int target;

    public ProgressLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1989FA);
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = Math.max(0, Math.min(100, target));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * target / 100f, getHeight(), paint);
    }
}
