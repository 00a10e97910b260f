/*
 * Presents the night vision mode as one clickable row, naming the device's current mode among five
 * NightVisionMode entries: auto, IR, color, true color and black color. The device manager's value
 * is stringified and tested against each mode's DP value in turn; the first match selects the
 * label, and that text feeds the row built for the list. Clicking posts the what code given at
 * construction. The row is shown only when the device supports a night vision mode.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.NightVisionMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseNightVisionMode extends DpFunc {

    /**
     * What code posted to the Handler, on CLICK only.
     */
    private int mMsgWhat;

    public FuncBaseNightVisionMode(IThingMqttCameraDeviceManager mIThingSmartCamera, int mMsgWhat) {
        super(mIThingSmartCamera);
        this.mMsgWhat = mMsgWhat;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.NIGHT_VISION.getName();
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getNightVisionModeValue();
    }

    @Override
    public String getDescribe(Context context) {

        String currentValue = String.valueOf(getCurrentValue());

        // Stays the literal "None" when the value matches none of the five modes, including a null
        // value, which String.valueOf turns into "null".
        String describe = "None";

        if (NightVisionMode.AUTO.getDpValue().equals(currentValue)) {
            describe = context.getString(R.string.ipc_settings_nightvision_auto);
        } else if (NightVisionMode.IR.getDpValue().equals(currentValue)) {
            describe = context.getString(R.string.ipc_settings_nightvision_ir);
        } else if (NightVisionMode.COLOR.getDpValue().equals(currentValue)) {
            describe = context.getString(R.string.ipc_settings_nightvision_color);
        } else if (NightVisionMode.TRUE_COLOR.getDpValue().equals(currentValue)) {
            // Each mode has its own branch, so a mode not listed here falls through to "None".
            describe = context.getString(R.string.dp_nightvision_mode_true_color_mode);
        } else if (NightVisionMode.BLACK_COLOR.getDpValue().equals(currentValue)) {
            describe = context.getString(R.string.dp_nightvision_mode_black_color_mode);
        }
        return describe;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // getDescribe runs on each list build, so the row reflects the value at build time.
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), getDescribe(context),
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));

        return list;
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.NIGHT_VISION_MODE.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_nightvision_mode;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportNightVisionMode();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean check, Handler handler) {
        // Other operate types post nothing.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }
}
