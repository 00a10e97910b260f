package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

/**
 * Launch options of a group's panel: the group's first device stands for the group.
 */
public class ThingRCTSmartGroupPanelPresenter extends ThingRCTPanelPresenter {

    private final boolean mIsVDevice;
    private final String mDevId;
    private final long mGroupId;

    public ThingRCTSmartGroupPanelPresenter(Activity activity, boolean isVDevice, String devId, long groupId) {
        super(activity);
        mIsVDevice = isVDevice;
        mDevId = devId;
        mGroupId = groupId;
    }

    @Override
    public Bundle getLaunchOptions() {
        GroupBean group = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(mGroupId);
        DeviceBean first = group == null || group.getDeviceBeans() == null || group.getDeviceBeans().isEmpty()
                ? null : group.getDeviceBeans().get(0);
        Bundle options = deviceLaunchOptions(first, mDevId, mGroupId);
        Bundle devInfo = options.getBundle("devInfo");
        devInfo.putBoolean("isVDevice", mIsVDevice);
        if (group != null) {
            devInfo.putString("name", group.getName());
        }
        return options;
    }
}
