package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.model.CameraNightModeModel;

/**
 * Presenter of the infrared night vision's choice screen ("camera_ir_night_vision"): a checked row
 * sets the camera's night vision (auto, on, off) and the screen closes once the camera took it.
 */
public class CameraNightModePresenter extends BasePanelMorePresenter {
    private IBaseListView mView;
    private CameraNightModeModel mModel;

    public CameraNightModePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraNightModeModel(context, devId, mHandler);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1101) {
            mView.delayToFinish(mHandler);
        }
        if (msg.what == 1101 || msg.what == 1102) {
            mView.hideLoading();
            mView.updateSettingList(mModel.getListShowData());
        }
        return super.handleMessage(msg);
    }

    public void onChecked(String id, boolean isChecked) {
        mView.showLoading();
        mModel.chooseNightMode(id);
    }
}
