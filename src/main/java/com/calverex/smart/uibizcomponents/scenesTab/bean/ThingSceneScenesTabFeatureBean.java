package com.calverex.smart.uibizcomponents.scenesTab.bean;

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

/** The "feature" part of the scene page tab bar's config. */
public class ThingSceneScenesTabFeatureBean extends FeatureBaseBean {
    private String iconfontStyle;

    public String getIconfontStyle() {
        return iconfontStyle;
    }

    public void setIconfontStyle(String iconfontStyle) {
        this.iconfontStyle = iconfontStyle;
    }
}
