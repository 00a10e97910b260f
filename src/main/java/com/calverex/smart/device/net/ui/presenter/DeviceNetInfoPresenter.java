package com.calverex.smart.device.net.ui.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.net.DeviceNetSetManager;
import com.calverex.smart.device.net.IDeviceNetSetManager;
import com.calverex.smart.device.net.ui.activity.DeviceNetListActivity;
import com.calverex.smart.device.net.ui.activity.StandbyNetActivity;
import com.calverex.smart.device.net.ui.view.IDeviceNetInfoView;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * Loads the device's current network for the info screen and opens the device network and
 * standby network screens for the same device.
 */
public class DeviceNetInfoPresenter extends BasePresenter {
    public static final String EXTRA_DEV_ID = "devId";

    private final IDeviceNetInfoView view;
    private final String devId;
    public final IDeviceNetSetManager deviceNetSetManager;

    public DeviceNetInfoPresenter(Context context, IDeviceNetInfoView view, Intent intent) {
        super(context);
        this.view = view;
        this.devId = intent.getStringExtra(EXTRA_DEV_ID);
        this.deviceNetSetManager = new DeviceNetSetManager(devId == null ? "" : devId);
    }

    public void getDeviceNetInfo() {
        deviceNetSetManager.getDeviceCurrentNetInfo(new IThingDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onSuccess(CurrentWifiInfoBean result) {
                if (result != null) view.showWifiInfo(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.showOfflineDialog();
            }
        });
    }

    public void goStandbyNetActivity() {
        open(StandbyNetActivity.class);
    }

    public void goDeviceNetListActivity() {
        open(DeviceNetListActivity.class);
    }

    private void open(Class<?> clazz) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtra(EXTRA_DEV_ID, devId);
        ActivityUtils.startActivity(mContext, intent, 0, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deviceNetSetManager.onDestroy();
    }
}
