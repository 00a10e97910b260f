package com.calverex.smart.panel.ota.service;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.ota.bean.UpgradeDevListBean;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;

/**
 * The service that checks a device's firmware for an upgrade, automatically (on opening a panel)
 * or when asked, and the devices of a home that have new firmware.
 */
public abstract class AbsOTACheckService extends MicroService {
    public abstract void autoCheck(Context context, String devId);

    public abstract void autoCheck(Context context, String devId, IOTACheckResult otaCheckResult);

    public abstract void autoCheck(Context context, String devId, IOTACheckResult otaCheckResult, boolean isNight);

    public abstract void check(Context context, String devId);

    public abstract void check(Context context, String devId, boolean isNight);

    public abstract void check(Context context, String devId, IOTACheckResult otaCheckResult);

    /** Whether any device of the home has a new firmware version. */
    public abstract void checkHomeFirmwares(String homeId, IThingDataCallback<HomeUpgradeStatus> callback);

    /** The devices of the home that have a new firmware version. */
    public abstract void fetchHomeFirmwares(String homeId, IThingDataCallback<List<UpgradeDevListBean.UpgradeDeviceBean>> callback);
}
