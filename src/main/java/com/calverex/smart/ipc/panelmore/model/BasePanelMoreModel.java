package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.camera.panelimpl.base.util.IPCOTAManager;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;

/**
 * Shared base for the panel "more" models; subclasses rely on its null-tolerant OTA manager and
 * report no camera init or connection. The camera's data point reports reach onDeviceDpUpdate.
 */
public abstract class BasePanelMoreModel extends BaseMqttModel implements IPanelMoreModel, CameraNotifyEvent, OnDeviceChangedListener {
    protected IPCOTAManager mIPCOTAManager;

    public BasePanelMoreModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        // The camera's data point reports reach this model's onEventMainThread only while the
        // device listener is registered; the manager's onDestroy unregisters it.
        if (mMQTTCamera != null) {
            mMQTTCamera.registorThingDeviceListener();
        }
        // Lookup failure is only logged, so mIPCOTAManager may stay null for the object's whole
        // life.
        try {
            mIPCOTAManager = IPCOTAManager.getInstance(devId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Null check is needed because the constructor may have left the manager unset.
        if(mIPCOTAManager != null){
            mIPCOTAManager.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Always false for these settings models.
     */
    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    /** A data point of the camera changed (its code); subclasses redraw the rows it shows. */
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
    }
}
