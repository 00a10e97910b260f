/*
 * Base model for the face-recognition screens. It resolves the device bean for a device id,
 * listens on the SDK event bus for camera notifications, and wraps an MQTT camera manager that
 * subclasses use for device queries and commands. Device removal, device update and network events
 * become a home-screen dialog or handler messages for the owner. onDestroy must be called to
 * unregister from the bus and release the manager.
 */
package com.calverex.smart.ipc.recognition.model;

import android.content.Context;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

public class BaseFaceModel extends BaseModel implements CameraNotifyEvent {
    protected DeviceBean mDeviceBean;
    protected IThingMqttCameraDeviceManager mMQTTCamera;
    public BaseFaceModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        // With no bean, the camera UI is finished and the constructor returns before registering
        // or creating the manager. mMQTTCamera then stays null, so subclasses must check it.
        this.mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (mDeviceBean == null) {
            ActivityUtils.finishCamera();
            return;
        }
        ThingSmartSdk.getEventBus().register(this);

        // A failure here is only printed, which also leaves mMQTTCamera null.
        try {
            mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        ThingSmartSdk.getEventBus().unregister(this);
        if (mMQTTCamera != null) {
            mMQTTCamera.onDestroy();

        }

        // Clearing the bean makes reset, getUUID and getProductId return null afterwards.
        mDeviceBean = null;

    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        if (CameraNotifyModel.ACTION.DEVICE_REMOVE == cameraNotifyModel.getAction()) {
            L.d("Camera", "device remove Dialog ");
            UrlBuilder urlBuilder = new UrlBuilder(AppUtils.getContext(), "home");
            urlBuilder.putString("event_type", "show_dialog");
            urlBuilder.putString("dialog_id", "devRemove");
            urlBuilder.putString("dialog_txt", AppUtils.getContext().getString(R.string.device_has_unbinded));
            UrlRouter.execute(urlBuilder);


        } else if (CameraNotifyModel.ACTION.DEVICE_UPDATE == cameraNotifyModel.getAction()) {
            reset();
            mHandler.sendEmptyMessage(2070);

        } else if (CameraNotifyModel.ACTION.NETWORK_STATUS == cameraNotifyModel.getAction()) {
            mHandler.sendMessage(MessageUtil.getMessage(2095, cameraNotifyModel.getObj()));
        }
    }

    /**
     * Reloads the bean by its current id. The lookup can give null if the device is no longer
     * known.
     */
    public void reset() {
        if (mDeviceBean != null) {
            mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDeviceBean.getDevId());
        }
    }

    public String getUUID() {
        if (mDeviceBean != null) {
            return mDeviceBean.getUuid();
        }

        return null;
    }

    public String getProductId(){
        if(mDeviceBean!=null){
            return mDeviceBean.getProductId();
        }
        return null;
    }
}
