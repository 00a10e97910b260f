package com.calverex.smart.panel.ota.service;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panel.ota.api.IOtaBehaviorListener;

/**
 * The service that opens a device's firmware page and, while a forced upgrade runs, decides what
 * "back" does (an observer set by the host app).
 */
public abstract class AbsOtaCallerService extends MicroService {
    public abstract void goFirmwareUpgrade(Context context, String devId);

    public abstract void goFirmwareUpgrade(Context context, String devId, boolean isNight);

    public abstract boolean isSupportUpgrade(String devId);

    /** Whether the host app observes the back behaviour of a forced upgrade. */
    public abstract boolean hasObserver();

    public abstract void notifyForceUpgradeBehavior(Activity activity);

    /** Checks the device's firmware, then opens its firmware page. */
    public abstract void goFirmwareUpgradeWithCheck(Context context, String devId, boolean isNight);

    public abstract void setOtaBehaviorListener(IOtaBehaviorListener listener);
}
