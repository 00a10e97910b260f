package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.model.CameraSoundSensitivityModel;
import com.calverex.smart.ipc.panelmore.model.ICameraRecordingTimeModel;

/**
 * The sound sensitivity's screen: its list from CameraSoundSensitivityModel; a checked row is published and the camera's
 * report redraws the list.
 */
public class CameraSoundSensitivityPresenter extends BasePanelMorePresenter {
    private final IBaseListView mView;
    private final ICameraRecordingTimeModel mModel;

    public CameraSoundSensitivityPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraSoundSensitivityModel(context, devId, mHandler);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onChecked(String id, boolean isChecked) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == CameraSoundSensitivityModel.MSG_SENSITIVITY_UPDATE) {
            mView.updateSettingList(mModel.getListShowData());
        }
        return super.handleMessage(msg);
    }
}
