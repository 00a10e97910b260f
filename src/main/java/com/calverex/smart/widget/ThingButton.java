package com.calverex.smart.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.widget.api.IThingLabelConfig;
import com.calverex.smart.widget.base.TextViewProxy;

/**
 * The UI kit's button (filled by default). Its border, fill and corner come from the ThingTextView attributes, the setters, and
 * the UI-config style named by its "thingTheme" attribute or setThemeId (through TextViewProxy).
 */
public class ThingButton extends AppCompatButton implements IThingLabelConfig {

    private final TextViewProxy proxy;

    public ThingButton(Context context) {
        this(context, null);
    }

    public ThingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        proxy = new TextViewProxy(this, attrs);
        applyTheme(context, attrs);
    }

    public ThingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        proxy = new TextViewProxy(this, attrs);
        applyTheme(context, attrs);
    }

    private void applyTheme(Context context, AttributeSet attrs) {
        String themeId = ThingThemeUtil.getThingThemeID(context, attrs);
        if (themeId != null) {
            proxy.setThemeId(themeId);
        }
    }

    @Override
    public void setBorderColor(int borderColor) {
        proxy.setBorderColor(borderColor);
    }

    @Override
    public void setFillColor(int fillColor) {
        proxy.setFillColor(fillColor);
    }

    @Override
    public void setBorderColor(ColorStateList borderColor) {
        proxy.setBorderColor(borderColor);
    }

    @Override
    public void setFillColor(ColorStateList fillColor) {
        proxy.setFillColor(fillColor);
    }

    @Override
    public void setBorderWidthInPx(float strokeWidth) {
        proxy.setBorderWidthInPx(strokeWidth);
    }

    @Override
    public void setCornerRadiusInPx(float cornerSize) {
        proxy.setCornerRadiusInPx(cornerSize);
    }

    @Override
    public void setThemeId(String themeId) {
        proxy.setThemeId(themeId);
    }
}
