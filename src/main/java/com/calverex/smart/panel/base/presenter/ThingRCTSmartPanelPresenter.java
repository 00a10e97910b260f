package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.businessinject.BusinessInjectManager;

/**
 * Launch options of a single device's panel.
 */
public class ThingRCTSmartPanelPresenter extends ThingRCTPanelPresenter {

    private final boolean mIsVDevice;
    private final String mDevId;
    private final long mGroupId;

    public ThingRCTSmartPanelPresenter(Activity activity, boolean isVDevice, String devId, long groupId) {
        super(activity);
        mIsVDevice = isVDevice;
        mDevId = devId;
        mGroupId = groupId;
    }

    @Override
    public Bundle getLaunchOptions() {
        Bundle options = deviceLaunchOptions(
                BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mDevId), mDevId, mGroupId);
        options.getBundle("devInfo").putBoolean("isVDevice", mIsVDevice);
        return options;
    }
}
