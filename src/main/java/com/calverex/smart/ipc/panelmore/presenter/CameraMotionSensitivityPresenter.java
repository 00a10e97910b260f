package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.model.CameraMotionSensitivityModel;
import com.calverex.smart.ipc.panelmore.model.ICameraMotionSensitivityModel;

/**
 * The motion sensitivity's screen: its list from CameraMotionSensitivityModel; a checked row is
 * published and the camera's report (message 1203) redraws the list.
 */
public class CameraMotionSensitivityPresenter extends BasePanelMorePresenter {
    private final IBaseListView mView;
    private final ICameraMotionSensitivityModel mModel;

    public CameraMotionSensitivityPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraMotionSensitivityModel(context, devId, mHandler);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onChecked(String id, boolean isChecked) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1203) {
            mView.updateSettingList(mModel.getListShowData());
        }
        return super.handleMessage(msg);
    }
}
