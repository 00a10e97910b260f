package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.model.CameraMotionAlarmInterValModel;
import com.calverex.smart.ipc.panelmore.model.ICameraRecordingTimeModel;

/**
 * The motion alarm interval's screen: its list from CameraMotionAlarmInterValModel; a checked row is published and the camera's
 * report redraws the list.
 */
public class CameraMotionAlarmInterValPresenter extends BasePanelMorePresenter {
    private final IBaseListView mView;
    private final ICameraRecordingTimeModel mModel;

    public CameraMotionAlarmInterValPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraMotionAlarmInterValModel(context, devId, mHandler);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onChecked(String id, boolean isChecked) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == CameraMotionAlarmInterValModel.MSG_INTERVAL_UPDATE) {
            mView.updateSettingList(mModel.getListShowData());
        }
        return super.handleMessage(msg);
    }
}
