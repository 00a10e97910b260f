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
 * Switch row of the camera's PIR ("ipc_pir_switch"); the publish's answer is sent as 2020 (taken)
 * or 2021 (refused).
 */
public class FuncIPCPIRSwitch extends DpFunc {
    private static final String CODE = "ipc_pir_switch";

    public FuncIPCPIRSwitch(IThingMqttCameraDeviceManager camera, int funcType) {
        super(2020, 2021, camera);
    }

    @Override
    public String getId() {
        return "FuncIPCPIRSwitch";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode(CODE);
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_pir_switch);
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.queryValueByDPCode(CODE, Boolean.class);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.SINGLE, Boolean.TRUE.equals(getCurrentValue())));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean check, Handler handler) {
        mIThingSmartCamera.publishDP(CODE, check, genCommonCallBack(handler));
    }
}
