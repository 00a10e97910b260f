/*
 * Lays children out as a LinearLayout and draws each child whose layout params carry radius data
 * with rounded corners. onLayout rebuilds the paths of every such child from its new bounds, and
 * drawChild reads those paths. In the layout editor it clips the canvas to the rounded shape;
 * otherwise it draws the child into an offscreen layer and erases the corner areas. Children
 * without such params, or whose radii were never set, draw normally.
 */
package com.zenlanex.smart.gzlminiapp.widget.radiuslayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RadiusLinearLayout extends LinearLayout {

    private Paint clipPaint;

    public RadiusLinearLayout(Context context) {
        this(context, null);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.clipPaint = new Paint();
        this.clipPaint.setAntiAlias(true);
        this.clipPaint.setDither(true);
        this.clipPaint.setFilterBitmap(true);
        this.clipPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Inflated children get this class's LayoutParams, so each XML child carries its own radius
     * data, which checkLayoutParams below also requires.
     */
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(this.getContext(), attrs);
    }

    public boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        android.view.ViewGroup.LayoutParams params = child.getLayoutParams();
        boolean result = false;
        if (params instanceof RadiusLinearLayoutParams) {
            RadiusLayoutParamsData data = ((RadiusLinearLayoutParams)params).getData();
            if (!data.isNeedClip()) {
                return super.drawChild(canvas, child, drawingTime);
            } else {
                // The layout editor branch clips to widgetPath, the rounded shape itself, rather
                // than erasing the corners of clipPath after drawing.
                if (this.isInEditMode()) {
                    canvas.save();
                    canvas.clipPath(data.widgetPath);
                    result = super.drawChild(canvas, child, drawingTime);
                    canvas.restore();
                } else {
                    // The layer is bounded by the child's box, so the CLEAR draw below erases only
                    // the child's pixels and not what the parent drew beneath; without the layer
                    // the corners would punch through to the window.
                    int layerRestoreCount = canvas.saveLayer((float)child.getLeft(), (float)child.getTop(), (float)child.getRight(), (float)child.getBottom(), (Paint)null, 31);
                    result = super.drawChild(canvas, child, drawingTime);
                    this.clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawPath(data.clipPath, this.clipPaint);
                    // The paint is shared by every child's draw, so the transfer mode is reset
                    // once the corners are erased.
                    this.clipPaint.setXfermode(null);
                    canvas.restoreToCount(layerRestoreCount);
                }

                return result;
            }
        } else {
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    /**
     * Paths are rebuilt only here, after super.onLayout has placed the children, because initPaths
     * reads each child's left, top, right and bottom.
     */
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = this.getChildCount();

        for(int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            android.view.ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof RadiusLinearLayoutParams) {
                RadiusLayoutParamsData data = ((RadiusLinearLayoutParams)params).getData();
                data.initPaths(child);
            }
        }

    }

    public static class LayoutParams extends android.widget.LinearLayout.LayoutParams implements RadiusLinearLayoutParams {
        private RadiusLayoutParamsData data = new RadiusLayoutParamsData();

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public RadiusLayoutParamsData getData() {
            return this.data;
        }

        public void setRadius(float[] radius) {
            this.data.setRadius(radius);
        }
    }
}
