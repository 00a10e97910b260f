package com.calverex.smart.uibizcomponents.personalinfocard.bean;

import android.content.Context;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

/**
 * The "feature" part of the personal page's card config: the page's side padding and the space
 * between cards in dp (read back in pixels), the card colour and its corner radius in dp.
 */
public class ThingPersonalCardFeatureBean extends FeatureBaseBean {
    private int padding = 16;
    private int sectionSpace = 12;
    private int backgroundColor = 0xFFFFFFFF;
    private float cornerRadius = 10f;

    public float getPadding(Context context) {
        return ThingThemeUtil.dp2px(context, padding);
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public float getSectionSpace(Context context) {
        return ThingThemeUtil.dp2px(context, sectionSpace);
    }

    public void setSectionSpace(int sectionSpace) {
        this.sectionSpace = sectionSpace;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
