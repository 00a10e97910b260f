/*
 * Turns the device volume into a seek-bar row preceded by a spacer. It uses the camera device
 * manager for the current value, min, max and step. isSupport always returns true. onOperate is
 * empty, so slider changes are not handled here.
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
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncVolumeAdjust extends DpFunc {
    public final static String ID = "FuncVolumeAdjust";

    public FuncVolumeAdjust(IThingMqttCameraDeviceManager IThingSmartCamera) {
        super(IThingSmartCamera);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        // Always true, so this row is offered for every device.
        return true;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_settings_device_volume);
    }

    @Override
    public Object getCurrentValue() {
        // The manager is used without a null check, so it must be set before this is called.
        return mIThingSmartCamera.getDeviceVolumeValue();
    }

    @Override
    public void onOperate(String menuId, ICameraFunc.OPERATE_TYPE operateType, boolean support, Handler mHandler) {

    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> lst = new ArrayList<>();
        // The spacer goes in before any check, so with no value the list holds just the spacer.
        lst.add(new SpaceItem());
        if (getCurrentValue() == null || TextUtils.equals("", getCurrentValue() + "")) {
            return lst;
        }
        try {
            SeekBarWithTitleItem progressItem = DelegateUtil.generateSeekBarWithTitleItem(
                    getId(),
                    getDescribe(context),
                    Integer.parseInt(getCurrentValue() + ""));
            // Max and min come back as objects and are parsed from their string form; a null bound
            // is skipped, and a non-integer bound such as "100.0" throws into the catch before
            // lst.add, leaving only the spacer.
            if (mIThingSmartCamera.getMaxDeviceVolumeValue() != null) {
                progressItem.setMax(Integer.parseInt(mIThingSmartCamera.getMaxDeviceVolumeValue() + ""));
            }
            if (mIThingSmartCamera.getMinDeviceVolumeValue() != null) {
                progressItem.setMin(Integer.parseInt(mIThingSmartCamera.getMinDeviceVolumeValue() + ""));
            }
            progressItem.setStep(mIThingSmartCamera.getDeviceVolumeValueStep());
            lst.add(progressItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lst;
    }
}
