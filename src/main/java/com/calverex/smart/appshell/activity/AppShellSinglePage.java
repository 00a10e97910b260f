/*
 * Shows a single tab by adding the presenter's first fragment straight into the content container,
 * with no pager or nav bar. The current fragment is always that fragment. getCurrentItem keeps the
 * base class's value of -1.
 */
package com.calverex.smart.appshell.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.appshell.config.AppShellConfig;
import com.calverex.smart.appshell.presenter.AppShellPresenter;
import com.calverex.smart.appshell.view.IAppShellView;

import java.util.ArrayList;
import java.util.List;

public class AppShellSinglePage extends AppShellPage implements IAppShellView {

    private AppShellPresenter mPresenter;
    private Fragment baseFragment;


    public AppShellSinglePage(FragmentActivity activity, AppShellConfig config, int contentId) {
        super(activity, config, contentId);
        initView(config);
    }

    private void initView(AppShellConfig config) {
        mPresenter = new AppShellPresenter(this, config);
        baseFragment = mPresenter.getFragments().get(0);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The fragment's toString() is used as its tag. commit() schedules the transaction rather
        // than running it immediately.
        transaction.add(contentId, baseFragment, baseFragment.toString()).commit();
    }

    @Override
    public Fragment getCurrentFragment() {
        return baseFragment;
    }

    @Override
    public List<Fragment> getFragments() {
        // Builds a new one-element list on each call.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(baseFragment);
        return fragments;
    }

    @Override
    public void onItem(int index, boolean showAnimation) {

    }
}
