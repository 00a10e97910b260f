/*
 * Holds one child's corner radii and the two paths its parent draws it with. setRadius stores the
 * radii and turns clipping on, and initPaths, run after layout, builds both paths from the child's
 * current bounds in the parent's coordinates.
 */
package com.zenlanex.smart.gzlminiapp.widget.radiuslayout;

import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class RadiusLayoutParamsData {
    private float[] radius;
    private boolean needClip;
    Path clipPath;
    Path widgetPath;
    private RectF widgetRect;

    public RadiusLayoutParamsData() {
        this.needClip = false;
    }

    public float[] getRadius() {
        return this.radius;
    }

    public void initPaths(View v) {
        if (this.radius == null) {
            return;
        }
        this.widgetRect = new RectF((float)v.getLeft(), (float)v.getTop(), (float)v.getRight(), (float)v.getBottom());
        this.widgetPath = new Path();
        this.clipPath = new Path();
        // Under the default winding fill, the counter-clockwise outer rect and the clockwise
        // rounded rect cancel inside the rounded shape, so clipPath covers only the four corner
        // areas outside it.
        this.clipPath.addRect(this.widgetRect, Path.Direction.CCW);
        this.clipPath.addRoundRect(this.widgetRect, this.radius, Path.Direction.CW);
        this.widgetPath.addRoundRect(this.widgetRect, this.radius, Path.Direction.CW);
    }

    public boolean isNeedClip() {
        return this.needClip;
    }

    public void setRadius(float[] radius) {
        this.needClip = true;
        this.radius = radius;
    }
}
