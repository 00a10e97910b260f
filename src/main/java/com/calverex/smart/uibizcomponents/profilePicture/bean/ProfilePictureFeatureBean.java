package com.calverex.smart.uibizcomponents.profilePicture.bean;

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

/** The "feature" part of the personal page head's config. */
public class ProfilePictureFeatureBean extends FeatureBaseBean {
    private String iconfontStyle;
    private int navBackgroundColor;

    public String getIconfontStyle() {
        return iconfontStyle;
    }

    public void setIconfontStyle(String iconfontStyle) {
        this.iconfontStyle = iconfontStyle;
    }

    public int getNavBackgroundColor() {
        return navBackgroundColor;
    }

    public void setNavBackgroundColor(int navBackgroundColor) {
        this.navBackgroundColor = navBackgroundColor;
    }
}
