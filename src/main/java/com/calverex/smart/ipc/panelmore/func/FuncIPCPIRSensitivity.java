/*
 * Builds the PIR sensitivity slider. The list always starts with a spacer. A seek bar is added
 * only when the manager gives a non-empty value that parses as an integer. The bar's max, min,
 * step and unit are then copied from the manager. Operating on the row does nothing.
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

/**
 * 人体红外感应灵敏度
 */
public class FuncIPCPIRSensitivity extends DpFunc {
    private static final String TAG = "FuncIPCPIRSensitivity";


    public FuncIPCPIRSensitivity(IThingMqttCameraDeviceManager iThingSmartCamera) {
        super(iThingSmartCamera);
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public int getNameResId() {
        // Returns 0; the slider title comes from getDescribe instead.
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportPIRSensitivity();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        SpaceItem spaceItem = new SpaceItem();
        data.add(spaceItem);
        // The value must exist and its text must not be empty; a value whose text is "" adds no
        // slider, so the list holds only the spacer.
        if (mIThingSmartCamera != null && getCurrentValue() != null && !TextUtils.equals("", "" + getCurrentValue())) {
            try {
                // The value is parsed from its text, so "3" becomes 3. A non-integer such as "3.5"
                // throws before anything is added, and the catch below leaves only the spacer.
                data.add(DelegateUtil.generateSeekBarWithTitleItem(getId(), getDescribe(context), Integer.parseInt(getCurrentValue() + "")));
                // Index 1 is the slider just added, because index 0 is always the spacer.
                SeekBarWithTitleItem item = (SeekBarWithTitleItem) data.get(1);
                item.setMax(mIThingSmartCamera.getMaxValuePIRSensitivity());
                item.setMin(mIThingSmartCamera.getMinValuePIRSensitivity());
                item.setStep(mIThingSmartCamera.getStepPIRSensitivity());
                item.setUnit(mIThingSmartCamera.getUnitPIRSensitivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }


    @Override
    public Object getCurrentValue() {
        if (mIThingSmartCamera != null) {
            return mIThingSmartCamera.getPIRSensitivity();
        }
        return null;
    }


    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_pir_sensitivity);
    }

    @Override
    public void onOperate(String from, ICameraFunc.OPERATE_TYPE operate_type, boolean isOperate, Handler handler) {
    }
}
