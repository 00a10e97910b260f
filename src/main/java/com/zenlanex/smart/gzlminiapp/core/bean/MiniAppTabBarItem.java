/*
 * Describes one tab bar entry: icon paths for the normal and selected states, the target page
 * path, and the label. getText resolves the label as an i18n key through GZLMiniAppUtil, while
 * getOriginText returns it unchanged.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import java.io.Serializable;

@Keep
public class MiniAppTabBarItem implements Serializable {
    // 图片路径
    private String iconPath;


    private String text;


    // 点击 Tab 页面路径
    private String pagePath;


    // 选中时的图片路径
    private String selectedIconPath;

    public String getIconPath() {
        return iconPath;
    }

    public String getOriginText() {
        return text;
    }

    public String getPagePath() {
        // Returns "" instead of null, so callers can compare or concatenate the path without a
        // null check.
        return pagePath == null? "" : pagePath;
    }

    public String getSelectedIconPath() {
        return selectedIconPath;
    }

    /**
     * Looks up the stored text as an i18n key for the given app, which may be null.
     */
    public String getText(@Nullable MiniApp app) {
        return GZLMiniAppUtil.getLangStringByI18nKey(app,text);
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setSelectedIconPath(String selectedIconPath) {
        this.selectedIconPath = selectedIconPath;
    }

    public void setText(String text) {
        this.text = text;
    }
}
