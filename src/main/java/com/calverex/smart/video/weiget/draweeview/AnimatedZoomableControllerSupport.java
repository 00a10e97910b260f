package com.calverex.smart.video.weiget.draweeview;

/**
 * The zoom limits of a ZoomableDraweeView: a zoom is kept between the minimum and the maximum
 * scale factor of the fitted image.
 */
public class AnimatedZoomableControllerSupport {
    private float minScaleFactor = 1.0f;
    private float maxScaleFactor = 2.0f;

    public static AnimatedZoomableControllerSupport newInstance() {
        return new AnimatedZoomableControllerSupport();
    }

    public float getMinScaleFactor() {
        return minScaleFactor;
    }

    public void setMinScaleFactor(float minScaleFactor) {
        this.minScaleFactor = minScaleFactor;
    }

    public float getMaxScaleFactor() {
        return maxScaleFactor;
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    /** The scale a zoom to the given scale ends at. */
    public float limit(float scale) {
        return Math.max(minScaleFactor, Math.min(maxScaleFactor, scale));
    }
}
