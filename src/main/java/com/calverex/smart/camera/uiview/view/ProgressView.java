package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A bar filled to its progress (0 to 1). */
public class ProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(Color.LTGRAY);
        bar.setColor(Color.rgb(0xFF, 0x59, 0x28));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), track);
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), bar);
    }
}
