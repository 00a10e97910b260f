package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.calverex.smart.ThingThemeUtil;

/**
 * The UI kit's button. The "thingTheme" attribute (or setThemeId) names the UI-config style it takes.
 */
public class ThingButton extends AppCompatButton {

    private String themeId;

    public ThingButton(Context context) {
        super(context);
    }

    public ThingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeId = ThingThemeUtil.getThingThemeID(context, attrs);
    }

    public ThingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        themeId = ThingThemeUtil.getThingThemeID(context, attrs);
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getThemeId() {
        return themeId;
    }
}
