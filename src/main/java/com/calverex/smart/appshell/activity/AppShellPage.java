/*
 * Provides the shared base and the factories for the tab shell. The factories build an
 * AppShellConfig from a JSON file name or a TabConfig list, record in a process-wide static
 * whether any tab configs exist, and pick a page type from the number of tab views: more than one
 * gives AppShellMultiPage, otherwise AppShellSinglePage. The base class returns null or -1 from
 * its accessors and leaves its lifecycle and styling hooks empty for subclasses to override.
 */
package com.calverex.smart.appshell.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.appshell.config.AppShellConfig;
import com.calverex.smart.appshell.config.TabConfig;

import java.util.List;

public abstract class AppShellPage {

    private final static String DEFAULT_FILE_NAME = "tab_config.json";
    /**
     * Static, so it is shared by every page in the process. These factories set it from the config
     * of the page they create.
     */
    private static boolean existTabConfig = true;
    protected final FragmentActivity activity;
    protected AppShellConfig config;

    protected int contentId;

    /**
     * Reads the default tab_config.json file.
     */
    public static AppShellPage getAppshellPage(FragmentActivity activity, int content_id) {
        return getAppshellPage(activity, DEFAULT_FILE_NAME, content_id);
    }

    /**
     * 获取当前的AppShell
     * 1、存在两个tab的情况下以viewPager的形式展示，保存每个Tab的展示状态
     * 2、存在一个tab的时候，直接新增一个fragment
     */
    public static AppShellPage getAppshellPage(FragmentActivity activity, String fileName, int content_id) {
        AppShellConfig config = new AppShellConfig(activity, fileName);
        // Set for each page built; it is true only when mTabConfigs is non-null with at least one
        // entry.
        existTabConfig = config.mTabConfigs != null && config.mTabConfigs.size() >= 1;
        // The page type depends on mTabViews, not mTabConfigs: 3 tab views give a multi page,
        // while 1 or 0 give a single page.
        if (config.mTabViews.size() > 1) {
            return new AppShellMultiPage(activity, config, content_id);
        }
        return new AppShellSinglePage(activity, config, content_id);
    }

    /**
     * 获取当前的AppShell
     * 1、存在两个tab的情况下以viewPager的形式展示，保存每个Tab的展示状态
     * 2、存在一个tab的时候，直接新增一个fragment
     */
    public static AppShellPage getAppshellPage(FragmentActivity activity, List<TabConfig> configs, int content_id) {
        AppShellConfig config = new AppShellConfig(activity, configs);
        existTabConfig = config.mTabConfigs != null && config.mTabConfigs.size() >= 1;
        if (config.mTabViews.size() > 1) {
            return new AppShellMultiPage(activity, config, content_id);
        }
        return new AppShellSinglePage(activity, config, content_id);
    }

    public AppShellPage(FragmentActivity activity, AppShellConfig config, int content_id) {
        this.activity = activity;
        this.config = config;
        this.contentId = content_id;
    }

    public List<TabConfig> getConfigs() {
        return config.mTabConfigs;
    }

    public Fragment getCurrentFragment() {
        return null;
    }

    public int getCurrentItem() {
        return -1;
    }

    /**
     * The intent's "tab" extra wins when it is non-empty; with no intent or an empty extra, the
     * config's mDefaultSelect is returned, which may itself be null.
     */
    public String getDefaultTabName() {
        String tabName = null;
        if (activity.getIntent() != null) {
            tabName = activity.getIntent().getStringExtra("tab");
        }
        if (TextUtils.isEmpty(tabName)) {
            tabName = config.mDefaultSelect;
        }
        return tabName;
    }

    public List<Fragment> getFragments() {
        return null;
    }

    public boolean isExistTabConfig() {
        return existTabConfig;
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void setDivider(int color, int height) {
    }

    public void setOffscreenPageLimit(int limit) {
    }

    public void setShowTabAnimation(boolean showTabAnimation) {
    }

    public void setTabBackgroundColor(int color) {
    }
}
