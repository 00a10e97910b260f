/*
 * Callbacks that a host raises as a mini app and its pages change state: page load and show, app
 * show, hide and unload, back key, missing page, rotation, close, the more button, theme change
 * and pull-down refresh.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType;

import java.util.Map;

public interface ILifeCycle {

    /**
     * 生命周期：页面加载之后
     */
    void onViewLoaded(String pagePath);

    /**
     * 生命周期: 显示某个页面时
     */
    void onPageOnShow(String pagePath);

    /**
     * 生命周期: 小程序显示
     * @param launchParams 启动参数
     */
    void appOnShow(@Nullable Map<String, Object> launchParams);

    /**
     * 生命周期: 小程序隐藏
     */
    void appOnHide();

    /**
     * The event string goes with an appId and envVersion, so it can be routed to a particular app
     * and environment.
     */
    void appOnEvent(String appId, String envVersion, String event);

    void appOnUnload();

    /**
     * 生命周期：物理返回键
     */
    void onBackEvent(String pagePath);

    /**
     * 生命周期：页面未找到
     */
    void onPageNotFound(String appId, String pagePath, Boolean isHitPage);

    /**
     * 屏幕方向旋转
     */
    void onOrientationChange(String pagePath, String orientation, Map<String, Integer> size);

    /**
     * 点击按钮关闭小程序页面
     */
    void onCloseEvent();

    /**
     * 点击更多按钮
     */
    void onMoreEvent(MoreEventType moreEventType);

    /**
     * 暗黑模式切换
     * @param isDarkMode 是否为暗黑模式
     */
    void onThemeChange(boolean isDarkMode);

    /**
     * Raised for the page identified by pagePath, like the other page-level callbacks here.
     */
    void onPullDownRefresh(String pagePath);
}
