package com.calverex.smart.uibizcomponents.recommendCard.bean;

import android.content.Context;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

/**
 * The "feature" part of a recommended scene card's config: its minimum widths in dp (read back in
 * pixels).
 */
public class RecommendCardItemFeatureBean extends FeatureBaseBean {
    private int minWidth;
    private int padMinWidth;

    public int getMinWidth(Context context) {
        return ThingThemeUtil.dp2px(context, minWidth);
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public int getPadMinWidth(Context context) {
        return ThingThemeUtil.dp2px(context, padMinWidth);
    }

    public void setPadMinWidth(int padMinWidth) {
        this.padMinWidth = padMinWidth;
    }
}
