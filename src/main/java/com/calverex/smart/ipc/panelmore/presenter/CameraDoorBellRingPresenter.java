package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.ipc.old.panelmore.model.CameraDoorBellRingModel;
import com.calverex.smart.ipc.panelmore.view.ICameraDoorBellRingView;

/**
 * Presenter of the doorbell ring pairing screen, on the doorbell ring model: with no paired ring
 * ("doorbell_ring_exist" 0) it offers pairing, which sets the status to a ring (1); once the
 * doorbell reports a paired ring (10001) the screen closes.
 */
public class CameraDoorBellRingPresenter extends BasePresenter {
    private static final int MSG_RING_EXIST_STATUS = 10001;

    private final ICameraDoorBellRingView mView;
    private final CameraDoorBellRingModel mModel;

    public CameraDoorBellRingPresenter(Context context, String devId, ICameraDoorBellRingView view) {
        super(context);
        mView = view;
        mModel = new CameraDoorBellRingModel(context, devId, mHandler);
        if (mModel.getRingExistStatus() == 0) {
            mView.showNoMatchRingView();
        }
    }

    public void addRing() {
        mModel.addRing(DoorBellRingMode.DIGITAL);
    }

    public void onResume() {
        mModel.onResume();
    }

    public void onPause() {
        mModel.onPause();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_RING_EXIST_STATUS && mModel.getRingExistStatus() != 0) {
            mView.exit();
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
