/*
 * Drives tab switching for the app shell view using the lists that AppShellConfig built. On
 * construction, each fragment is handed to its tab widget at the same index. A click either lets
 * the widget intercept it, switches to a fragment tab through the view, or routes the tab's URL.
 * Page selection sends leave and enter callbacks to the old and new getters. curIndex is shared
 * between these paths: showTab seeds it, and onFragmentPageSelected reads the getter lists at it,
 * so it must already be 0 or more there.
 */
package com.calverex.smart.appshell.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.api.tab.ITabChangeListener;
import com.calverex.smart.api.tab.ITabChangeListenerEx;
import com.calverex.smart.api.tab.ITabGetter;
import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.config.AppShellConfig;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.appshell.model.TabInfoBean;
import com.calverex.smart.appshell.view.IAppShellView;

import java.util.List;

public class AppShellPresenter {
    private final IAppShellView mHomeView;
    private int curIndex = -1;
    private AppShellConfig mConfig;

    public AppShellPresenter(IAppShellView view, AppShellConfig tabList) {
        mHomeView = view;
        mConfig = tabList;
        // In the single-tab case the getter list is empty, so updateFragment's bounds check turns
        // these calls into no-ops.
        for (int i = 0; i < mConfig.mTabFragments.size(); i++) {
            updateFragment(i, mConfig.mTabFragments.get(i));
        }
    }

    public List<View> getFragmentTabViews() {
        return mConfig.mFragmentTabView;
    }

    public List<Fragment> getFragments() {
        return mConfig.mTabFragments;
    }

    public List<View> getItemViews() {
        return mConfig.mTabViews;
    }

    public void onFragmentPageSelected(int position) {
        if (curIndex == position){
            return;
        }
        // The leaving tab is notified first, then the entering tab. The Ex variant also receives
        // the tab name from the view's config tag, or "" if the tag is missing.
        ITabGetter oldGetter = mConfig.mFragmentTabGetter.get(curIndex);
        if( oldGetter instanceof ITabChangeListenerEx ){
            TabConfig config = (TabConfig) mConfig.mFragmentTabView.get(curIndex).getTag(R.layout.appshell_activity_multi_page);
            ((ITabChangeListenerEx)oldGetter).onLeaveEx(config == null ? "" : config.name);
        } else if( oldGetter instanceof ITabChangeListener ){
            ((ITabChangeListener)oldGetter).onLeave();
        }

        ITabGetter newGetter = mConfig.mFragmentTabGetter.get(position);
        if( newGetter instanceof ITabChangeListenerEx ){
            TabConfig config = (TabConfig) mConfig.mFragmentTabView.get(position).getTag(R.layout.appshell_activity_multi_page);
            ((ITabChangeListenerEx)newGetter).onEnterEx(config == null? "" : config.name);
        } else if( newGetter instanceof ITabChangeListener){
            ((ITabChangeListener)newGetter).onEnter();
        }
        // curIndex moves only after both callbacks have run.
        curIndex = position;
    }

    public void onTabClick(Activity activity, View v, boolean isFirst) {
        boolean intercept = false;
        // The clicked view is matched by identity. Only a BaseTabWidget can intercept the click,
        // and the search stops at the first matching widget.
        for( TabInfoBean bean : mConfig.mTabInfoBeans ){
            if( bean.mTabView == v ){
                if( bean.mTabGetter instanceof BaseTabWidget){
                    BaseTabWidget widget = (BaseTabWidget) bean.mTabGetter;
                    intercept = widget.onTabClick(v);
                    break;
                }
            }
        }
        if( intercept ){
            LogUtil.d("AppShellPresenter","onTabClick intercept");
            return;
        }
        Object tag = v.getTag(R.layout.appshell_activity_multi_page);
        if( tag instanceof TabConfig){
            TabConfig config = (TabConfig) tag;
            // Tabs without a URL switch to their fragment by the index parser assigned; tabs with
            // a URL are routed instead.
            if( TextUtils.isEmpty(config.url) ){
                showTab( config.index, isFirst);
            } else {
                UrlRouter.execute(activity,config.url);
            }
        }else{
            LogUtil.e("AppShellPresenter","tab click, unknown error");
        }

    }

    public void showTab(int index, boolean isFirst) {
        // An out-of-range index falls back to 0. For example, with three fragment tabs, 7 becomes
        // 0.
        if (index < 0 || index >= mConfig.mFragmentTabView.size()) {
            index = 0;
        }
        // The index is recorded only for the first shown tab; later changes update curIndex in
        // onFragmentPageSelected.
        if( curIndex < 0 ){
            curIndex = index;
        }
        mHomeView.onItem(index, isFirst);
    }

    public void updateFragment(int index, Fragment fragment) {
        // Only BaseTabWidget getters at a valid index receive the fragment; any other index is
        // ignored.
        if( index >= 0 && index < mConfig.mFragmentTabGetter.size() ){
            ITabGetter getter = mConfig.mFragmentTabGetter.get(index);
            if( getter instanceof BaseTabWidget ){
                ((BaseTabWidget) getter).updateCurrentFragment(fragment);
            }
        }
    }
}
