package com.calverex.smart.camera.base.model;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Base of the camera models that work on the camera's data points (MQTT device manager): the
 * device, and the camera events of the SDK event bus while the model lives.
 */
public abstract class BaseMqttModel extends BaseModel implements IPanelModel {
    protected DeviceBean mDeviceBean;
    protected boolean isFont;
    protected IThingMqttCameraDeviceManager mMQTTCamera;
    /** Set when the device was removed from this app (its remove event), not by another. */
    protected boolean selfRemove;

    public BaseMqttModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (mDeviceBean == null) {
            ActivityUtils.finishCamera();
            return;
        }
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this);
        ThingSdk.getEventBus().register(this);
    }

    /** A camera event of the SDK event bus; subclasses handle the actions they show. */
    public void onEventMainThread(CameraNotifyModel event) {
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
        AudioUtils.changeToNomal(mContext);
    }

    @Override
    public void onDestroy() {
        ThingSdk.getEventBus().unregister(this);
        if (mMQTTCamera != null) {
            mMQTTCamera.onDestroy();
        }
    }
}
