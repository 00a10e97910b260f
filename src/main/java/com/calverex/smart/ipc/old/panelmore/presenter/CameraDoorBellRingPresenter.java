package com.calverex.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.ipc.old.panelmore.func.FuncDoorBellRingSounds;
import com.calverex.smart.ipc.old.panelmore.func.FuncDoorBellRingVolume;
import com.calverex.smart.ipc.old.panelmore.model.CameraDoorBellRingModel;
import com.calverex.smart.ipc.old.panelmore.model.ICameraDoorBellRingModel;
import com.calverex.smart.ipc.old.panelmore.view.ICameraDoorBellRingView;

/**
 * Presenter of the doorbell ring screen. With no paired ring ("doorbell_ring_exist" 0) the screen
 * offers pairing, which sets the status to a ring (1); with one it lists the ring's ringtone,
 * volume and the removal, which sets it back to 0. The model's 10001 to 10003 follow the camera's
 * reports.
 */
public class CameraDoorBellRingPresenter extends BasePresenter {
    private static final int MSG_RING_EXIST_STATUS = 10001;
    private static final int MSG_RING_SOUNDS = 10002;
    private static final int MSG_RING_VOLUME = 10003;
    private static final int MSG_REMOVE_RING = 10004;

    private final ICameraDoorBellRingView mView;
    private final ICameraDoorBellRingModel mModel;

    public CameraDoorBellRingPresenter(Context context, String devId, ICameraDoorBellRingView view) {
        super(context);
        mView = view;
        mModel = new CameraDoorBellRingModel(context, devId, mHandler);
        showRingStatus();
    }

    private void showRingStatus() {
        if (mModel.getRingExistStatus() == 0) {
            mView.showNoMatchRingView();
        } else {
            mView.showMatchRingView();
            mView.updateSettingList(mModel.getListShowData());
        }
    }

    public void addRing() {
        mModel.addRing(DoorBellRingMode.DIGITAL);
    }

    public void onChecked(String item, boolean isChecked) {
        mModel.onOperateCheck(item, isChecked);
    }

    public void onClicked(String item) {
        mModel.onOperateClick(item);
    }

    public void onProgressChanged(String key, int value) {
        mModel.onOpreateProgressChanged(key, value);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RING_EXIST_STATUS:
                showRingStatus();
                break;
            case MSG_RING_SOUNDS:
            case MSG_RING_VOLUME:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case MSG_REMOVE_RING:
                mModel.removeRing(DoorBellRingMode.MECHANICAL);
                break;
            case FuncDoorBellRingSounds.MSG_CHOICE_SOUND:
                mModel.choiceRingSongs((DoorBellRingSoundsMode) msg.obj);
                break;
            case FuncDoorBellRingVolume.MSG_CHANGE_VOLUME:
                mModel.controlRingVolume(mModel.getVolumeProgress());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
