/*
 * Holds display options for a widget's placeholder and screenshot: height, colour, corner radius,
 * margin, two timeouts and two enable flags. Only the timeout getters check their values: a
 * negative timeout is replaced by its default and stored back.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;

public class GodzillaWidgetConfig {
    @Px
    private int alreadyHeight = 0;
    @ColorInt
    private int placeholderColor = 0;
    /**
     * Radius and margin both start at -1 and, unlike the timeouts, pass through their setters and
     * getters unchecked.
     */
    @Px
    private int placeholderCornerRadius = -1;
    @Px
    private int placeholderMargin = -1;
    /**
     * These starting values equal DEFAULT_HIDE_TIME_OUT and DEFAULT_SCREENSHOT_TIME_OUT.
     */
    private long placeholderHideTimeOut = 200L;
    private long screenshotsTimeOut = 500L;
    private boolean isEnablePlaceholderAni = true;
    private boolean isEnableScreenshots = true;

    /**
     * These int constants are widened to long when the timeout getters assign them.
     */
    public static final int DEFAULT_SCREENSHOT_TIME_OUT = 500;
    public static final int DEFAULT_HIDE_TIME_OUT = 200;

    public int getAlreadyHeight() {
        return alreadyHeight;
    }

    public void setAlreadyHeight(@Px int alreadyHeight) {
        this.alreadyHeight = alreadyHeight;
    }

    public int getPlaceholderColor() {
        return placeholderColor;
    }

    public void setPlaceholderColor(@ColorInt int placeholderColor) {
        this.placeholderColor = placeholderColor;
    }

    public int getPlaceholderCornerRadius() {
        return placeholderCornerRadius;
    }

    public void setPlaceholderCornerRadius(@Px int placeholderCornerRadius) {
        this.placeholderCornerRadius = placeholderCornerRadius;
    }

    public long getPlaceholderHideTimeOut() {
        // Writes the default back, so a value set to -5 reads as 200 from then on; zero is kept as
        // it is.
        if (placeholderHideTimeOut < 0) {
            placeholderHideTimeOut = DEFAULT_HIDE_TIME_OUT;
        }
        return placeholderHideTimeOut;
    }

    public void setPlaceholderHideTimeOut(long placeholderHideTimeOut) {
        // Stores any value, negatives included; the getter corrects them when it is read.
        this.placeholderHideTimeOut = placeholderHideTimeOut;
    }

    public boolean isEnablePlaceholderAni() {
        return isEnablePlaceholderAni;
    }

    public void setEnablePlaceholderAni(boolean enablePlaceholderAni) {
        isEnablePlaceholderAni = enablePlaceholderAni;
    }

    public void setEnableScreenshots(boolean enableScreenshots) {
        isEnableScreenshots = enableScreenshots;
    }

    public long getScreenshotsTimeOut() {
        // Follows the same rule as the hide timeout: for example, -1 becomes 500 and is stored.
        if (screenshotsTimeOut < 0) {
            screenshotsTimeOut = DEFAULT_SCREENSHOT_TIME_OUT;
        }
        return screenshotsTimeOut;
    }

    public void setScreenshotsTimeOut(long screenshotsTimeOut) {
        this.screenshotsTimeOut = screenshotsTimeOut;
    }

    public boolean isEnableScreenshots() {
        return isEnableScreenshots;
    }

    public int getPlaceholderMargin() {
        return placeholderMargin;
    }

    public void setPlaceholderMargin(@Px int placeholderMargin) {
        this.placeholderMargin = placeholderMargin;
    }
}
