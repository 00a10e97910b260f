/*
 * Contributes the alarm interval entry to a camera settings list. It renders a single clickable
 * row with no value text and appears only when the device reports the motion_interval DP. Any
 * operation posts an empty Handler message whose what code is fixed at construction, and this
 * class reads no DP value itself.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncAlarmInterVal extends DpFunc {

    /**
     * What code posted on every operation. The constructor takes it first, ahead of the device
     * manager.
     */
    private int mMsgWhat;

    public FuncAlarmInterVal(int mMsgWhat, IThingMqttCameraDeviceManager mIThingSmartCamera) {
        super(mIThingSmartCamera);
        this.mMsgWhat = mMsgWhat;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSettingMonitor_alarmIntervalItem";
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        List<IDisplayableItem> list = new ArrayList<>();

        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()),
                "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public String getId() {
        return "FuncAlarmInterVal";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_alarm_interval;
    }

    /**
     * Returns false when no device manager was given, so querySupportByDPCode is never called on
     * null.
     */
    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("motion_interval");
    }

    /**
     * Posts the message for any operate type, not only CLICK. The id and check arguments are not
     * read.
     */
    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean check, Handler handler) {
        handler.sendEmptyMessage(mMsgWhat);
    }
}
