/*
 * Holds one page's display settings: titles, colors, text styles, navigation style, menus,
 * scrolling, pull-down refresh and skeleton settings. The class is Serializable, and fastjson
 * fills it from the page JSON. The style getters normalize raw values: colors go through
 * GZLColorUtil with a fallback taken from GZLWrapper theme colors, and text styles are reduced to
 * a fixed pair of keywords. Callers that need the unprocessed values use the original* methods.
 * pagePath is not in the page JSON and must be set by the caller.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLNavigationStyle;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * description : 小程序 page 节点的 配置信息
 */
@Keep
public class MiniAppPageConfig implements Serializable {

    /**
     * 导航条标题
     */
    private String navigationBarTitleText;
    /**
     * 背景颜色
     */
    private String backgroundColor;
    /**
     * 背景字体样式
     */
    private String backgroundTextStyle;

    /**
     * 自定义底部菜单列表
     */
    private List<CustomBoardItem> boardMenus;

    /**
     * 导航条背景
     */
    private String navigationBarBackgroundColor;

    /**
     * 导航条左侧图标路径
     */
    private String navigationBarLeftImage;

    /**
     * 导航条字体
     */
    private String navigationBarTextStyle;
    /**
     * 导航条样式
     */
    private String navigationStyle;
    /**
     * 滚动是否到底的距离
     */
    private int onReachBottomDistance = -1;

    /**
     * 屏幕旋转设置
     */
    private String pageOrientation;

    /**
     *  无法从page json 中获取，需要手动赋值
     */
    @JSONField(serialize = false)
    private String pagePath;

    /**
     * 页面是否禁止滚动, 禁用后也不能下拉刷新, 默认false
     */
    private boolean disableScroll;

    /**
     * 手动隐藏loading
     */
    private  boolean manualHideLoading;

    /**
     * 系统自定义菜单按钮(胶囊布局): 默认为false，如设置为true则隐藏菜单按钮
     */
    private boolean hideMenuButton = false;

    /**
     * 系统自定义home按钮: 默认为false，如设置为true则隐藏Home按钮
     */
    private boolean hideHomeButton = false;

    /**
     * 骨架屏绘制
     */
    private GZLSkeletonDrawingBean skeletonDrawing;

    /**
     * 系统自定义按钮
     */
    private List<CustomBoardItem> systemMenus;

    /**
     * 是否开启下拉刷新
     */
    private boolean enablePullDownRefresh;


    /**
     * Resolves the stored title as an i18n key against the given app through GZLMiniAppUtil. The
     * no-arg overload returns the raw key.
     */
    @Nullable
    public String getNavigationBarTitleText(@Nullable MiniApp app) {
        return GZLMiniAppUtil.getLangStringByI18nKey(app, navigationBarTitleText);
    }

    public String getNavigationBarTitleText() {
        return navigationBarTitleText;
    }

    /**
     * The fallback color is computed fresh on every call from the theme's B1 color, converted to
     * hex. GZLColorUtil.parseColor decides when that fallback replaces the stored value.
     */
    @Nullable
    public String getBackgroundColor() {
        return GZLColorUtil.parseColor(backgroundColor, GZLColorUtil.toHexColor(GZLWrapper.INSTANCE.get_B1_Color()));
    }

    @Nullable
    public String getBackgroundTextStyle() {
        // "light" and "dark" pass through unchanged. Any other value, including null, is treated
        // as a color: if GZLColorUtil.isLightColor reports it light, the method returns "light",
        // otherwise "dark".
        if ("light".equals(backgroundTextStyle) || "dark".equals(backgroundTextStyle)) {
            return backgroundTextStyle;
        }

        boolean isLightColor = GZLColorUtil.isLightColor(backgroundTextStyle);

        return isLightColor ? "light" : "dark";
    }

    public List<CustomBoardItem> getBoardMenus() {
        return boardMenus;
    }

    /**
     * Same scheme as getBackgroundColor, with the same B1 theme fallback.
     */
    @Nullable
    public String getNavigationBarBackgroundColor() {
        return GZLColorUtil.parseColor(navigationBarBackgroundColor, GZLColorUtil.toHexColor(GZLWrapper.INSTANCE.get_B1_Color()));
    }

    public String getNavigationBarLeftImage() {
        return navigationBarLeftImage;
    }

    @Nullable
    public String getNavigationBarTextStyle() {
        // "white" and "black" pass through. Any other value is treated as a color and mapped to
        // "white" if isLightColor reports it light, else "black". The result is always one of
        // these two keywords.
        if ("white".equals(navigationBarTextStyle) || "black".equals(navigationBarTextStyle)) {
            return navigationBarTextStyle;
        }

        boolean isLightColor = GZLColorUtil.isLightColor(navigationBarTextStyle);

        return isLightColor ? "white" : "black";
    }

    public String getNavigationStyle() {
        return navigationStyle;
    }

