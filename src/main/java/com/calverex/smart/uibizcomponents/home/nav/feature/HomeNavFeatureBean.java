package com.calverex.smart.uibizcomponents.home.nav.feature;

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

/** The "feature" part of the home page title bar's config. */
public class HomeNavFeatureBean extends FeatureBaseBean {
    private String iconfontStyle;

    public String getIconfontStyle() {
        return iconfontStyle;
    }

    public void setIconfontStyle(String iconfontStyle) {
        this.iconfontStyle = iconfontStyle;
    }
}
