/*
 * Menu kit for group panels: the title is the cached group's name, and the more page is opened
 * through the URL router with the group ID.
 */
package com.calverex.smart.rnplugin.trcttopbar.topbar;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.sdk.bean.GroupBean;

public class GroupPanelTopMenuKit extends BaseTopMenuKit {

    public GroupPanelTopMenuKit(PanelConfig config) {
        super(config);
    }

    @Override
    public int getMenuType() {
        // Shared groups get type 5 and owned groups get 3; the value is sent as
        // extra_panel_more_type.
        if (mConfig.isShareData()) {
            return 5;
        }
        return 3;
    }

    @Override
    public String getTitle() {
        GroupBean group = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(mConfig.getGroupID());
        // An unknown group ID gives an empty title.
        return group == null ? "" : group.getName();
    }

    @Override
    public void gotoMoreActivity(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoPanelMore");
        bundle.putInt("extra_panel_more_type", getMenuType());
        bundle.putString("extra_panel_dev_id", mConfig.getDeviceID());
        // getTitle reads the cache again, so the name sent is the group's current name.
        bundle.putString("extra_panel_name", getTitle());
        bundle.putLong("extra_panel_group_id", mConfig.getGroupID());
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "panelAction", bundle));
    }
}
