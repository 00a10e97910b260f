/*
 * Shows several tabs as fragments in a view pager with swiping turned off, and keeps a nav bar in
 * step with it. The constructor inflates the multi-page layout, builds the presenter, fills the
 * pager adapter with the presenter's fragments, sets up the nav bar, and selects the starting tab.
 * Tab clicks go to the presenter. Page changes in the pager update the nav bar and notify the
 * presenter. An incoming intent's "tab" extra selects a matching tab by name.
 */
package com.calverex.smart.appshell.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.tab.bar.INavBar;
import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.adapter.AppShellAdapter;
import com.calverex.smart.appshell.config.AppShellConfig;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.appshell.presenter.AppShellPresenter;
import com.calverex.smart.appshell.view.IAppShellView;
import com.calverex.smart.appshell.widget.NoScrollViewPager;
import com.calverex.smart.appshell.widget.SmartCacheViewPager;
import com.calverex.smart.tab.ThingTabConfig;

import java.util.List;

public class AppShellMultiPage extends AppShellPage implements IAppShellView, SmartCacheViewPager.OnPageChangeListener {
    private boolean showTabAnimation = false;

    private AppShellAdapter mAdapter;

    private NoScrollViewPager mAppShellViewPager;

    private FragmentActivity mActivity;
    private AppShellConfig mConfig;

    private static final String TAG = "AppShellMultiPage";

    private INavBar mNarBar;
    private AppShellPresenter mPresenter;

    /**
     * Field initializers, including mClickListener, run after super and before this body, so
     * showTabAnimation is set only after initView has finished.
     */
    public AppShellMultiPage(FragmentActivity activity, AppShellConfig config, int content_id) {
        super(activity, config, content_id);
        mActivity = activity;
        mConfig = config;
        initView(content_id);
        //读取配置是否要切换动画
        showTabAnimation = ThingTabConfig.getInstance().isShowTabSwitchAnimation();
    }

    /**
     * mPresenter is created later, in initView, but that happens inside the constructor, before
     * any click can reach this listener.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.onTabClick(mActivity, v, showTabAnimation);
        }
    };

    private void containerInit() {
        mAdapter = new AppShellAdapter(mActivity.getSupportFragmentManager());
        //应用收到资源销毁，在onCreate中重新获取fragment的实例对象
        mAdapter.setRestoredListener(new AppShellAdapter.FragmentRestoredListener() {
            @Override
            public void onFragmentRestored(int position, Fragment oldfragment, Fragment newFragment) {
                mPresenter.updateFragment(position, newFragment);
            }
        });
        mAdapter.addFragments(mPresenter.getFragments());
        mAppShellViewPager = mActivity.findViewById(R.id.app_shell_container);
        // Turns off swiping between pages, so pages change through onItem and setCurrentItem
        // rather than through touch.
        mAppShellViewPager.setScrollEnabled(false);
        mAppShellViewPager.setAdapter(mAdapter);
    }

    /**
     * Returns the config's own index field for the first tab whose name matches, not its position
     * in the list, and -1 when no name matches; for example, "me" with index 2 gives 2.
     */
    private int getTabIndex(String name) {
        for (TabConfig config : mConfig.mTabConfigs) {
            if (TextUtils.equals(name, config.name))
                return config.index;
        }

        return -1;
    }

    private void initPresenter(AppShellConfig config) {
        mPresenter = new AppShellPresenter(this, config);
    }

    /**
     * The order matters: the presenter must exist before containerInit and navbarInit read its
     * fragments and views, and the pager must exist before navbarInit attaches this page as its
     * listener. The starting tab is selected last.
     */
    private void initView(int contentId) {
        ViewGroup parent = activity.findViewById(contentId);
        mActivity.getLayoutInflater().inflate(R.layout.appshell_activity_multi_page, parent, true);

        initPresenter(mConfig);
        containerInit();
        navbarInit();
        tabSelectInit();
    }

    private void navbarInit() {
        ViewGroup narBarParent = mActivity.findViewById(R.id.ll_narbar);
        mNarBar = ThingTabConfig.getInstance().getNavBar();
        mNarBar.onCreateView(mActivity, narBarParent);
        mNarBar.init(mPresenter.getItemViews(), mPresenter.getFragmentTabViews());
        mNarBar.setNavOnClickListener(mClickListener);
        mAppShellViewPager.addOnPageChangeListener(this);
    }

    private void tabSelectInit() {
        // The intent's "tab" extra wins; when it is null or empty, the configured mDefaultSelect
        // name is used instead.
        String tabName = mActivity.getIntent().getStringExtra("tab");
        if (!TextUtils.isEmpty(tabName)) {
            mPresenter.showTab(getTabIndex(tabName), false);
        } else {
            mPresenter.showTab(getTabIndex(mConfig.mDefaultSelect), false);
        }
    }

    /**
     * Returns the adapter's fragment at the pager's current position.
     */
    public Fragment getCurrentFragment() {
        int item = mAppShellViewPager.getCurrentItem();

        return mAdapter.getItem(item);
    }

    public int getCurrentItem() {
        return mAppShellViewPager.getCurrentItem();
    }

    public List<Fragment> getFragments() {
        return mAdapter.getFragments();
    }

    /**
     * Moves the nav bar highlight and then the pager to the same index, with the same animation
     * flag for both.
     */
    public void onItem(int index, boolean showAnimation) {
        mNarBar.onItem(index, showAnimation);
        mAppShellViewPager.setCurrentItem(index, showAnimation);
    }

    /**
     * Unlike the start-up path, a name with no matching tab is ignored here, so the current tab
     * stays as it is.
     */
    public void onNewIntent(Intent intent) {
        String tabName = intent.getStringExtra("tab");
        if (!TextUtils.isEmpty(tabName)) {
            int index = getTabIndex(tabName);
            if (index >= 0) {
                mPresenter.showTab(index, false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    /**
     * Keeps the nav bar highlight in step with the pager's selected page, without animation, and
     * then tells the presenter which page is now selected.
     */
    @Override
    public void onPageSelected(int position) {
        mNarBar.onItem(position, false);
        mPresenter.onFragmentPageSelected(position);
    }

    @Override
    public void setDivider(int color, int height) {
        super.setDivider(color, height);
        mNarBar.setDivider(color, height);
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        // The base implementation is empty, so this only configures the pager.
        mAppShellViewPager.setOffscreenPageLimit(limit);
    }

    @Override
    public void setTabBackgroundColor(int color) {
        super.setTabBackgroundColor(color);
        mNarBar.setTabBackgroundColor(color);
    }

    @Override
    public void setShowTabAnimation(boolean showTabAnimation) {
        this.showTabAnimation = showTabAnimation;
    }

}
