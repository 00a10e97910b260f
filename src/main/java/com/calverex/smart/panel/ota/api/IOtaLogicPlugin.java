package com.calverex.smart.panel.ota.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;
import com.calverex.smart.panel.ota.listener.IOtaStatusListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;
import java.util.Map;

/**
 * The firmware upgrade of one device: its firmware list, starting and following an upgrade, and
 * its auto-upgrade switch.
 */
public interface IOtaLogicPlugin {
    void getFirmwareList(IThingDataCallback<List<UpgradeInfoBean>> callback);

    void getFirmwareList(Map<String, String> extArgs, IThingDataCallback<List<UpgradeInfoBean>> callback);

    void getLocalDevFirmwareInfo(IThingDataCallback<List<UpgradeInfoBean>> callback);

    void startUpgrade(List<UpgradeInfoBean> firmwareList);

    void cancelUpgrade();

    void cancelWaking(int type, IResultCallback callback);

    void continueUpgrade(boolean isContinue);

    void getOtaProgress(IThingDataCallback<ThingDevUpgradeStatusBean> callback);

    void getAutoUpgradeStatus(IThingDataCallback<Boolean> callback);

    void switchAutoUpgradeStatus(boolean value, IResultCallback callback);

    void setOtaStatusListener(IOtaStatusListener listener);

    void onDestroy();
}
