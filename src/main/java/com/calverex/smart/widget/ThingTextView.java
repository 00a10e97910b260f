package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.calverex.smart.ThingThemeUtil;

/**
 * The UI kit's text view. The "thingTheme" attribute (or setThemeId) names the UI-config style it takes.
 */
public class ThingTextView extends AppCompatTextView {

    private String themeId;

    public ThingTextView(Context context) {
        super(context);
    }

    public ThingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeId = ThingThemeUtil.getThingThemeID(context, attrs);
    }

    public ThingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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
