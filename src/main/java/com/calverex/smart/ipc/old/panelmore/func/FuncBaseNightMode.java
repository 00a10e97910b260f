/*
 * Shows the night vision row with its current mode as text and reports only clicks to the page
 * through a fixed handler message. The mode comes from the camera's night mode data point and is
 * matched against the auto, on and off dp values. The row appears only when the camera supports
 * night mode.
 */
package com.calverex.smart.ipc.old.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseNightMode extends DpFunc {

    private int mMsgWhat;

    public FuncBaseNightMode(IThingMqttCameraDeviceManager thingCamera, int msgWhat) {
        super(thingCamera);
        mMsgWhat = msgWhat;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportNightMode();
    }

    @Override
    public String getId() {
        // Uses the night vision action name as the row id rather than the name resource number
        // used by the base rows.
        return CameraNotifyModel.ACTION.IR_NIGHT_VISION_MODE.name();
    }

    @Override
    public void onOperate(String key, OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        // Other operate types are ignored, so only a click sends mMsgWhat.
        if (operateType == OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getNightModeValue();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_night_vision;
    }

    @Override
    public String getDescribe(Context context) {
        // String.valueOf turns a null value into the text null, so a missing value falls through
        // to the default like any unknown one.
        String value = String.valueOf(getCurrentValue());
        if (NightStatusMode.AUTO.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_basic_night_vision_auto);
        } else if (NightStatusMode.OPEN.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_basic_night_vision_on);
        } else if (NightStatusMode.CLOSE.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_basic_night_vision_off);
        }
        // Any value outside the three modes shows the literal None, not a localized string.
        return "None";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        IDisplayableItem checkClickItem = DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), getDescribe(context), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);

        list.add(checkClickItem);
        return list;
    }
}
