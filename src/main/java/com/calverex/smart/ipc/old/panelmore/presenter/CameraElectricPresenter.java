package com.calverex.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.old.panelmore.model.CameraElectricModel;
import com.calverex.smart.ipc.old.panelmore.model.ICameraElectricModel;
import com.calverex.smart.ipc.old.panelmore.view.ICameraElectricView;

/**
 * Presenter of the battery screen. The picked low-battery level is kept until it is confirmed;
 * once the camera reports the new level (message 1) the picker closes and the list shows it.
 */
public class CameraElectricPresenter extends BasePresenter {
    private final ICameraElectricView mView;
    private final ICameraElectricModel mModel;

    public CameraElectricPresenter(Context context, ICameraElectricView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraElectricModel(context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    public int getMinElectricTip() {
        return mModel.getMinElectricTip();
    }

    public int getMaxElectricTip() {
        return mModel.getMaxElectricTip();
    }

    public int getElectricLowPowerLevelValue() {
        return mModel.getLowPowerLevelValue();
    }

    public void setElectricLowPowerLevelValue(int value) {
        mModel.setLowPowerLevelValue(value);
    }

    public void putElectricLowPowerLevelValue() {
        mModel.putElectricLowPowerLevelValue();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            mView.hideLowPowerDialog();
            mView.updateSettingList(mModel.getListShowData());
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
