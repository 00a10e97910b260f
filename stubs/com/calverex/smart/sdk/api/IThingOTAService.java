// Stand-in for the IoT cloud SDK: the firmware upgrade service of one device.
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;
import java.util.Map;

public interface IThingOTAService {
    void getFirmwareUpgradeInfo(IGetOtaInfoCallback callback);

    void getFirmwareUpgradeInfo(Map<String, String> extArgs, IGetOtaInfoCallback callback);

    void getDeviceLocalFirmwareInfo(IGetOtaInfoCallback callback);

    void startFirmwareUpgrade(List<UpgradeInfoBean> firmwareList);

    void cancelFirmwareUpgrade(int type, IResultCallback callback);

    void confirmWarningUpgradeTask(String devId, boolean isContinue);

    void getUpgradeProgress(IOtaProgressCallback callback);

    void getAutoUpgradeSwitchState(IThingDataCallback<Integer> callback);

    void changeAutoUpgradeSwitchState(int state, IResultCallback callback);

    void registerDevOTAListener(IDevOTAListener listener);

    void onDestroy();
}
