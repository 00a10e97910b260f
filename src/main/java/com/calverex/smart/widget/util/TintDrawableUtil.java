/*
 * Tints drawables through DrawableCompat: tintDrawable turns a single color into a ColorStateList
 * and tints with SRC_IN, and tintListDrawable wraps and mutates the drawable before setting mode
 * and tint, so the tint does not reach other drawables sharing its state. Callers should draw the
 * returned drawable, since it may be a wrapper rather than the input.
 */
package com.calverex.smart.widget.util;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

public class TintDrawableUtil {

    public static Drawable tintDrawable(@NonNull Drawable drawable, @ColorInt int color) {
        // Color 0 means no tint here, so the original drawable comes back unwrapped; fully
        // transparent black cannot be applied this way.
        if (color == 0) {
            return drawable;
        }
        return tintListDrawable(drawable, ColorStateList.valueOf(color), PorterDuff.Mode.SRC_IN);
    }

    public static Drawable tintListDrawable(@NonNull Drawable drawable, @Nullable ColorStateList color,
                                            @NonNull PorterDuff.Mode mode) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintMode(wrappedDrawable, mode);
        DrawableCompat.setTintList(wrappedDrawable, color);
        return wrappedDrawable;
    }
}
