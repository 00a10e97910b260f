package com.calverex.smart.family.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import com.calverex.smart.family.main.view.R;

/**
 * Drawables in the theme's colours for the family pages.
 */
public class ThemeAdaptUtils {

    /** The join button: the theme's primary colour, greyed while disabled. */
    public static Drawable createJoinButtonSelector(Context context) {
        float radius = 24 * context.getResources().getDisplayMetrics().density;
        GradientDrawable enabled = new GradientDrawable();
        enabled.setCornerRadius(radius);
        enabled.setColor(ContextCompat.getColor(context, R.color.family_themed_primary_color));
        GradientDrawable disabled = new GradientDrawable();
        disabled.setCornerRadius(radius);
        disabled.setColor(ContextCompat.getColor(context, R.color.family_themed_btn_disable_color));
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        selector.addState(new int[]{}, enabled);
        return selector;
    }
}
