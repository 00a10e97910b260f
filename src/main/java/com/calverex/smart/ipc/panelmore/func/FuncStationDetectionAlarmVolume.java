/*
 * Turns a station's detection alarm volume into one seek-bar row for the settings list, using the
 * camera device manager for the current value, bounds, step and unit. isSupport shows the row only
 * when the device reports the capability. getCurrentValue supplies both the empty check and the
 * slider's start position. onOperate is empty, so this class does not react to the slider being
 * moved.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 侦测告警音量
 *
 */

public class FuncStationDetectionAlarmVolume extends DpFunc {
    public final static String TAG = "FuncStationDetectionAlarmVolume";

    public FuncStationDetectionAlarmVolume(IThingMqttCameraDeviceManager IThingSmartCamera) {
        super(IThingSmartCamera);
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public int getNameResId() {
        // Zero means no name resource; the row's title comes from getDescribe instead.
        return 0;
    }

    @Override
    public boolean isSupport() {
        // The null check comes first so a missing manager reports unsupported instead of throwing.
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportStationDetectionAlarmVolume();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_detection_alarm_volume);
    }

    @Override
    public Object getCurrentValue() {
        if (null != mIThingSmartCamera) {
            return mIThingSmartCamera.getStationDetectionAlarmVolume();
        }
        return null;
    }

    @Override
    public void onOperate(String menuId, ICameraFunc.OPERATE_TYPE operateType, boolean support, Handler mHandler) {

    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> lst = new ArrayList<>();
        // Each of these cases returns an empty list, which hides the row; getCurrentValue is
        // queried again for each check and once more for the parse.
        if (mIThingSmartCamera == null || getCurrentValue() == null || TextUtils.equals("", getCurrentValue() + "")) {
            return lst;
        }
        try {
            // The value is parsed from its string form, so a non-integer such as "5.5" throws
            // before lst.add, and the catch then returns the list empty.
            SeekBarWithTitleItem progressItem = DelegateUtil.generateSeekBarWithTitleItem(getId(),
                    getDescribe(context),
                    Integer.parseInt(getCurrentValue() + "")
            );
            progressItem.setMax(mIThingSmartCamera.getMaxValueStationDetectionAlarmVolume());
            progressItem.setMin(mIThingSmartCamera.getMinValueStationDetectionAlarmVolume());
            progressItem.setStep(mIThingSmartCamera.getStepStationDetectionAlarmVolume());
            progressItem.setUnit(mIThingSmartCamera.getUnitStationDetectionAlarmVolume());
            lst.add(progressItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lst;
    }
}
