package com.calverex.smart.rnplugin.trcttopbar.topbar;

import android.app.Activity;

import com.calverex.smart.panel.reactnative.config.PanelConfig;

/**
 * What the panel's top bar shows and opens for one kind of panel: its more-page type, its title
 * and the more page itself, from the panel's parameters.
 */
public abstract class BaseTopMenuKit {

    protected final PanelConfig mConfig;

    public BaseTopMenuKit(PanelConfig config) {
        mConfig = config;
    }

    public abstract int getMenuType();

    public abstract String getTitle();

    public abstract void gotoMoreActivity(Activity activity);
}
