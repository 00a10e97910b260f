package com.calverex.smart.commonbiz.manager.remove;

import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes several devices and groups one after another and reports, at the end, which were
 * removed and which failed.
 */
public class MultiRemoveManager {
    private static final MultiRemoveManager INSTANCE = new MultiRemoveManager();

    public static MultiRemoveManager getInstance() {
        return INSTANCE;
    }

    public void multiRemove(List<DeviceRemovedBean> beans, IDeviceRemovedResultCallback callback) {
        next(new ArrayList<>(beans), 0, new ArrayList<>(), new ArrayList<>(), callback);
    }

    private void next(List<DeviceRemovedBean> beans, int index, List<DeviceRemovedBean> removed,
                      List<DeviceRemovedBean> failed, IDeviceRemovedResultCallback callback) {
        if (index == beans.size()) {
            if (callback != null) {
                callback.onResult(removed, failed);
            }
            return;
        }
        DeviceRemovedBean bean = beans.get(index);
        IResultCallback result = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                failed.add(bean);
                next(beans, index + 1, removed, failed, callback);
            }

            @Override
            public void onSuccess() {
                removed.add(bean);
                next(beans, index + 1, removed, failed, callback);
            }
        };
        if (bean.isGroup()) {
            new GroupRemoveManager().removeGroup(bean.getId(), result);
        } else {
            new DeviceRemoveManager().removeDevice(bean.getId(), new ISingleDeviceRemoveResultCallback() {
                @Override
                public void startUnboundDevice() {
                }

                @Override
                public void endUnboundDevice(String code, String msg) {
                }

                @Override
                public void onError(String code, String error) {
                    result.onError(code, error);
                }

                @Override
                public void onSuccess() {
                    result.onSuccess();
                }
            });
        }
    }
}
