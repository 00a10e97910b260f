package com.calverex.android.dynamic_resource_api;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.calverex.smart.api.service.MicroService;

/**
 * The service that supplies resources in place of the app's own (e.g. a theme's colours). A null
 * answer means the app's own resource is used.
 */
public abstract class AbsThingResourceService extends MicroService {
    public abstract Integer getColor(int resId);

    public abstract Integer getColor(int resId, Resources.Theme theme);

    public abstract ColorStateList getColorStateList(int resId);

    public abstract ColorStateList getColorStateList(int resId, Resources.Theme theme);

    public abstract Drawable getDrawable(int resId);

    public abstract Drawable getDrawable(int resId, Resources.Theme theme);

    public abstract Boolean getBoolean(int resId);

    public abstract Float getDimension(int resId);

    public abstract Integer getDimensionPixelOffset(int resId);

    public abstract Integer getDimensionPixelSize(int resId);
}
