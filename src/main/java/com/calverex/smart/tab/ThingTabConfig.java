package com.calverex.smart.tab;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.tab.ITabChangeListener;
import com.calverex.smart.api.tab.bar.INavBar;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.appshell.narbar.FamilyNavBar;

/**
 * The app shell's tab settings: its nav bar, whether switching tabs animates, the listener every
 * tab widget reports its changes to; a tab config that could not be made is logged.
 */
public class ThingTabConfig {
    private static final String TAG = "ThingTabConfig";
    private static final ThingTabConfig INSTANCE = new ThingTabConfig();

    private boolean showTabSwitchAnimation;
    private ITabChangeListener tabChangeManager;

    public static ThingTabConfig getInstance() {
        return INSTANCE;
    }

    public INavBar getNavBar() {
        return new FamilyNavBar();
    }

    public boolean isShowTabSwitchAnimation() {
        return showTabSwitchAnimation;
    }

    public ITabChangeListener getTabChangeManager() {
        return tabChangeManager;
    }

    public void skipConfig(TabConfig config) {
        LogUtil.w(TAG, "tab skipped: " + config.name);
    }
}
