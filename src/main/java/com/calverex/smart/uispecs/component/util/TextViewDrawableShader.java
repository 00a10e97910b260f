package com.calverex.smart.uispecs.component.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Sets a TextView's compound drawables (left, top, right, bottom) tinted with a colour list.
 */
public class TextViewDrawableShader {

    private TextViewDrawableShader() {
    }

    public static void setDrawable(TextView textView, Drawable[] drawables, ColorStateList tint) {
        if (textView == null || drawables == null) {
            return;
        }
        Drawable[] tinted = new Drawable[4];
        for (int i = 0; i < 4 && i < drawables.length; i++) {
            Drawable drawable = drawables[i];
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable.mutate());
                DrawableCompat.setTintList(drawable, tint);
                if (drawable.getBounds().isEmpty()) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
            }
            tinted[i] = drawable;
        }
        textView.setCompoundDrawables(tinted[0], tinted[1], tinted[2], tinted[3]);
    }

    /**
     * The drawable on the right of the text.
     */
    public static void setDrawable(TextView textView, Drawable rightDrawable, ColorStateList tint) {
        setDrawable(textView, new Drawable[]{null, null, rightDrawable, null}, tint);
    }
}
