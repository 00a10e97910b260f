/*
 * Flip and rotation row that works in one of two modes chosen at construction: device output flip
 * or app player flip (ipc_player_flip). The mode selects the id, the support rule and where the
 * current value is read. getDescribe compares that value, as text, with each CameraFlipMode
 * data-point value and returns the matching label as the row's value text. A click sends the
 * constructor's message code to the handler.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncMirrorFlip extends DpFunc {
    /**
     * Message code sent to the handler on a click, chosen by the caller.
     */
    private int mMsgWhat;
    /**
     * Stays false with the two-argument constructor, which selects the device-flip mode.
     */
    private boolean appPlayerFlip;

    public FuncMirrorFlip(IThingMqttCameraDeviceManager iThingSmartCamera,int msgWhat) {
        super(iThingSmartCamera);
        this.mMsgWhat = msgWhat;
    }

    public FuncMirrorFlip(IThingMqttCameraDeviceManager iThingSmartCamera,int msgWhat, boolean appPlayerFlip) {
        super(iThingSmartCamera);
        this.mMsgWhat = msgWhat;
        this.appPlayerFlip = appPlayerFlip;
    }

    @Override
    public String getId() {
        // The player-flip mode uses the FRAME_PLAYER_FLIP name, and device-flip mode uses
        // FRAME_FLIP, so the two rows have different ids.
        return (appPlayerFlip ? CameraNotifyModel.ACTION.FRAME_PLAYER_FLIP : CameraNotifyModel.ACTION.FRAME_FLIP).name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_picture_flip;
    }

    @Override
    public boolean isSupport() {
        if(mIThingSmartCamera == null) {
            return false;
        }

        // app_player_flip : 用户看到的播放画面反转，flip dp : 设备输出画面反转
        // 如果支持APP播放画面反转(ipc_player_flip)
        if (appPlayerFlip) {
            // 不支持设备输出画面反转
            if(mIThingSmartCamera.isSupportMirrorFlip()) {
                // The device-flip variant is supported exactly when isSupportMirrorFlip is true.
                // The player-flip variant needs it false, so the two variants are never both
                // supported for one device.
                return false;
            }

            // 不支持枚举flip功能dp(ipc_flip_set)
            if (mIThingSmartCamera.querySupportByDPCode("ipc_flip_set")) {
                return false;
            }
            // 播放画面反转dp存在时返回true
            return mIThingSmartCamera.querySupportByDPCode("ipc_player_flip");
        } else {
            return mIThingSmartCamera.isSupportMirrorFlip();
        }
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        // The value text is getDescribe's label for the current mode, or empty when the value
        // matches no mode.
        CheckClickItem checkClickItem = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), getDescribe(context), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        data.add(checkClickItem);
        return data;
    }

    @Override
    public Object getCurrentValue() {
        if (appPlayerFlip) {
            // In player-flip mode the value is read as a String from ipc_player_flip, not through
            // getMirrorFlipMode.
            return mIThingSmartCamera.queryValueByDPCode("ipc_player_flip", String.class);
        } else {
            return mIThingSmartCamera.getMirrorFlipMode();
        }
    }

    @Override
    public void onOperate(String from, ICameraFunc.OPERATE_TYPE operate_type, boolean is_operate, Handler handler) {
        // Only clicks send the message. The handler is used without a null check, so a null
        // handler throws on a click.
        if (operate_type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    public String getDescribe(Context context) {
        // String.valueOf turns any value type into text for the comparisons below, and a null
        // value becomes "null" instead of throwing.
        String value = String.valueOf(getCurrentValue());
        if (CameraFlipMode.CLOSE.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_status_off);
        } else if (CameraFlipMode.HORIZONTAL.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_flip_horizontal);
        } else if (CameraFlipMode.VERTICAL.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_flip_vertical);
        } else if (CameraFlipMode.ROTATE90.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_flip_rotate_90);
        } else if (CameraFlipMode.ROTATE180.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_flip_rotate);
        } else if (CameraFlipMode.ROTATE270.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_flip_rotate_270);
        } else {
            return "";
        }
    }
}
