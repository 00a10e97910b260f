/*
 * Turns a station's doorbell volume into one seek-bar row for the settings list, using the camera
 * device manager for the current value, bounds, step and unit. isSupport shows the row only when
 * the device reports the capability. getCurrentValue feeds both the empty check and the slider's
 * initial position. onOperate does nothing, so slider changes are handled outside this class.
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
 * @description 门铃响音量
 *
 */

public class FuncStationDoorbellVolume extends DpFunc {
    public final static String TAG = "FuncStationDoorbellVolume";

    public FuncStationDoorbellVolume(IThingMqttCameraDeviceManager IThingSmartCamera) {
        super(IThingSmartCamera);
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public int getNameResId() {
        // Zero means no name resource; the row title is taken from getDescribe.
        return 0;
    }

    @Override
    public boolean isSupport() {
        // Null is checked first so an absent manager counts as unsupported.
        return mIThingSmartCamera != null &&  mIThingSmartCamera.isSupportStationDoorbellVolume();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_doorbell_alarm_volume);
    }

    @Override
    public Object getCurrentValue() {
        if (null != mIThingSmartCamera) {
            return mIThingSmartCamera.getStationDoorbellVolume();
        }
        return null;
    }

    @Override
    public void onOperate(String menuId, ICameraFunc.OPERATE_TYPE operateType, boolean support, Handler mHandler) {

    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> lst = new ArrayList<>();
        // When there is no manager, or the value is null or prints as an empty string, the list
        // stays empty and the row is not shown.
        if (mIThingSmartCamera == null || getCurrentValue() == null || TextUtils.equals("", getCurrentValue() + "")) {
            return lst;
        }
        try {
            // Parsing goes through the value's string form; a non-integer throws, and the catch
            // returns the list without the item because lst.add comes last.
            SeekBarWithTitleItem progressItem = DelegateUtil.generateSeekBarWithTitleItem(getId(),
                    getDescribe(context),
                    Integer.parseInt(getCurrentValue() + "")
            );
            progressItem.setMax(mIThingSmartCamera.getMaxValueStationDoorbellVolume());
            progressItem.setMin(mIThingSmartCamera.getMinValueStationDoorbellVolume());
            progressItem.setStep(mIThingSmartCamera.getStepStationDoorbellVolume());
            progressItem.setUnit(mIThingSmartCamera.getUnitStationDoorbellVolume());
            lst.add(progressItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lst;
    }
}
