/*
 * Presents the IR night vision status as one clickable row, describing the device's current night
 * mode value as auto, on or off. The device manager's value is turned into a string and checked
 * against the AUTO, OPEN and CLOSE DP values of NightStatusMode in that order, and the first match
 * picks the text. A click posts the what code supplied at construction. The row is shown only when
 * the device supports a night mode.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseNightMode extends DpFunc {

    /**
     * What code sent to the Handler on CLICK.
     */
    private int mMsgWhat;

    public FuncBaseNightMode(IThingMqttCameraDeviceManager mIThingSmartCamera, int mMsgWhat) {
        super(mIThingSmartCamera);
        this.mMsgWhat = mMsgWhat;
    }


    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.NIGHT.getName();
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getNightModeValue();
    }

    @Override
    public String getDescribe(Context context) {

        String currentValue = String.valueOf(getCurrentValue());

        // The fallback is the literal "None", not a string resource, so an unrecognized or null
        // value shows that word in every locale.
        String describe = "None";

        // Example: if the device value's string form equals NightStatusMode.OPEN's DP value, the
        // first test fails and the second picks the on text.
        if (NightStatusMode.AUTO.getDpValue().equals(currentValue)) {
            describe = context.getString(R.string.ipc_basic_night_vision_auto);
        } else if (NightStatusMode.OPEN.getDpValue().equals(currentValue)) {
            describe = context.getString(R.string.ipc_basic_night_vision_on);
        } else if (NightStatusMode.CLOSE.getDpValue().equals(currentValue)) {
            describe = context.getString(R.string.ipc_basic_night_vision_off);
        }

        return describe;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        List<IDisplayableItem> list = new ArrayList<>();

        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), getDescribe(context),
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));

        return list;
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.IR_NIGHT_VISION_MODE.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_night_vision;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportNightMode();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean check, Handler handler) {
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }
}
