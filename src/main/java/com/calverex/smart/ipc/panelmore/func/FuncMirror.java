/*
 * Mirror switch row. It shows the manager's mirror state, and switching it calls enableMirror.
 * After any operate call it notifies the handler with message 130.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description
 * 镜像反转
 *
 */
public class FuncMirror extends DpFunc {
    public FuncMirror(IThingMqttCameraDeviceManager iThingSmartCamera) {
        super(iThingSmartCamera);
    }

    @Override
    public String getId() {
        // The id is the FRAME_DIRECTION action name, not a mirror-specific one.
        return CameraNotifyModel.ACTION.FRAME_DIRECTION.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_picture_flip;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportMirror();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        data.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, mIThingSmartCamera.isMirrorEnable()));
        return data;
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.isMirrorEnable();
    }

    @Override
    public void onOperate(String from, ICameraFunc.OPERATE_TYPE operate_type, boolean is_operate, Handler mHandler) {
        // Only SWITCH operations change the mirror; other types still reach the message below.
        if (operate_type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            mIThingSmartCamera.enableMirror(is_operate);
        }
        // The message code is fixed at 130 here, while FuncMirrorFlip takes its code from the
        // constructor; a null handler is skipped.
        if (mHandler != null)
            mHandler.sendEmptyMessage(130);
    }

    @Override
    public String getDescribe(Context context) {
        // Returns an empty description; the row label comes from the name resource.
        return "";
    }
}
