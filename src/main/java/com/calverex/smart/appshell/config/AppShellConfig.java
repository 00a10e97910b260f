/*
 * Builds the bottom-tab setup for the app shell from a list of tab configs. The configs come from
 * the caller, or from a loaded tab module that a stored preview module can replace. parserTabList
 * turns each config into a TabInfoBean by reflectively creating its ITabGetter, then asking it for
 * an indicator view and a fragment. parser then fills the public lists, which the presenter and
 * nav bar read by shared index. Construction runs the whole pipeline, so the lists are complete
 * once a constructor returns.
 */
package com.calverex.smart.appshell.config;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.api.tab.ITabGetter;
import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.model.TabInfoBean;
import com.calverex.smart.appshell.model.TabModule;
import com.calverex.smart.framework.util.AppUtils;
import com.calverex.smart.tab.ThingTabConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppShellConfig {
    private static final String TAG = "AppShellConfig";
    public List<TabConfig> mTabConfigs;
    public List<TabInfoBean> mTabInfoBeans;
    /**
     * Every tab shown in the bar, including tabs that only open a URL.
     */
    public List<View> mTabViews = new ArrayList<>();
    public List<Fragment> mTabFragments = new ArrayList<>();
    /**
     * mTabFragments, mFragmentTabView and mFragmentTabGetter are filled together, so position i in
     * each refers to the same tab.
     */
    public List<View> mFragmentTabView = new ArrayList<>();
    public List<ITabGetter> mFragmentTabGetter = new ArrayList<>();
    public String mDefaultSelect;

    /**
     * With this constructor mDefaultSelect stays null.
     */
    public AppShellConfig(Context context, List<TabConfig> configs) {
        mTabConfigs = configs;
        parser(context);
    }

    public AppShellConfig(Context context, String key) {
        TabModule tabModule = AppShellConfigLoader.getTabModuleInfo(context, key);
        // A stored preview module with at least one tab replaces the loaded module entirely,
        // including its defaultSelect.
        TabModule tempTabModule = getIoTPreview();
        if( tempTabModule != null && tempTabModule.tabList != null ) {
            tabModule = tempTabModule;
        }
        if (tabModule != null) {
            // A module without a tab list becomes an empty list, so parser produces no tabs.
            mTabConfigs = tabModule.tabList != null ? tabModule.tabList : Collections.<TabConfig>emptyList();
            mDefaultSelect = tabModule.defaultSelect;
        } else {
            mTabConfigs = Collections.emptyList();
            mDefaultSelect = "";
        }
        parser(context);
    }

    private TabModule getIoTPreview() {
        // The module is parsed with fastjson from the value stored under the preview key in the
        // global secure preferences.
        TabModule tabModule = JSON.parseObject(ThingSecurityPreferenceGlobalUtil.getString("iot_preview_tabmodule"), TabModule.class);
        if( tabModule != null && tabModule.tabList != null && !tabModule.tabList.isEmpty() ) {
            return tabModule;
        }
        return null;
    }

    private void parser(Context context) {
        mTabInfoBeans = parserTabList(context, mTabConfigs);
        // Exactly one parsed tab needs only its fragment; the view and getter lists stay empty and
        // that tab gets no index.
        if (mTabInfoBeans.size() == 1) {
            LogUtil.w(TAG, "single tab");
            if (mTabInfoBeans.get(0).mTabFragment == null) {
                LogUtil.e(TAG, "no tab for single config");
                throw new RuntimeException("invalid tab config");
            } else {
                mTabFragments.add(mTabInfoBeans.get(0).mTabFragment);
                return;
            }
        }
        // Counts only tabs that are added to the fragment lists.
        int index = 0;
        for (TabInfoBean tabInfo : mTabInfoBeans) {
            if (tabInfo.mTabView != null) {
                if (TextUtils.isEmpty(tabInfo.mConfig.url)
                        && tabInfo.mTabFragment == null) {
                    LogUtil.w(TAG, "no valid url or fragment");
                    continue;
                }
                mTabViews.add(tabInfo.mTabView);
                if (tabInfo.mTabFragment != null) {
                    mTabFragments.add(tabInfo.mTabFragment);
                    mFragmentTabView.add(tabInfo.mTabView);
                    mFragmentTabGetter.add(tabInfo.mTabGetter);
                    // Stores the tab's position in the fragment lists; the presenter later passes
                    // this value to showTab. For example, if the first of three beans has no view,
                    // the second and third get indices 0 and 1.
                    tabInfo.mConfig.index = index;
                    index++;
                }
            } else {
                // Tabs without an indicator view are dropped here even though they have a
                // fragment.
                LogUtil.w(TAG, "no valid BaseTabView: " + tabInfo.mConfig.tabGetter);
            }
        }
    }

    private List<TabInfoBean> parserTabList(Context context, List<TabConfig> configs) {
        List<TabInfoBean> ret = new ArrayList<>();
        for (TabConfig config : configs) {
            TabInfoBean bean = new TabInfoBean();
            bean.mConfig = config;
            // A config without a getter class name is reported to ThingTabConfig as skipped and
            // gets no bean.
            if (TextUtils.isEmpty(config.tabGetter)) {
                ThingTabConfig.getInstance().skipConfig(config);
                LogUtil.e(TAG, "tabGetter is null: " + config.name);
            } else {
                try {
                    // Loads the named class through the app class loader and calls its no-argument
                    // constructor. Any failure here, including a wrong class type, lands in the
                    // catch below.
                    bean.mTabGetter = (ITabGetter) AppUtils.getClassLoader()
                            .loadClass(config.tabGetter).newInstance();
                    bean.mTabView = bean.mTabGetter.getIndicatorView(context);
                    if (bean.mTabGetter instanceof BaseTabWidget) {
                        ((BaseTabWidget) bean.mTabGetter).setChangeListener(
                                ThingTabConfig.getInstance().getTabChangeManager());
                    }
                    if (bean.mTabView != null) {
                        // The config is attached to the view under this layout id, and the
                        // presenter reads it back on click.
                        bean.mTabView.setTag(R.layout.appshell_activity_multi_page, config);
                    } else {
                        ThingTabConfig.getInstance().skipConfig(config);
                        LogUtil.d(TAG, "parser tabGetter tabview is null: " + config.tabGetter);
                    }
                    Fragment fragment = bean.mTabGetter.getFragment();
                    // Only getters that return a fragment produce a bean, so every entry in the
                    // result has a non-null fragment.
                    if (fragment != null) {
                        bean.mTabFragment = fragment;
                        ret.add(bean);
                    }
                    LogUtil.d(TAG, "parser tabGetter finish: " + config.tabGetter);
                } catch (Exception e) {
                    // The failing config is marked as skipped so ThingTabConfig knows it was not
                    // built.
                    ThingTabConfig.getInstance().skipConfig(config);
                    LogUtil.e(TAG, "parser tab config failed : " + config.tabGetter, e);
                }
            }
        }
        return ret;
    }
}
