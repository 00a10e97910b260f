package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.calverex.smart.dynamic.resource.api.IThingResource;

/**
 * The app's resources with the dynamic ones in front: a string comes from the debug tool, then
 * from the downloaded strings of the current language, then from the app; colours, drawables,
 * booleans and dimensions come from the custom resource when it answers.
 */
class ThingResources extends Resources {
    private final StringRepository stringRepository;
    private final DynamicResource.ResourceLoader resourceLoader;

    ThingResources(Context context, StringRepository stringRepository, DynamicResource.ResourceLoader resourceLoader) {
        super(context.getResources().getAssets(), context.getResources().getDisplayMetrics(), context.getResources().getConfiguration());
        this.stringRepository = stringRepository;
        this.resourceLoader = resourceLoader;
    }

    /**
     * Null when neither the debug tool nor the downloaded strings have the string. The downloaded
     * strings are looked up under the server's language key (e.g. "en_US"), then under the
     * language alone ("en").
     */
    private String dynamicString(int id) {
        String entryName;
        try {
            if (!"string".equals(getResourceTypeName(id))) {
                return null;
            }
            entryName = getResourceEntryName(id);
        } catch (NotFoundException e) {
            return null;
        }
        String language = resourceLoader != null ? resourceLoader.getLanguage() : ResourceUtil.getLanguageZone();
        String debugString = ResourceUtil.getDebugString(language, entryName);
        if (debugString != null) {
            return debugString;
        }
        if (stringRepository == null) {
            return null;
        }
        String value = stringRepository.getString(language, entryName);
        return value != null ? value : stringRepository.getString(ResourceUtil.getCurrentLanguage(), entryName);
    }

    @NonNull
    @Override
    public CharSequence getText(int id) throws NotFoundException {
        String value = dynamicString(id);
        return value != null ? value : super.getText(id);
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        String value = dynamicString(id);
        return value != null ? value : super.getText(id, def);
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        IThingResource extend = DynamicResource.getResExtend();
        Integer color = extend == null ? null : extend.getColor(id, theme);
        return color != null ? color : super.getColor(id, theme);
    }

    @NonNull
    @Override
    public ColorStateList getColorStateList(int id, Theme theme) throws NotFoundException {
        IThingResource extend = DynamicResource.getResExtend();
        ColorStateList colors = extend == null ? null : extend.getColorStateList(id, theme);
        return colors != null ? colors : super.getColorStateList(id, theme);
    }

    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        IThingResource extend = DynamicResource.getResExtend();
        Drawable drawable = extend == null ? null : extend.getDrawable(id, theme);
        return drawable != null ? drawable : super.getDrawable(id, theme);
    }

    @Override
    public boolean getBoolean(int id) throws NotFoundException {
        IThingResource extend = DynamicResource.getResExtend();
        Boolean value = extend == null ? null : extend.getBoolean(id);
        return value != null ? value : super.getBoolean(id);
    }

    @Override
    public float getDimension(int id) throws NotFoundException {
        IThingResource extend = DynamicResource.getResExtend();
        Float value = extend == null ? null : extend.getDimension(id);
        return value != null ? value : super.getDimension(id);
    }

    @Override
    public int getDimensionPixelOffset(int id) throws NotFoundException {
        IThingResource extend = DynamicResource.getResExtend();
        Integer value = extend == null ? null : extend.getDimensionPixelOffset(id);
        return value != null ? value : super.getDimensionPixelOffset(id);
    }

    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        IThingResource extend = DynamicResource.getResExtend();
        Integer value = extend == null ? null : extend.getDimensionPixelSize(id);
        return value != null ? value : super.getDimensionPixelSize(id);
    }
}
