package com.calverex.smart.panelcaller.manager;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.utils.DeviceCoreProxy;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Waits for a device's data.
 */
public class WaitForDevDataManager extends AbsWaitForDataManager {

    private final String mDevId;

    public WaitForDevDataManager(String devId, AbsPanelCallerService panelCaller) {
        super(panelCaller);
        mDevId = devId;
    }

    private DeviceBean getDeviceBean() {
        return mDevId == null ? null : DeviceCoreProxy.getInjectorEntrance().getDeviceCoreCache().getDeviceBean(mDevId);
    }

    @Override
    public boolean isDataExist() {
        return getDeviceBean() != null;
    }

    @Override
    public void goPanel(Activity activity, Bundle bundle) {
        mPanelCaller.goPanel(activity, getDeviceBean(), bundle);
    }
}
