/*
 * Holds a mini app's top-level configuration: entry page path, tab bar, window, network timeouts,
 * per-page and functional-page maps, a dependency map and three switches. When their field is
 * null, the getters for tabBar, window, networkTimeout, pages and dependencies create and store an
 * empty default on first call. Callers therefore get a non-null object, and changes to it persist
 * in this config. getFunctionalPages and getEntryPagePath have no such default and can return
 * null.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

/**
 * 小程序配置
 */
@Keep
public class GZLMiniAppConfig {

    /**
     * 应用的入口页面路径
     */
    private String entryPagePath;
    /**
     * 底部 tabBar 配置
     */
    private MiniAppTabBarConfig tabBar;
    /**
     * 默认窗口配置
     */
    private MiniAppWindowConfig window;

    /**
     * 网络超时配置
     */
    private MiniAppNetworkTimeoutConfig networkTimeout;

    /**
     * 页面配置
     */
    private Map<String, MiniAppPageConfig> pages;

    /**
     * 功能页面配置
     */
    private Map<String, FunctionalPageConfigBean> functionalPages;

    /**
     * 模块配置
     */
    private Map<String, Object> dependencies;

    /**
     * 是否开启 RN API
     */
    private boolean enableRNAPI;

    /**
     * 禁用缓存功能
     */
    private boolean disableCache;

    /**
     * 是否校验静态资源 true 校验，false 不校验
     */
    private boolean enableVerifyStaticResource = true;

    /**
     * Creates a HashMap on demand, and entries added to the returned map stay in this config;
     * after setDependencies(null), the next get starts again from a new empty map.
     */
    public Map<String, Object> getDependencies() {
        if (dependencies == null) {
            dependencies = new HashMap<>();
        }
        return dependencies;
    }

    public String getEntryPagePath() {
        return entryPagePath;
    }

    /**
     * Unlike pages, this has no default, so callers must handle null.
     */
    public Map<String, FunctionalPageConfigBean> getFunctionalPages() {
        return functionalPages;
    }

    /**
     * Example: a config with no networkTimeout returns a new MiniAppNetworkTimeoutConfig, and
     * later calls return that same instance.
     */
    public MiniAppNetworkTimeoutConfig getNetworkTimeout() {
        if (networkTimeout == null) {
            networkTimeout = new MiniAppNetworkTimeoutConfig();
        }
        return networkTimeout;
    }

    public Map<String, MiniAppPageConfig> getPages() {
        if (pages == null) {
            pages = new HashMap<>();
        }
        return pages;
    }

    public MiniAppTabBarConfig getTabBar() {
        if (tabBar == null) {
            tabBar = new MiniAppTabBarConfig();
        }
        return tabBar;
    }

    public MiniAppWindowConfig getWindow() {
        if (window == null) {
            window = new MiniAppWindowConfig();
        }
        return window;
    }

    public boolean isDisableCache() {
        return disableCache;
    }

    public boolean isEnableRNAPI() {
        return enableRNAPI;
    }

    /**
     * Defaults to true, so verification stays on unless set to false; enableRNAPI and disableCache
     * default to false.
     */
    public boolean isEnableVerifyStaticResource() {
        return enableVerifyStaticResource;
    }

    public void setDependencies(Map<String, Object> dependencies) {
        this.dependencies = dependencies;
    }

    public void setDisableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }

    public void setEnableRNAPI(boolean enableRNAPI) {
        this.enableRNAPI = enableRNAPI;
    }

    public void setEnableVerifyStaticResource(boolean enableVerifyStaticResource) {
        this.enableVerifyStaticResource = enableVerifyStaticResource;
    }

    public void setEntryPagePath(String entryPagePath) {
        this.entryPagePath = entryPagePath;
    }

    /**
     * Accepts null, which getFunctionalPages then returns unchanged.
     */
    public void setFunctionalPages(Map<String, FunctionalPageConfigBean> functionalPages) {
        this.functionalPages = functionalPages;
    }

    public void setNetworkTimeout(MiniAppNetworkTimeoutConfig networkTimeout) {
        this.networkTimeout = networkTimeout;
    }

    public void setPages(Map<String, MiniAppPageConfig> pages) {
        this.pages = pages;
    }

    public void setTabBar(MiniAppTabBarConfig tabBar) {
        this.tabBar = tabBar;
    }

    public void setWindow(MiniAppWindowConfig window) {
        this.window = window;
    }
}
