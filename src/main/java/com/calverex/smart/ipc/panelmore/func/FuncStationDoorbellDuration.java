/*
 * Turns a station's doorbell ring duration into one seek-bar row for the settings list, using the
 * camera device manager for the current value, bounds, step and unit. isSupport shows the row only
 * when the device reports the capability. getCurrentValue both decides whether the row appears and
 * sets where the slider starts. onOperate is empty, so this class does not act on slider changes.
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
 * @description 门铃响铃时长
 *
 */

public class FuncStationDoorbellDuration extends DpFunc {
    public final static String TAG = "FuncStationDoorbellDuration";

    public FuncStationDoorbellDuration(IThingMqttCameraDeviceManager IThingSmartCamera) {
        super(IThingSmartCamera);
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public int getNameResId() {
        // Zero means no name resource; the slider's title comes from getDescribe.
        return 0;
    }

    @Override
    public boolean isSupport() {
        // The manager is checked for null before the capability query, so an absent manager gives
        // false rather than an exception.
        return mIThingSmartCamera != null &&  mIThingSmartCamera.isSupportStationDoorbellDuration();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_doorbell_duration);
    }

    @Override
    public Object getCurrentValue() {
        if (null != mIThingSmartCamera) {
            return mIThingSmartCamera.getStationDoorbellDuration();
        }
        return null;
    }

    @Override
    public void onOperate(String menuId, ICameraFunc.OPERATE_TYPE operateType, boolean support, Handler mHandler) {

    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> lst = new ArrayList<>();
        // No manager, a null value or a value whose string is empty all yield an empty list, so no
        // row is drawn.
        if (mIThingSmartCamera == null || getCurrentValue() == null || TextUtils.equals("", getCurrentValue() + "")) {
            return lst;
        }
        try {
            // The value's string form must parse as an int; for example "30" gives 30, while "30s"
            // throws and leaves the list empty because the add below is skipped.
            SeekBarWithTitleItem progressItem = DelegateUtil.generateSeekBarWithTitleItem(getId(),
                    getDescribe(context),
                    Integer.parseInt(getCurrentValue() + "")
            );
            progressItem.setMax(mIThingSmartCamera.getMaxValueStationDoorbellDuration());
            progressItem.setMin(mIThingSmartCamera.getMinValueStationDoorbellDuration());
            progressItem.setStep(mIThingSmartCamera.getStepStationDoorbellDuration());
            progressItem.setUnit(mIThingSmartCamera.getUnitStationDoorbellDuration());
            lst.add(progressItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lst;
    }
}
