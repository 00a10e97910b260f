package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.calverex.smart.ThingThemeUtil;

/**
 * The UI kit's switch. The "thingTheme" attribute (or setThemeId) names the UI-config style it takes.
 */
public class ThingSwitch extends SwitchCompat {

    private String themeId;

    public ThingSwitch(Context context) {
        super(context);
    }

    public ThingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeId = ThingThemeUtil.getThingThemeID(context, attrs);
    }

    public ThingSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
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
