/*
 * Battery settings model. It builds three funcs, for the electric state, the power mode and the
 * low power tip, and rebuilds the visible item list on each request with a leading spacer. The low
 * power threshold is set locally through setLowPowerLevelValue and sent to the camera only by
 * putElectricLowPowerLevelValue. getLowPowerLevelValue reads the camera's current value, not the
 * pending local one. Low power tip reports become handler message 1.
 */
package com.calverex.smart.ipc.old.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.SpaceItem;
import com.calverex.smart.ipc.old.panelmore.func.FuncElectric;
import com.calverex.smart.ipc.old.panelmore.func.FuncElectricLowPowerTip;
import com.calverex.smart.ipc.old.panelmore.func.FuncElectricMode;
import com.calverex.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class CameraElectricModel extends BasePanelMoreModel implements ICameraElectricModel {

    private List<ICameraFunc> mAllFuncList = new ArrayList<>();
    private List<IDisplayableItem> mShowData = new ArrayList<>();
    /**
     * Pending threshold. It is 0 until set, and putElectricLowPowerLevelValue sends whatever it
     * holds.
     */
    private int mLowPowerValue = 0;

    public CameraElectricModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initData();
    }

    private void initData() {
        mAllFuncList.add(new FuncElectric(mMQTTCamera));
        mAllFuncList.add(new FuncElectricMode(mMQTTCamera));
        mAllFuncList.add(new FuncElectricLowPowerTip(mMQTTCamera));
    }

    private void initShowData() {
        mShowData.clear();
        // The spacer is re-added first on each rebuild, ahead of all func items.
        mShowData.add(new SpaceItem());
        for (ICameraFunc func : mAllFuncList) {
            if (func.isSupport()) {
                mShowData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }

    private void operateLowPowerTip(CameraNotifyModel cameraNotifyModel) {
        // The report's status and content are not read; every low power tip event posts message 1.
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initShowData();
        return mShowData;
    }

    @Override
    public int getLowPowerLevelValue() {
        // The camera value is cast to Integer and unboxed to int.
        return (Integer) mMQTTCamera.getElectricLowPowerTipValue();
    }

    @Override
    public int getMaxElectricTip() {
        // The allowed threshold bounds come from the camera, not from this model.
        return mMQTTCamera.getMaxElectricTip();
    }

    @Override
    public int getMinElectricTip() {
        return mMQTTCamera.getMinElectricTip();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        if (cameraNotifyModel.getAction() == CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP) {
            operateLowPowerTip(cameraNotifyModel);
        }
    }

    @Override
    public void putElectricLowPowerLevelValue() {
        mMQTTCamera.setElectricLowPowerTipValue(mLowPowerValue);
    }

    @Override
    public void setLowPowerLevelValue(int levelValue) {
        mLowPowerValue = levelValue;
    }

}
