/*
 * Routes tab bar calls from the plugin channel to the current activity. Each handler first asks
 * isNotITabSpec whether the activity held by the TUNIContext implements ITabSpec. If it does not,
 * the handler reports the MINIAPP_HAVE_NO_TAB_CONFIG error and stops. Otherwise getTabBar casts
 * the activity, the handler forwards the bean's fields, and it reports success. No state is kept
 * between calls, because the activity is read from the context every time.
 */
package com.calverex.smart.plugin.tunigzltabbarmanager;

import com.zenlanex.smart.gzlminiapp.core.api.tabbar.ITabSpec;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.OperateTabBarParams;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.RedDotParams;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarBadgeParams;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarItemParams;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarStyleParams;

public class TUNIGZLTabBarManager extends ThingBaseUniPlugin implements ITUNIGZLTabBarManagerSpec {

    public TUNIGZLTabBarManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * Every rejection uses the same code and message, so the error alone does not tell a caller
     * which operation was refused.
     */
    private void fail(ITUNIChannelCallback<ThingPluginResult> error) {
        TUNIResultUtil.error(error, TUNIPluginError.MINIAPP_HAVE_NO_TAB_CONFIG.getCode(), TUNIPluginError.MINIAPP_HAVE_NO_TAB_CONFIG.getMsg());
    }

    private void success(ITUNIChannelCallback<ThingPluginResult> success) {
        TUNIResultUtil.success(success);
    }

    /**
     * The cast is unchecked and throws ClassCastException when the activity is not an ITabSpec, so
     * callers must test isNotITabSpec first, as every handler here does.
     */
    public ITabSpec getTabBar() {
        return (ITabSpec) getUniContext().getActivity();
    }

    @Override
    public void hideTabBar(OperateTabBarParams params,
                           ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (isNotITabSpec()) {
            fail(error);
            return;
        }
        getTabBar().hideTabBar(params.animation);
        // Success is reported as soon as hideTabBar returns, and no outcome from the tab bar is
        // awaited. The other handlers follow the same pattern.
        success(success);
    }

    @Override
    public void hideTabBarRedDot(RedDotParams params,
                                 ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (isNotITabSpec()) {
            fail(error);
            return;
        }
        getTabBar().hideTabBarRedDot(params.index);
        success(success);
    }

    /**
     * A null activity also makes instanceof false, so with no activity each handler takes the
     * error path instead of reaching the cast.
     */
    public boolean isNotITabSpec() {
        return !(getUniContext().getActivity() instanceof ITabSpec);
    }

    @Override
    public void removeTabBarBadge(TabBarBadgeParams params,
                                  ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (isNotITabSpec()) {
            fail(error);
            return;
        }
        // Text is passed along with index even on removal, matching the ITabSpec signature called
        // here.
        getTabBar().removeTabBarBadge(params.index, params.text);
        success(success);
    }

    @Override
    public void setTabBarBadge(TabBarBadgeParams params,
                               ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (isNotITabSpec()) {
            fail(error);
            return;
        }
        getTabBar().setTabBarBadge(params.index, params.text);
        success(success);
    }

    @Override
    public void setTabBarItem(TabBarItemParams params,
                              ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (isNotITabSpec()) {
            fail(error);
            return;
        }
        // All four item fields are forwarded as they are, with no validation here, so the ITabSpec
        // side decides what a null path or an out-of-range index means.
        getTabBar().setTabBarItem(params.index, params.text, params.iconPath, params.selectedIconPath);
        success(success);
    }

    @Override
    public void setTabBarStyle(TabBarStyleParams params,
                               ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (isNotITabSpec()) {
            fail(error);
            return;
        }
        // The four style values go through unparsed, so any colour or border format rules belong
        // to the ITabSpec implementation.
        getTabBar().setTabBarStyle(params.color, params.selectedColor, params.backgroundColor, params.borderStyle);
        success(success);
    }

    @Override
    public void showTabBar(OperateTabBarParams params,
                           ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (isNotITabSpec()) {
            fail(error);
            return;
        }
        getTabBar().showTabBar(params.animation);
        success(success);
    }

    @Override
    public void showTabBarRedDot(RedDotParams params,
                                 ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (isNotITabSpec()) {
            fail(error);
            return;
        }
        getTabBar().showTabBarRedDot(params.index);
        success(success);
    }
}
