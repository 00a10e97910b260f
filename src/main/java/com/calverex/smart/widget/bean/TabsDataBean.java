/*
 * Holds the style settings for a custom tab list as raw strings and ints, and converts them only
 * when read. Colours go through ThingColorUtils.getColor. Dimensions are parsed by ThingDimenUtils
 * and then passed through ThingThemeUtil.dp2px. Setters store values unchanged, so each getter
 * call parses its string again. Font strings are returned unparsed.
 */
package com.calverex.smart.widget.bean;

import android.content.Context;

import androidx.annotation.Dimension;
import androidx.annotation.Px;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.bean.UIBaseBean;
import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.utils.ThingDimenUtils;

/**
 * custom tab列表属性api
 *
 */

public class TabsDataBean extends UIBaseBean {

    /**
     * Raw config strings; they are parsed only in the getters below.
     */
    private String color;
    private String font;
    private String itemHPadding;
    private String itemPadding;
    private String itemVPadding;
    private String itemWidthIncrement;
    private String selectBackgroundColor;
    private String selectColor;
    private String selectCornerRadius;
    private String selectFont;
    private String slipperColor;
    /**
     * Slipper sizes are plain ints passed straight to dp2px, with no ThingDimenUtils parsing.
     */
    private int slipperHeight;
    private int slipperWidth;

    public int getColor() {
        return ThingColorUtils.getColor(color);
    }

    public String getFont() {
        return font;
    }

    /**
     * Padding getters parse with ThingDimenUtils.getNormalDimen and convert through dp2px using
     * the application context.
     */
    public float getItemHPadding(Context context) {
        return ThingThemeUtil.dp2px(context.getApplicationContext(),
                ThingDimenUtils.getNormalDimen(itemHPadding));
    }

    @Px
    public float getItemPadding(Context context) {
        float itemPaddingDp = ThingThemeUtil.dp2px(context.getApplicationContext(),
                ThingDimenUtils.getNormalDimen(itemPadding));
        // Returns half the converted value, e.g. an itemPadding that converts to 24 px yields 12.
        return itemPaddingDp / 2.0f;
    }

    public float getItemVPadding(Context context) {
        return ThingThemeUtil.dp2px(context.getApplicationContext(),
                ThingDimenUtils.getNormalDimen(itemVPadding));
    }

    @Dimension
    public float getItemWidthIncrement() {
        // Unlike the padding getters, this returns the parsed number without passing it through
        // dp2px.
        return ThingDimenUtils.getNormalDimen(itemWidthIncrement);
    }

    public int getSelectBackgroundColor() {
        return ThingColorUtils.getColor(selectBackgroundColor);
    }

    public int getSelectColor() {
        return ThingColorUtils.getColor(selectColor);
    }

    public float getSelectCornerRadius(Context context) {
        // The corner string is parsed with ThingDimenUtils.getCorner rather than getNormalDimen
        // before dp2px.
        return ThingThemeUtil.dp2px(context.getApplicationContext(),
                ThingDimenUtils.getCorner(selectCornerRadius));
    }

    public String getSelectFont() {
        return selectFont;
    }

    public int getSlipperColor() {
        return ThingColorUtils.getColor(slipperColor);
    }

    public int getSlipperHeight(Context context) {
        // Passes the given context directly rather than its application context.
        return ThingThemeUtil.dp2px(context, slipperHeight);
    }

    public int getSlipperWidth(Context context) {
        return ThingThemeUtil.dp2px(context, slipperWidth);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setItemHPadding(String itemHPadding) {
        this.itemHPadding = itemHPadding;
    }

    public void setItemPadding(String itemPadding) {
        this.itemPadding = itemPadding;
    }

    public void setItemVPadding(String itemVPadding) {
        this.itemVPadding = itemVPadding;
    }

    public void setItemWidthIncrement(String itemWidthIncrement) {
        this.itemWidthIncrement = itemWidthIncrement;
    }

    public void setSelectBackgroundColor(String selectBackgroundColor) {
        this.selectBackgroundColor = selectBackgroundColor;
    }

    public void setSelectColor(String selectColor) {
        this.selectColor = selectColor;
    }

    public void setSelectCornerRadius(String selectCornerRadius) {
        this.selectCornerRadius = selectCornerRadius;
    }

    public void setSelectFont(String selectFont) {
        this.selectFont = selectFont;
    }

    public void setSlipperColor(String slipperColor) {
        this.slipperColor = slipperColor;
    }

    public void setSlipperHeight(int slipperHeight) {
        this.slipperHeight = slipperHeight;
    }

    public void setSlipperWidth(int slipperWidth) {
        this.slipperWidth = slipperWidth;
    }
}
