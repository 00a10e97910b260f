package com.calverex.smart.bleota.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.bleota.R;
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;
import com.calverex.smart.panel.newota.view.IOtaUpdateView;
import com.calverex.smart.panel.ota.listener.IOtaStatusListener;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.Collections;
import java.util.List;

/**
 * Drives the BLE firmware page: asks the phone's BLE link to reach the device, shows the module
 * with a new version, and runs its upgrade over BLE with progress (status 2 upgrading, 3 done,
 * 4 failed).
 */
public class NewFirmwareUpgradeBLEPresenter extends FirmwareUpgradeBLEPresenter implements IOtaStatusListener {

    private final IOtaUpdateView mView;
    private List<UpgradeInfoBean> mFirmware;

    public NewFirmwareUpgradeBLEPresenter(Context context, String devId, IOtaUpdateView view) {
        super(context, devId);
        mView = view;
        mOtaLogic.setOtaStatusListener(this);
        IThingBleManager bleManager = getBleManager();
        if (bleManager != null) {
            bleManager.addScanLinkTaskIds(JSON.toJSONString(Collections.singletonList(devId)));
        }
    }

    public void check() {
        mView.showLoadingView();
        mOtaLogic.getFirmwareList(new IThingDataCallback<List<UpgradeInfoBean>>() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> result) {
                mFirmware = result;
                mView.hideLoadingView();
                mView.hideProgressBar();
                UpgradeInfoBean upgrade = newVersionOf(result);
                if (upgrade == null) {
                    mView.hideUpdatingUI();
                    mView.hideOperationButton();
                    mView.showLatestVersionUI(result == null || result.isEmpty() ? "" : result.get(0).getCurrentVersion());
                    return;
                }
                mView.hideLatestVersionUI();
                mView.showUpdatingUI();
                mView.setSubTitle(mContext.getString(R.string.ota_new_version) + " " + upgrade.getVersion());
                mView.setDescription(upgrade.getDesc());
                mView.setOperationButtonText(mContext.getString(R.string.ota_update_begin));
                mView.showOperationButton();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mView.hideLoadingView();
                mView.showStatusToast(errorMessage);
            }
        });
    }

    /** The upgrade runs over BLE: the device must be connected to this phone. */
    public boolean checkIfBleReady() {
        IThingBleManager bleManager = getBleManager();
        return bleManager != null && bleManager.isBleLocalOnline(mDevId);
    }

    public void showBleConnectionTip() {
        mView.showStatusToast(mContext.getString(R.string.ota_ble_connect_tip));
    }

    public void downloadUpgradePackage() {
        UpgradeInfoBean upgrade = newVersionOf(mFirmware);
        if (upgrade == null) return;
        mView.hideOperationButton();
        mOtaLogic.startUpgrade(Collections.singletonList(upgrade));
    }

    /** A module whose release must be installed (upgrade type 2). */
    public boolean isForceUpdate() {
        UpgradeInfoBean upgrade = newVersionOf(mFirmware);
        return upgrade != null && upgrade.getUpgradeType() == 2;
    }

    @Override
    public void onStatusChanged(int otaStatus, int otaType, String devId, Object obj) {
        ThingDevUpgradeStatusBean bean = (ThingDevUpgradeStatusBean) obj;
        if (otaStatus == 2 || otaStatus == 5) {
            int progress = Math.max(0, bean.getProgress());
            mView.setOTAStatus(2);
            mView.showProgressBar();
            mView.setMaxProgress(100);
            mView.setCurrentProgress(progress);
            mView.setProgressBarRightText(true, progress + "%");
        } else if (otaStatus == 3) {
            mView.setOTAStatus(3);
            mView.hideProgressBar();
            mView.setProgressBarRightText(false, "");
            mView.hideUpdatingUI();
            check();
            mView.showStatusToast(mContext.getString(R.string.ota_upgrade_success));
        } else if (otaStatus == 4) {
            mView.setOTAStatus(4);
            mView.hideProgressBar();
            mView.setOperationButtonText(mContext.getString(R.string.ota_btn_retry));
            mView.showOperationButton();
            mView.showStatusToast(bean.getErrorMsg());
        }
    }
}
