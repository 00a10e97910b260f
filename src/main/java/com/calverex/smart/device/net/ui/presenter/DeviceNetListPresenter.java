package com.calverex.smart.device.net.ui.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.net.DeviceNetSetManager;
import com.calverex.smart.device.net.IDeviceNetSetManager;
import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.view.AddWifiDialog;
import com.calverex.smart.device.net.ui.view.IDeviceNetListView;
import com.calverex.smart.device.net.ui.wifiutil.Wifi;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;
import com.calverex.smart.uispecs.component.toast.ThingToast;

/**
 * The device network screen: shows the network the device is on, the phone's Wi-Fi and the
 * backup networks, and switches the device to one of them or to a network typed in.
 */
public class DeviceNetListPresenter extends BasePresenter {
    private final IDeviceNetListView view;
    private final IDeviceNetSetManager deviceNetSetManager;
    private AddWifiDialog addWifiDialog;

    public DeviceNetListPresenter(Context context, IDeviceNetListView view, Intent intent) {
        super(context);
        this.view = view;
        String devId = intent.getStringExtra(DeviceNetInfoPresenter.EXTRA_DEV_ID);
        this.deviceNetSetManager = new DeviceNetSetManager(devId == null ? "" : devId);
    }

    public void initData() {
        view.setPhoneWifiView(Wifi.INSTANCE.getCurrentSsid());
        deviceNetSetManager.getDeviceBackupWiFiList(new IThingDataCallback<BackupWifiListInfo>() {
            @Override
            public void onSuccess(BackupWifiListInfo result) {
                view.setBackupWifiView(result == null ? null : result.backupList);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.showOfflineDialog();
            }
        });
    }

    public void getDeviceNetInfo() {
        deviceNetSetManager.getDeviceCurrentNetInfo(new IThingDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onSuccess(CurrentWifiInfoBean result) {
                if (result == null) return;
                view.setDeviceWifiView(result.network == 0 ? result.ssid : null, result.signal);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.showOfflineDialog();
            }
        });
    }

    public void switchToBackupWifi(BackupWifiBean bean) {
        if (bean == null) return;
        deviceNetSetManager.switchToBackupWifi(bean.hash, switchCallback());
    }

    /** Another network: the user types its name and password. */
    public void clickOther() {
        showAddWifiDialog();
    }

    /** The phone's Wi-Fi: its name is filled in, the user gives the password. */
    public void clickPhoneCurrentNet() {
        showAddWifiDialog();
    }

    private void showAddWifiDialog() {
        addWifiDialog = new AddWifiDialog(mContext, mContext.getString(R.string.thing_net_pool_connect));
        addWifiDialog.setClickAddWifiDialogListener((ssid, password) -> {
            addWifiDialog.setLoading(true);
            deviceNetSetManager.switchToNewWifi(ssid, password, switchCallback());
        });
        addWifiDialog.show();
    }

    private IThingDataCallback<SwitchWifiResultBean> switchCallback() {
        return new IThingDataCallback<SwitchWifiResultBean>() {
            @Override
            public void onSuccess(SwitchWifiResultBean result) {
                if (addWifiDialog != null) {
                    addWifiDialog.dismiss();
                    addWifiDialog = null;
                }
                getDeviceNetInfo();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (addWifiDialog != null) addWifiDialog.setLoading(false);
                ThingToast.show(mContext, mContext.getString(R.string.thing_net_pool_switch_failure));
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (addWifiDialog != null) addWifiDialog.dismiss();
        deviceNetSetManager.onDestroy();
    }
}
