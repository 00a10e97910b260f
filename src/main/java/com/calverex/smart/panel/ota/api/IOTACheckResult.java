package com.calverex.smart.panel.ota.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;

import java.util.List;

/**
 * The answer of a device's firmware check: the firmware list and what it means for the device
 * (no new version, waiting for wake-up, pending, ready, updating), or the error.
 */
public interface IOTACheckResult {
    void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans, OTACheckStatusEnum status);

    void onError(String errorCode, String errorMsg);
}
