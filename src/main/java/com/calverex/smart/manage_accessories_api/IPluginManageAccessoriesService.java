package com.calverex.smart.manage_accessories_api;

import android.content.Context;

/**
 * The accessory management page of a device, opened for a result with requestCode.
 */
public interface IPluginManageAccessoriesService {
    void goManageAccessories(Context context, String devId, int requestCode);
}
