/*
 * Lists the siren tones the camera offers as check rows and reports the chosen tone to the UI. Row
 * labels come from the part of each tone value after its last underscore. That suffix is used to
 * look up a string resource, with a generic formatted label as the fallback. Row ids carry the
 * tone after a fixed prefix, which onOperate strips before posting the tone with code 10008.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Siren tone selection
 *
 */
public class FuncSelectSirenSounds extends DpFunc {

    public FuncSelectSirenSounds(IThingMqttCameraDeviceManager ty) {
        super(ty);
    }

    @Override
    public String getId() {
        return "FuncSirenSounds";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_siren_sound;
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportSirenSound();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(DelegateUtil.generateTitleItem("", getDescribe(mContext)));
        List<String> list = mIThingSmartCamera.getSirenSoundRange();
        for (int i = 0; i < list.size(); i++) {
            String soundMode = list.get(i);
            String suffix = "";
            // A value without an underscore keeps an empty suffix. For example, "a_b_3" gives "3".
            if (soundMode.contains("_")) {
                suffix = soundMode.substring(soundMode.lastIndexOf("_") + 1);
            }
            items.add(DelegateUtil.generateCheckItem(getId() + soundMode, getRingtoneName(mContext, suffix),
                    NormaItem.LOCATE.MIDDLE, soundMode.equals(mIThingSmartCamera.getSirenSoundValue())));
        }
        return items;
    }

    @SuppressLint("StringFormatInvalid")
    public static  String getRingtoneName(Context mContext, String suffix) {
        // The fallback is built before the lookup, and is used when no such resource exists.
        String defAlert = String.format(mContext.getString(R.string.ipc_settings_siren_sound_item), suffix);
        String localName = String.format("ipc_ringtone_%s", suffix);
        int stringId = mContext.getResources().getIdentifier(localName, "string", mContext.getPackageName());
        // getIdentifier returns 0 when the name is not found.
        if (stringId != 0) {
            return mContext.getString(stringId);
        }
        return defAlert;
    }

    @Override
    public void onOperate(String bisIdentity, ICameraFunc.OPERATE_TYPE operate_type, boolean formNativeSetting, Handler uiHandler) {
        Message msg = new Message();
        msg.what = 10008;
        // Strips the 15-character prefix "FuncSirenSounds" to recover the tone value chosen by the
        // row.
        String soundMode = bisIdentity.substring(getId().length());
        msg.obj = soundMode;
        uiHandler.sendMessage(msg);
    }
}
