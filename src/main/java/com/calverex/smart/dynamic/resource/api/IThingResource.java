package com.calverex.smart.dynamic.resource.api;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Custom resource lookups that take precedence over the app's resources. A null answer means the
 * app's own resource is used.
 */
public interface IThingResource {
    Integer getColor(int resId);

    Integer getColor(int resId, Resources.Theme theme);

    ColorStateList getColorStateList(int resId);

    ColorStateList getColorStateList(int resId, Resources.Theme theme);

    Drawable getDrawable(int resId);

    Drawable getDrawable(int resId, Resources.Theme theme);

    Boolean getBoolean(int resId);

    Float getDimension(int resId);

    Integer getDimensionPixelOffset(int resId);

    Integer getDimensionPixelSize(int resId);
}
