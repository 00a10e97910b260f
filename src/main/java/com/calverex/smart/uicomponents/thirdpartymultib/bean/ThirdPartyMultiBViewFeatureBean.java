package com.calverex.smart.uicomponents.thirdpartymultib.bean;

import android.content.Context;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

/**
 * The "feature" part of the third-party services row's config: the space between items and an
 * item's minimum width on phones and pads, in dp (read back in pixels).
 */
public class ThirdPartyMultiBViewFeatureBean extends FeatureBaseBean {
    private int itemSpace = 16;
    private int minWidth = 100;
    private int padMinWidth = 160;

    public float getItemSpace(Context context) {
        return ThingThemeUtil.dp2px(context, itemSpace);
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    public float getMinWidth(Context context) {
        return ThingThemeUtil.dp2px(context, minWidth);
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public float getPadMinWidth(Context context) {
        return ThingThemeUtil.dp2px(context, padMinWidth);
    }

    public void setPadMinWidth(int padMinWidth) {
        this.padMinWidth = padMinWidth;
    }
}
