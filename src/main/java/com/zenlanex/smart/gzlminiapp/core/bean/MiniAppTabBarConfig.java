/*
 * Describes the tab bar: a custom flag, border style, text and selected colors, background,
 * default index and the list of tab items. The color getters parse stored values through
 * GZLColorUtil and fall back to theme colors from GZLWrapper. getBorderStyle and getBorderColor
 * read the same field, and getBorderStyle can overwrite it.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class MiniAppTabBarConfig implements Serializable {

    // 是否自定义底部标签
    private boolean custom;
    // tabBar 上的分割线颜色
    private String borderStyle;
    // tab 上的文字默认颜色
    private String color;

    // tab 上的文字选中后颜色
    private String selectedColor;

    // tabBar 的背景色
    private String backgroundColor;

    // 自定义底部索引
    private int index = 0;

    // tab bar 列表
    private List<MiniAppTabBarItem> list = new ArrayList<>();

    @Nullable
    public String getBackgroundColor() {
        // Uses the theme's B1_N1 color as the fallback, recomputed on every call.
        return GZLColorUtil.parseColor(backgroundColor,GZLColorUtil.toHexColor(GZLWrapper.INSTANCE.get_B1_N1_Color()));
    }

    /**
     *  获取 TabBar 的borderStyle
     * @return 需要自己控制颜色
     */
    public String getBorderColor() {
        // Empty or null gives "", leaving the color to the caller. "black" and "white" map to
        // fixed hex values. Anything else goes through the one-argument parseColor, which has no
        // theme fallback.
        if (TextUtils.isEmpty(borderStyle)) {
            return "";
        } else if ("black".equals(borderStyle)) {
            return  "#000000";
        } else if ("white".equals(borderStyle)) {
            return "#ffffff";
        } else {
            return GZLColorUtil.parseColor(borderStyle);
        }
    }

    public String getBorderStyle() {
        if ("black".equals(borderStyle) || "white".equals(borderStyle)) {
            return borderStyle;
        }

        // Writes "light" or "dark" back into borderStyle. After this runs once, the original color
        // is gone, and getBorderColor receives the keyword instead of the color.
        if (GZLColorUtil.isLightColor(borderStyle)) {
            borderStyle = "light";
        } else {
            borderStyle = "dark";
        }
        return borderStyle;
    }

    public String getColor() {
        // The unselected text falls back to the theme's B1_N3 color, while selected text falls
        // back to B1_N1.
        return GZLColorUtil.parseColor(color,GZLColorUtil.toHexColor(GZLWrapper.INSTANCE.get_B1_N3_Color()));
    }

    public int getIndex() {
        return index;
    }

    /**
     * Starts as an empty list, but setList can replace it with null.
     */
    public List<MiniAppTabBarItem> getList() {
        return list;
    }

    public String getSelectedColor() {
        return GZLColorUtil.parseColor(selectedColor,GZLColorUtil.toHexColor(GZLWrapper.INSTANCE.get_B1_N1_Color()));
    }

    public boolean isCustom() {
        return custom;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBorderStyle(String borderStyle) {
        this.borderStyle = borderStyle;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    /**
     * 设置默认位置
     * @param index 索引
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setList(List<MiniAppTabBarItem> list) {
        this.list = list;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }
}
