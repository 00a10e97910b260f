package com.calverex.smart.commonbiz.manager;

import com.calverex.smart.sdk.api.IResultCallback;

/**
 * Publishes the data points of one device or group and hears its status until destroyed.
 */
public abstract class OperateAndStatusManager {

    public abstract void publishDps(String dps, IResultCallback callback);

    /** The device or group was refreshed under id. */
    public abstract void updateData(String id);

    public abstract void onDestroy();
}
