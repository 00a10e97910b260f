/*
 * Offers a two-row choice of sound sensitivity, high or low, and applies the tapped one straight
 * to the camera. Row ids are this func's id followed by the enum constant name. onOperate rebuilds
 * the enum from that suffix and calls setSoundSensitivity. The row set is always shown.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncSoundSensitivityMode extends DpFunc {

    public FuncSoundSensitivityMode(IThingMqttCameraDeviceManager ty) {
        super(ty);
    }

    @Override
    public String getId() {
        return "FuncSoundSensitivityMode";
    }

    @Override
    public int getNameResId() {
        // No name resource; the title row text comes from getDescribe.
        return 0;
    }

    @Override
    public Object getCurrentValue() {
        // Expected to be a String, because getDisplayableItemClassType casts it.
        return mIThingSmartCamera.getSoundSensitivityValue();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_sound_sensitivity_select);
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateTitleItem("", getDescribe(mContext)));
        // The titles and modes arrays are index-aligned: index 0 is high and index 1 is low.
        String[] titles = new String[] {
                mContext.getString(R.string.ipc_sound_sensitivity_high),
                mContext.getString(R.string.ipc_sound_sensitivity_low)
        };
        SoundSensitivityMode[] modes = new SoundSensitivityMode[] {
                SoundSensitivityMode.HIGH, SoundSensitivityMode.LOW
        };
        NormaItem.LOCATE[] locates = new NormaItem.LOCATE[] {
                NormaItem.LOCATE.START, NormaItem.LOCATE.MIDDLE, NormaItem.LOCATE.END
        };
        // The value must be a String. If it is null, no row is checked; if it is empty,
        // endsWith matches, so both rows show as checked.
        String currentValue = (String) getCurrentValue();
        // Only two rows are built, so the second one gets END and MIDDLE is never used.
        for (int i = 0; i < 2; i++) {
            // A row is checked when its mode's DP value ends with the current value. For example,
            // a current value equal to the whole DP value checks that row.
            list.add(DelegateUtil.generateCheckItem(getId() + modes[i].name(),titles[i], i == 0 ? locates[0] : locates[locates.length - 1], currentValue != null && modes[i].getDpValue().endsWith(currentValue)));
        }
        return list;
    }


    @Override
    public void onOperate(String bisIdentity, ICameraFunc.OPERATE_TYPE operate_type, boolean formNativeSetting, Handler uiHandler) {
        // Example: "FuncSoundSensitivityModeHIGH" drops the 24-character prefix to leave "HIGH".
        String modeStr = bisIdentity.substring(getId().length(), bisIdentity.length());
        // valueOf needs an exact enum constant name and throws IllegalArgumentException otherwise.
        // Every operate type applies the mode.
        mIThingSmartCamera.setSoundSensitivity(SoundSensitivityMode.valueOf(modeStr));
    }
}
