package com.calverex.netdiagnosis.panel.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.netdiagnosis.panel.view.INetworkCheck;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Fetches the device's log over the local network. The phone holds no LAN channel to the device
 * here, so a requested fetch brings no device log and the page falls back to the panel's log.
 */
public class ObtainLogByLanPresenter extends BasePresenter {
    private static final String TAG_LOG = "DEVICE_LOG";
    private final String mDevId;
    private final INetworkCheck.INetworkCheckView mView;

    public ObtainLogByLanPresenter(Context context, Intent intent, INetworkCheck.INetworkCheckView view) {
        mView = view;
        mDevId = intent.getStringExtra("devId");
    }

    /** true: the user asked for the device's log now. */
    public void isVoluntaryObtainDeviceLog(boolean voluntary) {
        if (voluntary && isLocalOnline()) {
            L.i(TAG_LOG, "no LAN log channel to " + mDevId);
            mView.receiveDeviceLogResult(null, 0);
        }
    }

    public boolean isLocalOnline() {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mDevId);
        return deviceBean != null && Boolean.TRUE.equals(deviceBean.getIsLocalOnline());
    }

    /** Nothing is being received over the LAN, so there is nothing to stop. */
    public void putStopReceiveOrder() {
    }
}
