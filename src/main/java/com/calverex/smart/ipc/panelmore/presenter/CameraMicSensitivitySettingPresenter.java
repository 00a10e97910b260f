package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.model.CameraMicSensitivitySettingModel;
import com.calverex.smart.ipc.panelmore.model.ICameraMicSensitivityModel;

/**
 * Presenter of the microphone sensitivity's choice: a checked row sets the camera's sensitivity and
 * the list shows the camera's answer.
 */
public class CameraMicSensitivitySettingPresenter extends BasePanelMorePresenter {
    private IBaseListView mView;
    private ICameraMicSensitivityModel mModel;

    public CameraMicSensitivitySettingPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraMicSensitivitySettingModel(context, devId, mHandler);
        setmModel(mModel);
        mView.updateSettingList(mModel.getShowList());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == CameraMicSensitivitySettingModel.MSG_MIC_SENSITIVITY_SETTING_SUCC
                || msg.what == CameraMicSensitivitySettingModel.MSG_MIC_SENSITIVITY_SETTING_FAIL) {
            mView.hideLoading();
            mView.updateSettingList(mModel.getShowList());
        }
        return super.handleMessage(msg);
    }

    public void onChecked(String id, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }
}
