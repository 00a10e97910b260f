package com.calverex.smart.camera.base.model;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Base of the base-station models: the station (gateway) device and its data points through
 * mMQTTGWCamera, whose reports reach onDeviceDpUpdate; the camera events of the SDK event bus
 * while the model lives.
 */
public abstract class BaseStationModel extends BaseModel implements IPanelModel, OnDeviceChangedListener {
    protected DeviceBean mDeviceBean;
    protected IThingMqttCameraDeviceManager mMQTTGWCamera;
    protected boolean isFont;

    public BaseStationModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (mDeviceBean == null) {
            return;
        }
        mMQTTGWCamera = new MqttIPCCameraDeviceManager(devId, this, 1, this);
        mMQTTGWCamera.registorThingDeviceListener();
        ThingSdk.getEventBus().register(this);
    }

    public void onEventMainThread(CameraNotifyModel event) {
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
    }

    @Override
    public void onDeviceInfoUpdate() {
    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean status) {
    }

    @Override
    public void onDeviceRemoved() {
    }

    @Override
    public void onDeviceStatusChanged(boolean online) {
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId());
    }

    @Override
    public int getSdkProvider() {
        return CameraConstant.getSdkProvider(mDeviceBean);
    }

    @Override
    public String getProductId() {
        return mDeviceBean != null ? mDeviceBean.getProductId() : null;
    }

    @Override
    public String getUUID() {
        return mDeviceBean != null ? mDeviceBean.getUuid() : null;
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean != null ? mDeviceBean.getName() : null;
    }

    @Override
    public boolean inOnline() {
        return mDeviceBean != null && mDeviceBean.getIsOnline();
    }

    @Override
    public boolean isShare() {
        return mDeviceBean != null && mDeviceBean.getIsShare();
    }

    @Override
    public String getDevId() {
        return mDeviceBean != null ? mDeviceBean.getDevId() : null;
    }

    @Override
    public void onResume() {
        isFont = true;
    }

    @Override
    public void onPause() {
        isFont = false;
    }

    @Override
    public void onDestroy() {
        ThingSdk.getEventBus().unregister(this);
        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.unRegistorThingDeviceListener();
            mMQTTGWCamera.onDestroy();
        }
    }
}
