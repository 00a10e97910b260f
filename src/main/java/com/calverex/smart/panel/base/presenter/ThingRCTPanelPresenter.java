package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * Gives a panel its launch options: the panel's ui id and version and a "devInfo" bundle with the
 * device the panel shows.
 */
public abstract class ThingRCTPanelPresenter {

    protected Activity mActivity;

    protected ThingRCTPanelPresenter(Activity activity) {
        mActivity = activity;
    }

    public abstract Bundle getLaunchOptions();

    public void onDestroy() {
        mActivity = null;
    }

    /**
     * The launch options of a panel that shows this device (or, for a group, its first device).
     */
    protected static Bundle deviceLaunchOptions(DeviceBean bean, String devId, long groupId) {
        Bundle options = new Bundle();
        Bundle devInfo = new Bundle();
        devInfo.putString("devId", devId);
        devInfo.putLong("groupId", groupId);
        if (bean != null) {
            devInfo.putString("name", bean.getName());
            devInfo.putString("productId", bean.getProductId());
            devInfo.putBoolean("isOnline", Boolean.TRUE.equals(bean.getIsOnline()));
            if (bean.getDps() != null) {
                devInfo.putString("dps", new org.json.JSONObject(bean.getDps()).toString());
            }
            UiInfo uiInfo = bean.getProductBean() == null ? null : bean.getProductBean().getUiInfo();
            if (uiInfo != null) {
                options.putString("uiid", uiInfo.getUi());
                options.putString("uiVERSION", bean.getProductBean().getProductVer());
            }
        }
        options.putBundle("devInfo", devInfo);
        return options;
    }
}
