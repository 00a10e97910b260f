/*
 * Switch row for face detection, driven by data-point codes. Support depends on which codes the
 * device reports, and the switch shows the current ipc_face_detection value. Toggling the switch
 * publishes the new value, with a callback built from the handler.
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

/**
 * 人脸识别
 */
public class FuncFaceDetection extends DpFunc {

    public FuncFaceDetection(int typeId, int nameId, IThingMqttCameraDeviceManager deviceManager) {
        super(typeId, nameId, deviceManager);
    }

    @Override
    public String getId() {
        return "FuncFaceDetection";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_face_detection;
    }

    @Override
    public boolean isSupport() {
        if (mIThingSmartCamera == null) return false;
        // Applies when the device has motion_switch but no ipc_alarm_ind. In that case the row
        // appears only while motion_switch is currently on, so motion_switch being off hides it
        // even if ipc_face_detection is supported.
        if(!mIThingSmartCamera.querySupportByDPCode("ipc_alarm_ind") && mIThingSmartCamera.querySupportByDPCode("motion_switch")) {
            return mIThingSmartCamera.queryValueByDPCode("motion_switch", Boolean.class) == Boolean.TRUE
                    && mIThingSmartCamera.querySupportByDPCode("ipc_face_detection");
        }
        return mIThingSmartCamera.querySupportByDPCode("ipc_face_detection");
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Boolean.TRUE.equals treats a missing (null) value as off instead of failing on unboxing.
        boolean enableFaceDetection = Boolean.TRUE.equals(mIThingSmartCamera.queryValueByDPCode("ipc_face_detection", Boolean.class));

        List<IDisplayableItem> data = new ArrayList<>();
        // The label is read from the name resource directly, because getDescribe and
        // getCurrentValue both return null here.
        data.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, enableFaceDetection));
        return data;
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public void onOperate(String from, ICameraFunc.OPERATE_TYPE operate_type, boolean isOperate, Handler handler) {
        if(mIThingSmartCamera != null) {
            // Publishes isOperate for any operate type, not only for switch events.
            mIThingSmartCamera.publishDP("ipc_face_detection", isOperate, genCommonCallBack(handler));
        }
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }
}
