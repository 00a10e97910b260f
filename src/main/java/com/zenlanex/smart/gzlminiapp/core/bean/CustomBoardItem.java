/*
 * Describes one board item by icon path, key and text, with a visibility flag; the four DEF_
 * constants are fixed key strings. The class is Java-Serializable, and fastjson leaves textValue
 * and isCustom out when it writes the item as JSON.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class CustomBoardItem implements Serializable {

    public static final String DEF_HELP = "system_help";
    public static final String DEF_DEBUG = "system_debug";
    public static final String DEF_SETTING = "system_setting";
    public static final String DEF_RELOAD = "system_reload";

    /**
     * 图标 地址
     */
    private String iconPath;

    private String key;

    private String text;
    /**
     * Defaults to true, so a new item is visible until set otherwise.
     */
    private boolean isShow = true;

    /**
     * Left out of JSON output; starts as an empty string, not null.
     */
    @JSONField(serialize = false)
    private String textValue = "";

    /**
     * Also left out of JSON output; it is true by default, so only setCustom(false) marks an item
     * as not custom.
     */
    @JSONField(serialize = false)
    private boolean isCustom = true;

    public String getIconPath() {
        return iconPath;
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public String getTextValue() {
        return textValue;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }
}
