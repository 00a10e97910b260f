package com.calverex.smart.uicomponents.thirdparty.bean;

import android.content.Context;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

/**
 * The "feature" part of the third-party services header's config: its side padding in dp (read
 * back in pixels).
 */
public class ThirdPartyFeatureBean extends FeatureBaseBean {
    private int padding = 16;

    public float getPadding(Context context) {
        return ThingThemeUtil.dp2px(context, padding);
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
