package com.calverex.smart.device.net.ui.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.net.DeviceNetSetManager;
import com.calverex.smart.device.net.IDeviceNetSetManager;
import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.view.AddWifiDialog;
import com.calverex.smart.device.net.ui.view.IStandbyNetView;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.calverex.smart.uispecs.component.toast.ThingToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The standby network list: networks are added and removed here and kept on the device only when
 * the user saves.
 */
public class StandbyNetPresenter extends BasePresenter {
    private final IStandbyNetView view;
    private final IDeviceNetSetManager deviceNetSetManager;
    private final List<BackupWifiBean> list = new ArrayList<>();
    private int maxNum = Integer.MAX_VALUE;
    private AddWifiDialog addWifiDialog;

    public StandbyNetPresenter(Context context, IStandbyNetView view, Intent intent) {
        super(context);
        this.view = view;
        String devId = intent.getStringExtra(DeviceNetInfoPresenter.EXTRA_DEV_ID);
        this.deviceNetSetManager = new DeviceNetSetManager(devId == null ? "" : devId);
    }

    public void getStandbyNetData() {
        deviceNetSetManager.getDeviceBackupWiFiList(new IThingDataCallback<BackupWifiListInfo>() {
            @Override
            public void onSuccess(BackupWifiListInfo result) {
                list.clear();
                if (result != null) {
                    if (result.backupList != null) list.addAll(result.backupList);
                    if (result.maxNum > 0) maxNum = result.maxNum;
                }
                view.refreshRecyclerView(new ArrayList<>(list));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.showOfflineDialog();
            }
        });
    }

    public void getCurrentNetData() {
        getDeviceNetInfo();
    }

    public void getDeviceNetInfo() {
        deviceNetSetManager.getDeviceCurrentNetInfo(new IThingDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onSuccess(CurrentWifiInfoBean result) {
                if (result == null || result.network != 0) {
                    view.setCurrentNet(null);
                } else {
                    view.setCurrentNet(new BackupWifiBean(result.ssid, null));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.showOfflineDialog();
            }
        });
    }

    public void addNet() {
        if (list.size() >= maxNum) {
            ThingToast.show(mContext, mContext.getString(R.string.thing_net_pool_standby_full));
            return;
        }
        addWifiDialog = new AddWifiDialog(mContext, mContext.getString(R.string.thing_net_pool_add));
        addWifiDialog.setClickAddWifiDialogListener((ssid, password) -> {
            list.add(new BackupWifiBean(ssid, password));
            view.refreshRecyclerView(new ArrayList<>(list));
            addWifiDialog.dismiss();
            addWifiDialog = null;
        });
        addWifiDialog.show();
    }

    public void removeBackupWifi(int position) {
        // The adapter's first row is the current network, so list rows start at position 1.
        int index = position - 1;
        if (index < 0 || index >= list.size()) return;
        list.remove(index);
        view.refreshRecyclerView(new ArrayList<>(list));
    }

    public void saveBackupList() {
        deviceNetSetManager.updateDeviceBackupWiFiList(new ArrayList<>(list), new IThingDataCallback<BackupWifiResultBean>() {
            @Override
            public void onSuccess(BackupWifiResultBean result) {
                list.clear();
                if (result != null && result.backupList != null) list.addAll(result.backupList);
                view.refreshRecyclerView(new ArrayList<>(list));
                ThingToast.show(mContext, mContext.getString(R.string.thing_net_pool_save_success));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ThingToast.show(mContext, mContext.getString(R.string.thing_net_pool_save_failure));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (addWifiDialog != null) addWifiDialog.dismiss();
        deviceNetSetManager.onDestroy();
    }
}
