package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;

/**
 * window of app.json: the defaults every page takes unless it sets its own.
 */
public class MiniAppWindowConfig {
    private String navigationBarTitleText;
    private String navigationBarBackgroundColor;
    private String navigationBarTextStyle;
    private String navigationStyle;
    private String backgroundColor;
    private String backgroundTextStyle;
    private List<CustomBoardItem> boardMenus;
    private List<CustomBoardItem> systemMenus;
    private boolean enablePullDownRefresh;
    private int onReachBottomDistance = -1;
    private String pageOrientation;
    private boolean hideHomeButton;
    private boolean hideMenuButton;
    private GZLSkeletonDrawingBean skeletonDrawing;

    public String getNavigationBarTitleText() {
        return navigationBarTitleText;
    }

    public void setNavigationBarTitleText(String navigationBarTitleText) {
        this.navigationBarTitleText = navigationBarTitleText;
    }

    public String getNavigationBarBackgroundColor() {
        return navigationBarBackgroundColor;
    }

    public void setNavigationBarBackgroundColor(String navigationBarBackgroundColor) {
        this.navigationBarBackgroundColor = navigationBarBackgroundColor;
    }

    public String getNavigationBarTextStyle() {
        return navigationBarTextStyle;
    }

    public void setNavigationBarTextStyle(String navigationBarTextStyle) {
        this.navigationBarTextStyle = navigationBarTextStyle;
    }

    public String getNavigationStyle() {
        return navigationStyle;
    }

    public void setNavigationStyle(String navigationStyle) {
        this.navigationStyle = navigationStyle;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundTextStyle() {
        return backgroundTextStyle;
    }

    public void setBackgroundTextStyle(String backgroundTextStyle) {
        this.backgroundTextStyle = backgroundTextStyle;
    }

    public List<CustomBoardItem> getBoardMenus() {
        return boardMenus;
    }

    public void setBoardMenus(List<CustomBoardItem> boardMenus) {
        this.boardMenus = boardMenus;
    }

    public List<CustomBoardItem> getSystemMenus() {
        return systemMenus;
    }

    public void setSystemMenus(List<CustomBoardItem> systemMenus) {
        this.systemMenus = systemMenus;
    }

    public boolean isEnablePullDownRefresh() {
        return enablePullDownRefresh;
    }

    public void setEnablePullDownRefresh(boolean enablePullDownRefresh) {
        this.enablePullDownRefresh = enablePullDownRefresh;
    }

    public int getOnReachBottomDistance() {
        return onReachBottomDistance;
    }

    public void setOnReachBottomDistance(int onReachBottomDistance) {
        this.onReachBottomDistance = onReachBottomDistance;
    }

    public String getPageOrientation() {
        return pageOrientation;
    }

    public void setPageOrientation(String pageOrientation) {
        this.pageOrientation = pageOrientation;
    }

    public boolean isHideHomeButton() {
        return hideHomeButton;
    }

    public void setHideHomeButton(boolean hideHomeButton) {
        this.hideHomeButton = hideHomeButton;
    }

    public boolean isHideMenuButton() {
        return hideMenuButton;
    }

    public void setHideMenuButton(boolean hideMenuButton) {
        this.hideMenuButton = hideMenuButton;
    }

    public GZLSkeletonDrawingBean getSkeletonDrawing() {
        return skeletonDrawing;
    }

    public void setSkeletonDrawing(GZLSkeletonDrawingBean skeletonDrawing) {
        this.skeletonDrawing = skeletonDrawing;
    }
}
