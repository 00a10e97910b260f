package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small status icon drawn in one colour: a tick in a circle or a warning mark in a circle.
 */
public class IconView extends View {

    public enum IconType {
        TICK, WARN
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private IconType type = IconType.TICK;

    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(IconType type, int color) {
        this.type = type == null ? IconType.TICK : type;
        paint.setColor(color);
        invalidate();
    }

    public IconType getIconType() {
        return type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, r, paint);
        int mark = paint.getColor();
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(size / 10f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        if (type == IconType.TICK) {
            Path path = new Path();
            path.moveTo(cx - r * 0.45f, cy);
            path.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            path.lineTo(cx + r * 0.45f, cy - r * 0.3f);
            canvas.drawPath(path, paint);
        } else {
            canvas.drawLine(cx, cy - r * 0.45f, cx, cy + r * 0.1f, paint);
            canvas.drawPoint(cx, cy + r * 0.4f, paint);
        }
        paint.setColor(mark);
    }
}
