/*
 * Presents the camera work mode as one clickable row whose description names the mode the device
 * reports, either low power or continuous. The value from the device manager is stringified and
 * compared with each CameraWorkMode DP value, and the resulting text feeds the row built in
 * getDisplayableItemClassType. A click posts the what code given at construction. The row is
 * offered only when the device supports a camera mode.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseCameraMode extends DpFunc {

    private int mMsgWhat;

    public FuncBaseCameraMode(IThingMqttCameraDeviceManager mIThingSmartCamera, int mMsgWhat) {
        super(mIThingSmartCamera);
        this.mMsgWhat = mMsgWhat;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.WORK_MODE.getName();
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getCameraModeValue();
    }

    /**
     * A value that matches neither mode, including null (which becomes "null"), leaves the
     * description empty rather than null.
     */
    @Override
    public String getDescribe(Context context) {

        String currentValue = String.valueOf(getCurrentValue());

        String describe = "";

        // The comparison is constant-first against the DP value, so it is a plain string match; a
        // device value of another type is compared through its String.valueOf form.
        if (CameraWorkMode.LOW_POWER.getDpValue().equals(currentValue)) {
            describe = context.getString(R.string.ipc_settings_camera_mode_save);
        } else if (CameraWorkMode.CONTINUOUS.getDpValue().equals(currentValue)) {
            describe = context.getString(R.string.ipc_settings_camera_mode_continue);
        }

        return describe;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), getDescribe(context), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));

        return list;
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.CAMERA_WORK_MODE.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_camera_mode;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportCameraMode();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean check, Handler handler) {
        // Non-click operations post nothing.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }
}
