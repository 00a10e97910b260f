/*
 * Decides whether the SD-card settings entry is offered, based on the camera's SD-card status DP.
 * Support needs both the status DP and a status value that is an Integer other than 5.
 */
package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

public class FuncSDSetting extends DevFunc {
    /**
     * Camera manager given at construction; isSupport dereferences it, so it must not be null.
     */
    private IThingMqttCameraDeviceManager mThingCamera;
    public FuncSDSetting(int nameResId, IThingMqttCameraDeviceManager mThingCamera) {
        super(nameResId);
        this.mThingCamera = mThingCamera;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.STORAGE.getName();
    }
    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_settings;
    }

    @Override
    public boolean isSupport() {
        return isSupportSDCard(mThingCamera);
    }

    /**
     * Static so the check can be called with any camera manager. A status that is missing or not
     * an Integer gives false, and so does an Integer equal to 5.
     */
    public static boolean isSupportSDCard(IThingMqttCameraDeviceManager mThingCamera){
        if (mThingCamera.isSupportSDcardStatus()) {
            Object sdStatus = mThingCamera.getSDCardStatusValue();
            return sdStatus instanceof Integer && ((int) sdStatus != 5);
        }
        return  false;
    }

}
