package com.calverex.smart.activator.ui.kit.base;

import android.os.Bundle;

import com.calverex.stencil.base.activity.BaseActivity;

/**
 * A pairing page built from its layout: the content view is set from getLayoutId, then the
 * presenter is made, the title set, initView finds the views and initData fills them.
 */
public abstract class ConfigBaseActivity extends BaseActivity {

    public abstract int getLayoutId();

    public abstract void initView();

    public void initData() {
    }

    public void initPresenter() {
    }

    public void initTitle() {
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initPresenter();
        initTitle();
        initView();
        initData();
    }
}