    public @NonNull
    GZLNavigationStyle getNavigationStyleValue() {
        // Null or empty falls back to DEFAULT. Otherwise the match is case-insensitive, so
        // "custom" becomes CUSTOM. The English locale keeps upper-casing independent of the device
        // language.
        if (TextUtils.isEmpty(navigationStyle)) {
            return GZLNavigationStyle.DEFAULT;
        }

        try {
            return GZLNavigationStyle.valueOf(navigationStyle.toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException e) {
            return GZLNavigationStyle.DEFAULT;
        }
    }

    @Nullable
    public String getNavigatorBarTextColor() {
        // Keywords map to fixed hex colors. Any other value is parsed as a color, with the theme's
        // B1_N1 color as the fallback.
        if ("white".equals(navigationBarTextStyle)) {
            return "#ffffff";
        } else if ("black".equals(navigationBarTextStyle)) {
            return "#000000";
        } else {
            return GZLColorUtil.parseColor(navigationBarTextStyle, GZLColorUtil.toHexColor(GZLWrapper.INSTANCE.get_B1_N1_Color()));
        }
    }

    public int getOnReachBottomDistance() {
        return onReachBottomDistance;
    }

    public String getPageOrientation() {
        return pageOrientation;
    }

    /**
     * pagePath is excluded from fastjson serialization, so it is null until setPagePath is called.
     */
    public String getPagePath() {
        return pagePath;
    }

    public GZLSkeletonDrawingBean getSkeletonDrawing() {
        return skeletonDrawing;
    }

    public List<CustomBoardItem> getSystemMenus() {
        return systemMenus;
    }

    public boolean isDisableScroll() {
        return disableScroll;
    }

    // 禁止滚动时下拉刷新无效
    public boolean isEnablePullDownRefresh() {
        // For example, disableScroll true with enablePullDownRefresh true yields false.
        return !disableScroll && enablePullDownRefresh;
    }

    public boolean isHideHomeButton() {
        return hideHomeButton;
    }

    public boolean isHideMenuButton() {
        return hideMenuButton;
    }

    public boolean isManualHideLoading() {
        return manualHideLoading;
    }

    /**
     * True only when navigationStyle resolves to CUSTOM, case-insensitively. Empty or unknown
     * values count as DEFAULT.
     */
    public boolean isNavigationStyleCustom() {
        return GZLNavigationStyle.CUSTOM == getNavigationStyleValue();
    }

    /**
     * 系统状态栏样式
     * <p>
     * return : true：导航条字体为白色
     */
    public boolean isStatusBarDark() {

        // Uses the normalized style, which is always "white" or "black". A light color value
        // therefore counts as "white" and gives true.
        if ("white".equals(getNavigationBarTextStyle())) {
            return true;
        } else if ("black".equals(getNavigationBarTextStyle())) {
            return false;
        }


        return false;
    }

    /**
     * The original* methods return the raw stored strings, skipping the parsing and fallbacks that
     * the matching getters apply.
     */
    public String originalBackgroundColor() {
        return backgroundColor;
    }

    public String originalBackgroundTextStyle() {
        return backgroundTextStyle;
    }

    public String originalNavigationBarBackgroundColor() {
        return navigationBarBackgroundColor;
    }

    public String originalNavigationBarTextStyle() {
        return navigationBarTextStyle;
    }

    public String originalNavigationBarTitleText() {
        return navigationBarTitleText;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundTextStyle(String backgroundTextStyle) {
        this.backgroundTextStyle = backgroundTextStyle;
    }

    public void setBoardMenus(List<CustomBoardItem> boardMenus) {
        this.boardMenus = boardMenus;
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    public void setEnablePullDownRefresh(boolean enablePullDownRefresh) {
        this.enablePullDownRefresh = enablePullDownRefresh;
    }

    public void setHideHomeButton(boolean hideHomeButton) {
        this.hideHomeButton = hideHomeButton;
    }

    public void setHideMenuButton(boolean hideMenuButton) {
        this.hideMenuButton = hideMenuButton;
    }

    public void setManualHideLoading(boolean manualHideLoading) {
        this.manualHideLoading = manualHideLoading;
    }

    public void setNavigationBarBackgroundColor(String navigationBarBackgroundColor) {
        this.navigationBarBackgroundColor = navigationBarBackgroundColor;
    }

    public void setNavigationBarLeftImage(String navigationBarLeftImage) {
        this.navigationBarLeftImage = navigationBarLeftImage;
    }

    public void setNavigationBarTextStyle(String navigationBarTextStyle) {
        this.navigationBarTextStyle = navigationBarTextStyle;
    }

    public void setNavigationBarTitleText(String navigationBarTitleText) {
        this.navigationBarTitleText = navigationBarTitleText;
    }

    public void setNavigationStyle(String navigationStyle) {
        this.navigationStyle = navigationStyle;
    }

    public void setOnReachBottomDistance(int onReachBottomDistance) {
        this.onReachBottomDistance = onReachBottomDistance;
    }

    public void setPageOrientation(String pageOrientation) {
        this.pageOrientation = pageOrientation;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setSkeletonDrawing(GZLSkeletonDrawingBean skeletonDrawing) {
        this.skeletonDrawing = skeletonDrawing;
    }

    public void setSystemMenus(List<CustomBoardItem> systemMenus) {
        this.systemMenus = systemMenus;
    }
}
