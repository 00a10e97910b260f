package com.calverex.smart.uibizcomponents.scenesTab.bean;

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

/** The "feature" part of a scene tab item's config. */
public class ScenesTabItemFeatureBean extends FeatureBaseBean {
    private boolean showBgColor;

    public boolean isShowBgColor() {
        return showBgColor;
    }

    public void setShowBgColor(boolean showBgColor) {
        this.showBgColor = showBgColor;
    }
}
