package com.calverex.smart.ipc.old.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.utils.DelegateUtil;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The paired ring's ringtone ("doorbell_ring_sound"): one checked row per ringtone. A checked row
 * sends MSG_CHOICE_SOUND with its ringtone.
 */
public class FuncDoorBellRingSounds extends DpFunc {
    public static final int MSG_CHOICE_SOUND = 10005;

    public FuncDoorBellRingSounds(IThingMqttCameraDeviceManager thingCamera) {
        super(thingCamera);
    }

    @Override
    public String getId() {
        return "FuncDoorBellRingSounds";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_ring_tune_select;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportDoorBellRingSounds();
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getDoorBellRingSounds();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        String current = String.valueOf(getCurrentValue());
        DoorBellRingSoundsMode[] modes = DoorBellRingSoundsMode.values();
        for (int i = 0; i < modes.length; i++) {
            NormaItem.LOCATE locate = i == 0 ? NormaItem.LOCATE.START : (i == modes.length - 1 ? NormaItem.LOCATE.END : NormaItem.LOCATE.MIDDLE);
            list.add(DelegateUtil.generateCheckItem(getId() + modes[i].getDpValue(),
                    context.getString(R.string.ipc_doorbell_bell_title, modes[i].getDpValue()), locate,
                    modes[i].getDpValue().equals(current)));
        }
        return list;
    }

    @Override
    public void onOperate(String key, OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        DoorBellRingSoundsMode mode = DoorBellRingSoundsMode.getModeByValue(key.substring(getId().length()));
        if (operateType == OPERATE_TYPE.CHECK && mode != null) {
            handler.sendMessage(MessageUtil.getMessage(MSG_CHOICE_SOUND, mode));
        }
    }
}
