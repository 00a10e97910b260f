/*
 * Presenter for the cruise-mode picker that builds its own cruise model on the inherited handler.
 * The constructor shows the model's current mode on the view, and setCruiseMode forwards the
 * user's choice to the model. The model's reply arrives as message 7102, where arg1 equal to 0
 * calls setSuccess on the view and any other value calls setFailed.
 */
package com.calverex.smart.camera.blackpanel.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.blackpanel.model.CameraCruiseModel;
import com.calverex.smart.camera.blackpanel.model.ICameraCruiseModel;
import com.calverex.smart.camera.blackpanel.view.ICameraCruiseModeView;
import com.calverex.smart.camera.devicecontrol.mode.MemoryCruiseMode;

public class CameraCruiseModelPresenter extends BasePresenter {

    private ICameraCruiseModeView cruiseModeView;
    private ICameraCruiseModel mModel;

    @SuppressLint("ThingJavaMethodName")
    public CameraCruiseModelPresenter(Context context, String devId, ICameraCruiseModeView view) {
        super(context);
        cruiseModeView = view;

        mModel = new CameraCruiseModel(context, devId, mHandler);
        // Runs after the view is assigned, because it writes the initial mode to the view.
        initModeSwitch();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 7102:
                if (msg.arg1 == 0) {
                    cruiseModeView.setSuccess();
                } else {
                    cruiseModeView.setFailed();
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void initModeSwitch() {
        // The view is set only when the mode is a String. A null or non-string mode leaves the
        // picker unset.
        if (mModel.getCruiseMode() instanceof String) {
            // Only the memory cruise dp value selects memory cruise, and any other string shows
            // full cruise.
            if (mModel.getCruiseMode().toString().equals(MemoryCruiseMode.MEMORY_CURISE.getDpValue())) {
                cruiseModeView.setCruiseMode(MemoryCruiseMode.MEMORY_CURISE);
            } else {
                cruiseModeView.setCruiseMode(MemoryCruiseMode.FULL_CURISE);
            }
        }
    }

    public void setCruiseMode(MemoryCruiseMode mode) {
        mModel.setCruiseMode(mode);
    }

    @Override
    public void onDestroy() {
        // The model is released before the base presenter is destroyed.
        mModel.onDestroy();
        super.onDestroy();
    }
}
