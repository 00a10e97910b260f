package com.calverex.smart.uibizcomponents.oneClickGo.bean;

import android.content.Context;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils;

/**
 * The "feature" part of a one-click scene card's config: minimum widths in dp (read back in
 * pixels) and margins as dimension expressions (read back in pixels).
 */
public class OneClickGoItemViewFeatureBean extends FeatureBaseBean {
    private String iconfontStyle;
    private int iconColorStyle;
    private int minWidth;
    private int padMinWidth;
    private String marginLeft;
    private String marginTop;
    private String marginRight;
    private String marginBottom;

    public String getIconfontStyle() {
        return iconfontStyle;
    }

    public void setIconfontStyle(String iconfontStyle) {
        this.iconfontStyle = iconfontStyle;
    }

    public int getIconColorStyle() {
        return iconColorStyle;
    }

    public void setIconColorStyle(int iconColorStyle) {
        this.iconColorStyle = iconColorStyle;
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

    public float getMarginLeft() {
        return UIBizComponentUtils.calculateDimenExpressionPixel(marginLeft);
    }

    public void setMarginLeft(String marginLeft) {
        this.marginLeft = marginLeft;
    }

    public float getMarginTop() {
        return UIBizComponentUtils.calculateDimenExpressionPixel(marginTop);
    }

    public void setMarginTop(String marginTop) {
        this.marginTop = marginTop;
    }

    public float getMarginRight() {
        return UIBizComponentUtils.calculateDimenExpressionPixel(marginRight);
    }

    public void setMarginRight(String marginRight) {
        this.marginRight = marginRight;
    }

    public float getMarginBottom() {
        return UIBizComponentUtils.calculateDimenExpressionPixel(marginBottom);
    }

    public void setMarginBottom(String marginBottom) {
        this.marginBottom = marginBottom;
    }
}
