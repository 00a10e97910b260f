/*
 * Builds the settings row for the camera's low-battery warning level. The id comes from a
 * notification action name, and both the support flag and the value come from the device manager.
 * The list holds one click row whose value text is the current level followed by a percent sign.
 * Operating on the row does nothing here, so it only displays the level.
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
public class FuncElectricLowPowerTip extends DpFunc {

    public FuncElectricLowPowerTip(IThingMqttCameraDeviceManager mIThingSmartCamera) {
        super(mIThingSmartCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_lowpower_level;
    }

    @Override
    public boolean isSupport() {
        // This is the only null check; the list and value methods call the manager directly, so
        // calling them with a null manager throws NullPointerException.
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportElectricLowPowerTip();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        // The value text is the raw level with "%" appended, so a level of 20 is shown as "20%".
        // Unlike the power-source row, it is placed at LOCATE.END and passes true as the last
        // flag.
        CheckClickItem checkClickItem = DelegateUtil.generateCheckClickItem(getId(), getDescribe(context), mIThingSmartCamera.getElectricLowPowerTipValue() + "%", NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true);
        data.add(checkClickItem);
        return data;
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getElectricLowPowerTipValue();
    }

    @Override
    public void onOperate(String from, ICameraFunc.OPERATE_TYPE operate_type, boolean isOperate, Handler handler) {

    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }
}
