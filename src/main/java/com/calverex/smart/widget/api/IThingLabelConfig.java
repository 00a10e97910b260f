package com.calverex.smart.widget.api;

import android.content.res.ColorStateList;

/**
 * The border, fill, corner and UI-config style of a UI kit label (ThingTextView, ThingButton).
 */
public interface IThingLabelConfig {
    void setBorderColor(int borderColor);

    void setFillColor(int fillColor);

    void setBorderColor(ColorStateList borderColor);

    void setFillColor(ColorStateList fillColor);

    void setBorderWidthInPx(float strokeWidth);

    void setCornerRadiusInPx(float cornerSize);

    void setThemeId(String themeId);
}
