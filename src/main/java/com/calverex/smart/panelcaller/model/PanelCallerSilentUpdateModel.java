package com.calverex.smart.panelcaller.model;

import android.content.Context;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panelcaller.utils.DeviceCoreProxy;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

/**
 * Finds the product (with its current panel UI) of a device for the silent update.
 */
public class PanelCallerSilentUpdateModel {

    private final Context mContext;
    private boolean mDestroyed;

    public PanelCallerSilentUpdateModel(Context context) {
        mContext = context;
    }

    public void getProductBean(String devId, IThingResultCallback<ProductBean> callback) {
        if (mDestroyed) {
            return;
        }
        DeviceBean deviceBean = DeviceCoreProxy.getInjectorEntrance().getDeviceCoreCache().getDeviceBean(devId);
        if (deviceBean == null) {
            callback.onError("DEVICE_NOT_FOUND", "no device " + devId);
            return;
        }
        ProductBean productBean = DeviceCoreProxy.getInjectorEntrance().getDeviceCoreCache().getProductBean(deviceBean.getProductId());
        callback.onSuccess(productBean != null ? productBean : deviceBean.getProductBean());
    }

    public void onDestroy() {
        mDestroyed = true;
    }
}
