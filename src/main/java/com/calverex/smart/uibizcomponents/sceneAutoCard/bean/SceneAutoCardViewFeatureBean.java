package com.calverex.smart.uibizcomponents.sceneAutoCard.bean;

import android.content.Context;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

/**
 * The "feature" part of an automation card's config: switch colours (-1 when unset) and minimum
 * widths in dp (read back in pixels).
 */
public class SceneAutoCardViewFeatureBean extends FeatureBaseBean {
    private String iconfontStyle;
    private int switchOpenColor = -1;
    private int switchCloseColor = -1;
    private int minWidth;
    private int padMinWidth;

    public String getIconfontStyle() {
        return iconfontStyle;
    }

    public void setIconfontStyle(String iconfontStyle) {
        this.iconfontStyle = iconfontStyle;
    }

    public int getSwitchOpenColor() {
        return switchOpenColor;
    }

    public void setSwitchOpenColor(int switchOpenColor) {
        this.switchOpenColor = switchOpenColor;
    }

    public int getSwitchCloseColor() {
        return switchCloseColor;
    }

    public void setSwitchCloseColor(int switchCloseColor) {
        this.switchCloseColor = switchCloseColor;
    }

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
