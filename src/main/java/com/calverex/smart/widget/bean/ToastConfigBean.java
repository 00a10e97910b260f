package com.calverex.smart.widget.bean;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.bean.UIBaseBean;
import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.utils.ThingDimenUtils;

import java.util.Map;

/**
 * A toast's UI-config style: frame (corner, border, fill, padding; sizes as dp expressions) and
 * the styles of its parts by name (subConfig, e.g. "toastText").
 */
public class ToastConfigBean extends UIBaseBean {
    public String cornerRadius;
    public int borderWidth;
    public String borderColor;
    public String backgroundColor;
    public String paddingLeft;
    public String paddingTop;
    public String paddingRight;
    public String paddingBottom;
    public Map<String, String> subConfig;

    public int getCornerRadius(Context context) {
        return TextUtils.isEmpty(cornerRadius) ? 0 : ThingThemeUtil.dp2px(context, ThingDimenUtils.getCorner(cornerRadius));
    }

    public int getBorderWidth(Context context) {
        return borderWidth == 0 ? 0 : ThingThemeUtil.dp2px(context, borderWidth);
    }

    public int getBorderColor() {
        return TextUtils.isEmpty(borderColor) ? 0 : ThingColorUtils.getColor(borderColor);
    }

    public int getBackgroundColor() {
        return TextUtils.isEmpty(backgroundColor) ? 0 : ThingColorUtils.getColor(backgroundColor);
    }

    public boolean hasPaddingConfig() {
        return !TextUtils.isEmpty(paddingLeft) || !TextUtils.isEmpty(paddingTop)
                || !TextUtils.isEmpty(paddingRight) || !TextUtils.isEmpty(paddingBottom);
    }

    public int getLeftPadding(Context context) {
        return padding(context, paddingLeft);
    }

    public int getTopPadding(Context context) {
        return padding(context, paddingTop);
    }

    public int getRightPadding(Context context) {
        return padding(context, paddingRight);
    }

    public int getBottomPadding(Context context) {
        return padding(context, paddingBottom);
    }

    private static int padding(Context context, String value) {
        return TextUtils.isEmpty(value) ? 0 : ThingThemeUtil.dp2px(context, ThingDimenUtils.getNormalDimen(value));
    }
}
