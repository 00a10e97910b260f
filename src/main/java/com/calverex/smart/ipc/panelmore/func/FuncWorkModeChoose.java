package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Check list of the work modes (power saving, continuous), the current one checked. A checked row
 * sends its mode's data point value with what 1000.
 */
public class FuncWorkModeChoose extends DpFunc {

    private static final String TAG = "FuncWorkModeChoose";

    public FuncWorkModeChoose(IThingMqttCameraDeviceManager iThingCameraManager) {
        super(iThingCameraManager);
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public boolean isSupport() {
        return null != mIThingSmartCamera && mIThingSmartCamera.isSupportCameraMode();
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getCameraModeValue();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        String current = String.valueOf(getCurrentValue());
        list.add(DelegateUtil.generateCheckItem(getId() + CameraWorkMode.LOW_POWER.getDpValue(),
                context.getString(R.string.ipc_settings_camera_mode_save), NormaItem.LOCATE.MIDDLE,
                CameraWorkMode.LOW_POWER.getDpValue().equals(current)));
        list.add(DelegateUtil.generateCheckItem(getId() + CameraWorkMode.CONTINUOUS.getDpValue(),
                context.getString(R.string.ipc_settings_camera_mode_continue), NormaItem.LOCATE.MIDDLE,
                CameraWorkMode.CONTINUOUS.getDpValue().equals(current)));
        return list;
    }

    @Override
    public void onOperate(String channel, ICameraFunc.OPERATE_TYPE operateType, boolean check, Handler handler) {
        Message message = new Message();
        message.what = 1000;
        message.obj = channel.substring(getId().length());
        handler.sendMessage(message);
    }
}
