package com.calverex.smart.panel.ota.service;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panel.ota.api.IOTACheckResult;

/**
 * The service that checks a device's firmware for an upgrade, automatically (on opening a panel)
 * or when asked.
 */
public abstract class AbsOTACheckService extends MicroService {
    public abstract void autoCheck(Context context, String devId);

    public abstract void autoCheck(Context context, String devId, IOTACheckResult otaCheckResult);

    public abstract void autoCheck(Context context, String devId, IOTACheckResult otaCheckResult, boolean isNight);

    public abstract void check(Context context, String devId);

    public abstract void check(Context context, String devId, boolean isNight);

    public abstract void check(Context context, String devId, IOTACheckResult otaCheckResult);
}
