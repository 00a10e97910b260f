package com.calverex.smart.appshell.model;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.tab.ITabGetter;
import com.calverex.smart.appshell.config.TabConfig;

/**
 * A parsed tab: its config, the getter made from it, and the getter's view and fragment.
 */
public class TabInfoBean {
    public TabConfig mConfig;
    public ITabGetter mTabGetter;
    public View mTabView;
    public Fragment mTabFragment;
}
