package com.calverex.smart.commonbiz.manager.remove;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Wraps a device removal's callback: once the cloud removed the device, the device service hears
 * of it after the caller.
 */
final class RemoveStateHelper {
    private static final String TAG = "RemoveStateHelper";

    private RemoveStateHelper() {
    }

    static IResultCallback wrap(long gid, DeviceBean bean, IResultCallback callback) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "remove " + bean.getDevId() + " of home " + gid + ": " + code + " " + error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
                AbsDeviceService service = (AbsDeviceService) MicroServiceManager.getInstance()
                        .findServiceByInterface(AbsDeviceService.class.getName());
                if (service != null) {
                    service.onDeviceRemoved(bean.getDevId());
                }
            }
        };
    }
}
