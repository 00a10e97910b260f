/*
 * Drives firmware upgrades of a mesh device on top of the shared OTA presenter, with
 * currentUpdradeBean as the state that every path shares. confirm picks the entry to run. Type 0
 * entries go straight to the model. Type 1 entries are downloaded, checked by size and MD5, and
 * then handed to MeshOtaModel.startOTA. Model and downloader callbacks become onStatusChanged
 * calls that carry the current entry's type, and a success of a type other than 1 reruns confirm
 * while an entry with status 1 remains. A Bluetooth receiver, registered in the constructor and
 * removed in onDestroy, restarts the mesh scan when the adapter turns back on.
 */
package com.calverex.smart.panel.newota.presenter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calverex.ota.R;
import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.newota.model.MeshOtaModel;
import com.calverex.smart.panel.newota.model.OTABaseModel;
import com.calverex.smart.panel.newota.utils.BluetoothUtils;
import com.calverex.smart.panel.newota.view.IOtaUpdateView;
import com.calverex.smart.sdk.api.IExtOtaListener;
import com.calverex.smart.sdk.bean.OTAErrorMessageBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.component.download.Downloader;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MeshOTAPresenter extends OTANormalPresenter {

    private final static String TAG = "MeshOTAPresenter";
    /**
     * Entry chosen by the latest confirm. The callbacks read it and fall back to -1 or the
     * callback's own type while it is null.
     */
    BLEUpgradeBean currentUpdradeBean;
    private String mMeshId;

    /**
     * STATE_ON calls initConnection, which rescans the mesh unless the device is already locally
     * online; STATE_OFF is only logged.
     */
    private BroadcastReceiver mBleStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                L.d(TAG, "bluetooth state change:" + state);

                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        L.i(TAG, "ble is on");
                        initConnection();
                        break;

                    case BluetoothAdapter.STATE_OFF:
                        L.i(TAG, "ble is off");
                        break;
                }
            }
        }
    };

    /**
     * Download path of type 1 entries: an error reports status 4 with the downloader's code, and a
     * finished file is checked before the model upgrades from it.
     */
    Downloader.OnDownloaderListener downloaderListener = new Downloader.OnDownloaderListener() {
        @Override
        public void onDownloadError(int errorCode, String errorMsg) {
            L.e(TAG, "onDownloadError: " + errorCode + "  " + errorMsg);
            UpgradeInfoBean updradeInfoBean = currentUpdradeBean;
            onStatusChanged(4, updradeInfoBean != null ? updradeInfoBean.getType() : -1, mDevId, new Result(String.valueOf(errorCode), errorMsg));
        }

        @Override
        public void onDownloadFinish(String pathName) {
            // A missing file, a wrong size or an MD5 mismatch is reported as status 4 with code
            // -1, and the upgrade does not start.
            if (fileCheck(pathName, currentUpdradeBean)) {
                L.e(TAG, "onDownloadFinish: " + pathName);
                ((MeshOtaModel) mModel).startOTA(currentUpdradeBean, pathName);
            } else {
                UpgradeInfoBean updradeInfoBean = currentUpdradeBean;
                onStatusChanged(4, updradeInfoBean != null ? updradeInfoBean.getType() : -1, mDevId, new Result(String.valueOf(-1), "download fail"));
            }
        }

        @Override
        public void onDownloadProgress(int progress) {
            L.d(TAG, "onDownloadProgress: " + progress);
        }
    };


    /**
     * The receiver is registered only when a context exists, so onDestroy must run to unregister
     * it.
     */
    public MeshOTAPresenter(Context context, String devId, String meshId, IOtaUpdateView iView) {
        super(context, devId, iView);
        mMeshId = meshId;
        if (mContext != null) {
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            mContext.registerReceiver(mBleStatusReceiver, filter, Context.RECEIVER_EXPORTED);
        }
    }


    /**
     * True when any listed entry still has upgrade status 1; a null or empty list gives false.
     * After a success, this decides whether confirm runs again.
     */
    private boolean checkContinueOta() {
        if (upgradeInfoBeanList == null || upgradeInfoBeanList.size() == 0) {
            return false;
        }
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeanList) {
            if (upgradeInfoBean.getUpgradeStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 文件校验
     */
    private boolean fileCheck(String filePath, BLEUpgradeBean bleUpgradeBean) {
        // Passes only when the file exists, its length equals getFileSize(), and the Base64 MD5 of
        // its content equals getMd5(). A read error counts as failure, and bleUpgradeBean must be
        // non-null.
        File checkFile = new File(filePath);
        if (!checkFile.exists()) {
            return false;
        }

        if (checkFile.length() != bleUpgradeBean.getFileSize()) {
            //文件大小校验
            return false;
        }
        try {
            //md5 校验
            return MD5Util.md5AsBase64(checkFile).equals(bleUpgradeBean.getMd5());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public void queryProgress(int i) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mContext == null) {
            return;
        }

        // Nulling the receiver keeps a second onDestroy from unregistering it again.
        if (mBleStatusReceiver != null) {
            mContext.unregisterReceiver(mBleStatusReceiver);
            mBleStatusReceiver = null;
        }
    }

    /**
     * Asks the router for a mesh scan, which is how the device is reconnected after failures,
     * after successes and when Bluetooth returns.
     */
    private void startMeshClient() {
        L.v(TAG, "startMeshClient.");

        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "meshAction").putString("action", "meshScan"));
    }

    @Override
    public boolean moduleCheckSupport() {
        return false;
    }

    @Override
    public void confirm() {
        // Needs a non-empty list of BLEUpgradeBean entries. The loop has no break, so the last
        // entry with status 1 wins: with statuses [0, 1, 1] the third entry is picked. Types other
        // than 0 and 1 do nothing.
        currentUpdradeBean = (BLEUpgradeBean) upgradeInfoBeanList.get(0);
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeanList) {
            if (upgradeInfoBean.getUpgradeStatus() == 1) {
                currentUpdradeBean = (BLEUpgradeBean) upgradeInfoBean;
            }
        }
        if (currentUpdradeBean.getType() == 0) {
            mModel.startOTA();
        } else if (currentUpdradeBean.getType() == 1) {
            // A type 1 upgrade needs the device locally online. It reports status 100, then status
            // 2 at progress 0, and then starts the download, whose listener continues the upgrade.
            if (mModel.getDeviceBean(mDevId).getIsLocalOnline()) {
                UpgradeInfoBean updradeInfoBean = currentUpdradeBean;
                onStatusChanged(100, updradeInfoBean != null ? updradeInfoBean.getType() : -1, mDevId, null);
                iView.setProgressBarLeftText(true, mContext.getString(R.string.ota_upgrading_firmware));
                onStatusChanged(2, currentUpdradeBean.getType(), mDevId, 0);
                ((MeshOtaModel) mModel).downloadUpgradePackage(currentUpdradeBean, downloaderListener);
            } else {
                // When the device is offline and Bluetooth is on, a scan starts and a disconnect
                // tip is shown; otherwise the user is asked to turn Bluetooth on. mContext must be
                // an Activity for these dialogs.
                if (BluetoothUtils.isBluetoothEnabled()) {
                    startMeshClient();
                    FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(R.string.bluemesh_device_disconnect_tip), null);
                } else {
                    FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(R.string.bluemesh_please_open_bluetooth), null);
                }
            }
        }
    }

    @Override
    public void newVersionUpdate(List<UpgradeInfoBean> upgradeInfoBeans) {
        super.newVersionUpdate(upgradeInfoBeans);
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
            if (upgradeInfoBean.getUpgradeStatus() == 1) {
                // Shows the upgrading description of the first entry that has status 1.
                iView.setDescription(upgradeInfoBean.getUpgradingDesc());
                break;
            }
        }
    }

    @Override
    public void updatingUI(List<UpgradeInfoBean> upgradeInfoBeans) {
        super.updatingUI(upgradeInfoBeans);
        UpgradeInfoBean updradeInfoBean = currentUpdradeBean;
        if (updradeInfoBean != null) {
            iView.setDescription(updradeInfoBean.getUpgradingDesc());
        }
    }

    @Override
    public String getSingleVerion() {
        // Returns the chosen entry's version only while its status is 1 or 2, and an empty string
        // otherwise.
        if (currentUpdradeBean != null && (currentUpdradeBean.getUpgradeStatus() == 1 || currentUpdradeBean.getUpgradeStatus() == 2)) {
            return currentUpdradeBean.getVersion();
        }
        return "";
    }

    @Override
    public OTABaseModel getModel(Context context, String devId, IOtaUpdateView iView) {
        return new MeshOtaModel(context, mHandler, devId, this, new IExtOtaListener() {
            @Override
            public void onTimeout(int i) {
                if (currentUpdradeBean == null) {
                    return;
                }
                // Only type 0 upgrades time out here; timeouts of type 1 are ignored.
                if (currentUpdradeBean.getType() == 0) {
                    otaTimeOut();
                }
            }

            @Override
            public void onStatusChanged(int status, int otaType) {
                // Of the model's status changes, only 5 is forwarded.
                if (status == 5) {
                    L.d(TAG, "onUpgrade otaType:" + otaType + " onWaking...");
                    UpgradeInfoBean updradeInfoBean = currentUpdradeBean;
                    MeshOTAPresenter.this.onStatusChanged(5, updradeInfoBean != null ? updradeInfoBean.getType() : otaType, mDevId, null);
                }
            }

            @Override
            public void onSuccess(int otaType) {
                L.d(TAG, "onUpgrade onSuccess:" + otaType);
                // A type 1 success only shows a reconnecting text. Other types rescan, report
                // status 3 and move on to the next entry that still has status 1.
                if (otaType == 1) {
                    //reconnect
                    MeshOTAPresenter.this.iView.setProgressBarLeftText(true, mContext.getText(com.calverex.stencil.R.string.bluetooth_reconnection).toString());
                } else {
                    startMeshClient();
                    UpgradeInfoBean updradeInfoBean = currentUpdradeBean;
                    MeshOTAPresenter.this.onStatusChanged(3, updradeInfoBean != null ? updradeInfoBean.getType() : otaType, mDevId, null);
                    if (checkContinueOta()) {
                        confirm();
                    }
                }
            }

            @Override
            public void onProgress(int otaType, int progress, int timeout) {
                L.d(TAG, "onUpgrade otaType:" + otaType + "   percent:" + progress);
                UpgradeInfoBean updradeInfoBean = currentUpdradeBean;
                // Progress is reported as status 2 with the percentage as payload.
                MeshOTAPresenter.this.onStatusChanged(2, updradeInfoBean != null ? updradeInfoBean.getType() : otaType, mDevId, progress);
            }

            @Override
            public void onFailure(int otaType, String code, String error) {
                L.d(TAG, "onUpgrade otaType:" + otaType + "   onFailure:" + code + "  " + error);
                UpgradeInfoBean updradeInfoBean = currentUpdradeBean;
                // Reports status 4 with the model's code and message, then rescans so the device
                // can reconnect.
                MeshOTAPresenter.this.onStatusChanged(4, updradeInfoBean != null ? updradeInfoBean.getType() : otaType, mDevId, new Result(code, error));
                startMeshClient();
            }

            @Override
            public void onFailureWithText(int i, String s, OTAErrorMessageBean otaErrorMessageBean) {

            }
        });
    }


    public void initConnection() {
        // Returns early while the device is locally online; otherwise it rescans only if Bluetooth
        // is enabled.
        if (mModel.getDeviceBean(mDevId).getIsLocalOnline()) {
            return;
        }

        //处理蓝牙忽然进入关闭和开启的情况
        if (BluetoothUtils.isBluetoothEnabled()) {
            startMeshClient();
        }
    }
}
