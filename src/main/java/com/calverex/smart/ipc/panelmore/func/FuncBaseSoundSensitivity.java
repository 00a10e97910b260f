/*
 * Offers the sound detection sensitivity row, labelled high or low from the decibel_sensitivity
 * DP, and posts a fixed what code to a Handler on any operation. Whether the row shows depends on
 * several DPs: with no alarm indicator DP but a sound switch DP, the switch must be on. The
 * description is built inside getDisplayableItemClassType, while getDescribe returns null and
 * getCurrentValue returns the raw DP string.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseSoundSensitivity extends DpFunc {

    private int mMsgWhat;

    public FuncBaseSoundSensitivity(int mMsgWhat, IThingMqttCameraDeviceManager mIThingSmartCamera) {
        super(mIThingSmartCamera);
        this.mMsgWhat = mMsgWhat;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSettingMonitor_monitorSoundSensitivityItem";
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.queryValueByDPCode("decibel_sensitivity", String.class);
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        String describe = null;

        // describeRes and modes are parallel arrays: index 0 pairs HIGH with the high text and
        // index 1 pairs LOW with the low text. Reordering one array without the other swaps the
        // labels.
        int[] describeRes = new int[]{R.string.ipc_settings_status_high, R.string.ipc_settings_status_low};

        SoundSensitivityMode[] modes = new SoundSensitivityMode[]{SoundSensitivityMode.HIGH, SoundSensitivityMode.LOW};


        if (mIThingSmartCamera.querySupportByDPCode("decibel_sensitivity")) {

            String valueSensitivity = mIThingSmartCamera.queryValueByDPCode("decibel_sensitivity", String.class);

            // Scans from the last index down, so LOW is tested before HIGH. The match uses
            // endsWith on the mode's DP value, and a null or unmatched value leaves describe null.
            for (int i = modes.length - 1; i >= 0; i--) {
                if (valueSensitivity != null && modes[i].getDpValue().endsWith(valueSensitivity)) {
                    describe = context.getString(describeRes[i]);
                    break;
                }
            }
        } else {
            // When the sensitivity DP is unsupported, the row reads as on.
            describe = context.getString(R.string.ipc_settings_status_on);

        }

        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()),
                describe, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));

        return list;
    }

    @Override
    public String getId() {
        return "FuncBaseSoundSensitivity";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_sensitivity_settings;
    }

    @Override
    public boolean isSupport() {
        // Without the alarm indicator DP, the sound detection switch has to be on as well
        if (!mIThingSmartCamera.querySupportByDPCode("ipc_alarm_ind")
                && mIThingSmartCamera.querySupportByDPCode("decibel_switch")) {
            // A null or false switch value hides the row, and the sensitivity DP is still
            // required.
            return mIThingSmartCamera.queryValueByDPCode("decibel_switch", Boolean.class) == Boolean.TRUE
                    && mIThingSmartCamera.querySupportByDPCode("decibel_sensitivity");
        }
        // Reached when the alarm indicator DP exists or the switch DP does not; only sensitivity
        // support matters then.
        return mIThingSmartCamera.querySupportByDPCode("decibel_sensitivity");
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean check, Handler handler) {
        handler.sendEmptyMessage(mMsgWhat);
    }
}
