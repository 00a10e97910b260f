/*
 * Shows the anti-flicker setting as one clickable row whose description is the label for the
 * device's current anti-flicker value. A click posts a Handler message with the what code supplied
 * at construction. Support depends on the device manager's anti-flicker check, and the row id is
 * the ANTI_FLICKER action name.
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
import com.calverex.smart.ipc.panelmore.utils.AntiFlickerExtKt;

import java.util.ArrayList;
import java.util.List;

public class FuncAntiFlickerSetting extends DpFunc {

    /**
     * What code posted on CLICK; the receiver decides what follows.
     */
    private int mMsgWhat;

    public FuncAntiFlickerSetting(IThingMqttCameraDeviceManager mIThingSmartCamera, int mMsgWhat) {
        super(mIThingSmartCamera);
        this.mMsgWhat = mMsgWhat;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSettingBasic_antiFlickerItem";
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getAntiFlicker();
    }

    /**
     * The current value is stringified first, so a null becomes "null" before the label lookup in
     * AntiFlickerExtKt.
     */
    @Override
    public String getDescribe(Context context) {

        String currentValue = String.valueOf(getCurrentValue());

        return AntiFlickerExtKt.getAntiFlickerLabel(context, currentValue);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // The description is computed when the list is built, so the row shows the value as of
        // that moment and changes only when the list is rebuilt.
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), getDescribe(context),
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));

        return list;
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ANTI_FLICKER.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_anti_flicker;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportAntiFlicker();
    }

    /**
     * Only CLICK posts; other operate types are ignored.
     */
    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean check, Handler handler) {
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }
}
