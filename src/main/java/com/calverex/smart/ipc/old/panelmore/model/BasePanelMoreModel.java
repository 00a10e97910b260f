/*
 * Base for the extra-settings panel models of one camera device. The constructor registers the
 * camera's device listener when a camera exists and looks up the OTA manager for the device id.
 * onDestroy releases that manager before the parent teardown runs. isConnect and isInitCamera
 * always report false here.
 */
package com.calverex.smart.ipc.old.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.camera.devicecontrol.ota.IIPCOTAManager;
import com.calverex.smart.camera.devicecontrol.ota.IPCOTAManager;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;

public abstract class BasePanelMoreModel extends BaseMqttModel implements IPanelMoreModel, CameraNotifyEvent {

    protected IIPCOTAManager mIPCOTAManager;

    public BasePanelMoreModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        // The camera's data point reports reach this model's onEventMainThread only while the
        // device listener is registered; the manager's onDestroy unregisters it.
        if (mMQTTCamera != null) {
            mMQTTCamera.registorThingDeviceListener();
        }
        // If the lookup throws, the stack trace is printed and mIPCOTAManager stays null, which is
        // why onDestroy checks for null.
        try {
            mIPCOTAManager = IPCOTAManager.getInstance(devId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isConnect() {
        return false;
    }


    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public void onDestroy() {
        if (mIPCOTAManager != null) {
            mIPCOTAManager.onDestroy();
        }
        // The OTA manager is destroyed first, so it is released before the parent clears its own
        // state.
        super.onDestroy();
    }
}
