package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calverex.smart.ThingThemeUtil;

/**
 * The UI kit's image view. The "thingTheme" attribute (or setThemeId) names the UI-config style it takes.
 */
public class ThingImageView extends AppCompatImageView {

    private String themeId;

    public ThingImageView(Context context) {
        super(context);
    }

    public ThingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeId = ThingThemeUtil.getThingThemeID(context, attrs);
    }

    public ThingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        themeId = ThingThemeUtil.getThingThemeID(context, attrs);
    }

    /**
     * The image, tinted with the colour.
     */
    public void setImageResource(int resId, int tintColor) {
        setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), resId), tintColor);
    }

    /**
     * The image, tinted with the colour.
     */
    public void setImageDrawable(android.graphics.drawable.Drawable drawable, int tintColor) {
        setImageDrawable(com.calverex.smart.uispecs.component.util.DrawableUtils.tintDrawable(drawable, tintColor));
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getThemeId() {
        return themeId;
    }
}
