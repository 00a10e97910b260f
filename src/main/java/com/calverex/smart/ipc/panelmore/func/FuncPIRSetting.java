/*
 * Builds the settings row for the PIR mode and turns a tap on it into a UI message. The current
 * mode is read from the camera manager and mapped to a localized label for the row's description.
 * A click only posts the message code given to the constructor; the mode is not changed here.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

public class FuncPIRSetting extends DpFunc {

    /**
     * Message code posted to the UI handler on a click, chosen by the caller.
     */
    private int mMsgWhat;

    public FuncPIRSetting(IThingMqttCameraDeviceManager ty, int msgWhat) {
        super(ty);
        this.mMsgWhat = msgWhat;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.PIR_FUNC.getName();
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.PIR.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_pir_switch;
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getPIR();
    }

    @Override
    public String getDescribe(Context context) {
        // Appending "" turns a null value into the text "null", which matches no mode and so ends
        // in "None".
        String currentValue = getCurrentValue() + "";
        // Checks each mode's DP value in turn, and the first match picks the label; a value
        // matching none of the five falls through to the plain "None".
        if (PIRMode.CLOSE.getDpValue().equals(currentValue)) {
            return context.getString(R.string.ipc_settings_status_off);
        } else if (PIRMode.LOW.getDpValue().equals(currentValue)) {
            return context.getString(R.string.ipc_settings_status_low);
        } else if (PIRMode.MID.getDpValue().equals(currentValue)) {
            return context.getString(R.string.ipc_settings_status_mid);
        } else if (PIRMode.HIGH.getDpValue().equals(currentValue)) {
            return context.getString(R.string.ipc_settings_status_high);
        } else if (PIRMode.OPEN.getDpValue().equals(currentValue)){
            return context.getString(R.string.ipc_settings_status_on);
        } else {
            return "None";
        }
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportPIR();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Builds a single middle-position row whose id is the PIR action name, so onOperate
        // receives that id back.
        list.add(DelegateUtil.generateCheckClickItem(getId(), mContext.getString(getNameResId()), getDescribe(mContext), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String bisIdentity, ICameraFunc.OPERATE_TYPE operate_type, boolean formNativeSetting, Handler uiHandler) {
        // Other operate types are ignored, so only a click reaches the handler.
        if (operate_type == ICameraFunc.OPERATE_TYPE.CLICK) {
            uiHandler.sendEmptyMessage(mMsgWhat);
        }
    }
}
