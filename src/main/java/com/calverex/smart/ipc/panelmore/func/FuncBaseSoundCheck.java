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
 * Switch row of sound detection: writes the decibel_switch DP.
 */
public class FuncBaseSoundCheck extends DpFunc {

    public FuncBaseSoundCheck(int pushSuccessAction, int pushFailAction, IThingMqttCameraDeviceManager thingCameraManager) {
        super(pushSuccessAction, pushFailAction, thingCameraManager);
    }

    @Override
    public String getId() {
        return "FuncBaseSoundCheck";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_detect_settings;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("decibel_switch");
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.queryValueByDPCode("decibel_switch", Boolean.class);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context),
                NormaItem.LOCATE.SINGLE, Boolean.TRUE.equals(getCurrentValue())));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean check, Handler handler) {
        if (null != mIThingSmartCamera) {
            mIThingSmartCamera.publishDP("decibel_switch", check, genCommonCallBack(handler));
        }
    }
}
