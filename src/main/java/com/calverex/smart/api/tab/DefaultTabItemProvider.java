/*
 * Builds the view for a single tab bar item. A style service found through MicroContext may supply
 * a finished view, which is used as is, or a style name. Otherwise the stored style picks the
 * view: the icon view for "icon_style", the mixed view for anything else.
 */
package com.calverex.smart.api.tab;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.tab.bar.AbsTabStyleService;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.tab.widget.IconTabItemView;
import com.calverex.smart.tab.widget.MixedTabItemView;

public class DefaultTabItemProvider implements ITabItemProvider {
    private String tabStyle;

    @Override
    public ITabItemUi makeItem(Context context) {
        AbsTabStyleService absTabStyleService =
                (AbsTabStyleService) MicroContext.findServiceByInterface(AbsTabStyleService.class.getName());

        if (absTabStyleService != null) {
            ITabItemUi custom = absTabStyleService.getTabItemUi(context);
            if ( custom != null) {
                LogUtil.d("TabConfig", "get custom tabItemUi: " + custom);
                return custom;
            }

            // Whenever the service is found but gives no view, its style replaces any value set
            // through setIconTabStyle, even if the service style is null.
            tabStyle = absTabStyleService.getTabStyle();
            LogUtil.d("TabConfig", "get custom style: " + tabStyle);
        }

        // Only the exact string "icon_style" selects the icon view. A null style, for example when
        // no service exists and no style was set, gives the mixed view.
        if ("icon_style".equals(tabStyle)) {
            return new IconTabItemView(context);
        } else {
            return new MixedTabItemView(context);
        }
    }

    @Override
    public void setIconTabStyle(String style) {
        tabStyle = style;
    }

    /**
     * Does nothing, so the config passed in has no effect.
     */
    @Override
    public void skipConfig(TabConfig config) {
    }
}
