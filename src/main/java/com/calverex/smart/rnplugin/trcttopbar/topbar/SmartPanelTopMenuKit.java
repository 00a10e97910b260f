/*
 * Menu kit for single-device panels: the title and group support come from the cached device bean,
 * and the more page is opened through the URL router unless the device is virtual.
 */
package com.calverex.smart.rnplugin.trcttopbar.topbar;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.rnplugin.trcttopbar.R;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

public class SmartPanelTopMenuKit extends BaseTopMenuKit {

    public SmartPanelTopMenuKit(PanelConfig config) {
        super(config);
    }

    @Override
    public int getMenuType() {
        // Checks run in order: a shared device gives 4 even when it supports groups, then group
        // support gives 2, and anything else gives 1.
        if (mConfig.isShareData()) {
            return 4;
        }

        if (isSupportGroup()) {
            return 2;
        }
        return 1;
    }

    @Override
    public String getTitle() {
        DeviceBean device = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mConfig.getDeviceID());
        return device == null ? "" : device.getName();
    }

    @Override
    public void gotoMoreActivity(Activity activity) {
        // Virtual devices never reach the more page; a toast is shown instead.
        if (!mConfig.isVDevice()) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "gotoPanelMore");
            bundle.putInt("extra_panel_more_type", getMenuType());
            bundle.putString("extra_panel_dev_id", mConfig.getDeviceID());
            bundle.putString("extra_panel_name", getTitle());
            // Sends -1 as the group ID, whereas the group kit sends the real one.
            bundle.putLong("extra_panel_group_id", -1);
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "panelAction", bundle));
        } else {
            ToastUtil.showToast(activity, R.string.taste_device_support);
        }
    }

    public boolean isSupportGroup() {
        // A device missing from the cache counts as not supporting groups.
        DeviceBean device = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mConfig.getDeviceID());
        return device != null && device.isSupportGroup();
    }
}
