/*
 * Shows the camera's power source as a single click row. The mode value is read from the device
 * manager and mapped to a battery or wired label, and that label becomes the row's value text. The
 * support check guards against a null manager. Operating on the row does nothing.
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
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @noinspection rawtypes
 */
public class FuncElectricMode extends DpFunc {

    public FuncElectricMode(IThingMqttCameraDeviceManager mIThingSmartCamera) {
        super(mIThingSmartCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ELECTRIC_MODE.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_power_source;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportElectricMode();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();

        String valueText = null;
        // The value is turned into text and then parsed, so either an Integer or a numeric string
        // works. A non-numeric value, or null (which becomes "null"), throws NumberFormatException
        // here.
        int currentValue = Integer.parseInt(String.valueOf(mIThingSmartCamera.getElectricModeValue()));
        // 0 maps to the battery label and 1 to the wired label. Any other value, such as 2, leaves
        // valueText null, and the row is built with a null value text.
        if (currentValue == 0) {
            valueText =  context.getString(R.string.ipc_electric_power_source_batt);
        } else if (currentValue == 1) {
            valueText =  context.getString(R.string.ipc_electric_power_source_wire);
        }
        // Placed at LOCATE.MIDDLE and passes false as the last flag, unlike the low-power row,
        // which passes true.
        CheckClickItem checkClickItem = DelegateUtil.generateCheckClickItem(getId(), getDescribe(context), valueText, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false);
        data.add(checkClickItem);
        return data;
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getElectricModeValue();
    }

    @Override
    public void onOperate(String from, ICameraFunc.OPERATE_TYPE operate_type, boolean isOperate, Handler handler) {

    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }
}
