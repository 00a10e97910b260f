package com.calverex.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.old.panelmore.model.MotionMonitorModel;
import com.calverex.smart.ipc.old.panelmore.view.IBaseListView;

/**
 * Presenter of the motion detection screen: the switch turns detection on or off, a checked row
 * sets the sensitivity; the list follows what the camera reports.
 */
public class MotionMonitorPresenter extends BasePresenter {
    private final IBaseListView mView;
    private final MotionMonitorModel mModel;

    public MotionMonitorPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new MotionMonitorModel(context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onChecked(String key, boolean checked) {
        if (checked && key.startsWith(MotionMonitorModel.ID_SENSITIVITY_PREFIX)) {
            mModel.setSensitivity(key.substring(MotionMonitorModel.ID_SENSITIVITY_PREFIX.length()));
        }
    }

    public void onSwitched(String key, boolean switchStatus) {
        if (MotionMonitorModel.ID_SWITCH.equals(key)) {
            mModel.enableMotionMonitor(switchStatus);
        }
    }

    public void onClick(String key) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MotionMonitorModel.MSG_NOTIFY_DATA_CHANGED) {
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
