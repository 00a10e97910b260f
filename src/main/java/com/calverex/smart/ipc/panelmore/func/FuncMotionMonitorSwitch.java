/*
 * Shows one switch row bound to the device's "motion_switch" data point. Rendering reads its
 * current boolean, and any operation publishes the check value back to the point. The row is
 * hidden when the device lacks the point or after setHasBirdIdentityCapacity(true) has been
 * called.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncMotionMonitorSwitch extends DpFunc {


    public FuncMotionMonitorSwitch(int funcType, int iconRes, IThingMqttCameraDeviceManager thingCameraManager) {
        super(funcType, iconRes, thingCameraManager);
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorSwitch";
    }

    @Override
    public boolean isSupport() {
        IThingMqttCameraDeviceManager mThingCameraManager = this.mIThingSmartCamera;
        // A null manager yields false before any query runs. The bird flag can hide the row even
        // on devices that support the point.
        return mThingCameraManager != null
                && mThingCameraManager.querySupportByDPCode("motion_switch")
                && !hasBirdIdentityCapacity;
    }

    /**
     * Defaults to false and is read on every isSupport call, so a later setter call changes
     * visibility from the next check.
     */
    private boolean hasBirdIdentityCapacity = false;

    public void setHasBirdIdentityCapacity(boolean hasBirdAbility){
        hasBirdIdentityCapacity = hasBirdAbility;
    }

    @Override
    public int getNameResId() {
        return 0;
    }


    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_switch);
    }

    @Override
    public Object getCurrentValue() {
        return "";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Null means the point has not reported a value. The row then shows as off, because of the
        // null check below.
        Boolean bool = mIThingSmartCamera.queryValueByDPCode("motion_switch", Boolean.class);

        // Uses SINGLE position, unlike the MIDDLE rows of the sibling settings.
        list.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context),
                NormaItem.LOCATE.SINGLE, bool != null && bool));

        return list;
    }

    @Override
    public void onOperate(String channel, ICameraFunc.OPERATE_TYPE operateType, boolean check, Handler handler) {
        if (null != mIThingSmartCamera) {
            // Publishes the check value as given and ignores the channel and operation type.
            // Outcome reporting is left to the callback built from the handler.
            mIThingSmartCamera.publishDP("motion_switch", check, genCommonCallBack(handler));
        }
    }
}
