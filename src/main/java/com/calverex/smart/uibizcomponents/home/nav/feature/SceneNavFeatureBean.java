package com.calverex.smart.uibizcomponents.home.nav.feature;

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

/** The "feature" part of the scene page title bar's config. */
public class SceneNavFeatureBean extends FeatureBaseBean {
    private String iconfontStyle;
    private int backgroundColor;
    private int skinSwitch;

    public String getIconfontStyle() {
        return iconfontStyle;
    }

    public void setIconfontStyle(String iconfontStyle) {
        this.iconfontStyle = iconfontStyle;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getSkinSwitch() {
        return skinSwitch;
    }

    public void setSkinSwitch(int skinSwitch) {
        this.skinSwitch = skinSwitch;
    }
}
