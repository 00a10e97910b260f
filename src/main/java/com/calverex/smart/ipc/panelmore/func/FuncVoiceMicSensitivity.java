package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.MicSensitivityMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of the microphone's sensitivity ("basic_mic_sensitivity"); a click posts mMsgWhat.
 */
public class FuncVoiceMicSensitivity extends DpFunc {
    private final int mMsgWhat;

    public FuncVoiceMicSensitivity(int msgWhat, IThingMqttCameraDeviceManager camera) {
        super(camera);
        mMsgWhat = msgWhat;
    }

    @Override
    public String getId() {
        return "FuncVoiceMicSensitivity";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_device_mic_sensitivity;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportMicSensitivity();
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.queryValueByDPCode("basic_mic_sensitivity", String.class);
    }

    @Override
    public String getDescribe(Context context) {
        Object value = getCurrentValue();
        if (MicSensitivityMode.LOW.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_status_low);
        } else if (MicSensitivityMode.MIDDLE.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_status_mid);
        } else if (MicSensitivityMode.HIGH.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_status_high);
        }
        return "";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), getDescribe(context),
                NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean check, Handler handler) {
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }
}
