/*
 * Runs the screen for choosing a chime type and its run time. The model is created with this
 * presenter's handler and the device id, and user actions go to it: selecting a type, stepping the
 * run time up or down, and saving. handleMessage turns handler messages into view changes. Those
 * changes show the run time, turn the add and minus buttons on or off at the model's bounds, and
 * close the page or show a toast after a save. Call init first, because it loads the model and
 * sets up the view.
 */
package com.calverex.smart.camera.whitepanel.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.whitepanel.model.CameraChimeModel;
import com.calverex.smart.camera.whitepanel.view.ISelectedBellTypeView;

public class CameraChimePresenter extends BasePresenter {

    /**
     * Created in the constructor with the shared mHandler and the device id, and released in
     * onDestroy.
     */
    private CameraChimeModel cameraChimeModel;

    private static final String TAG = "CameraChimePresenter";

    private ISelectedBellTypeView iSelectedBellTypeView;

    public CameraChimePresenter(Context context, String devId, ISelectedBellTypeView iSelectedBellTypeView) {
        super(context);
        this.iSelectedBellTypeView = iSelectedBellTypeView;
        cameraChimeModel = new CameraChimeModel(context, mHandler, devId);
    }

    /**
     * Adds one to the run time but stores it only if the result is still at or below the maximum.
     * With max 5 and a current value of 5, the new value 6 is dropped and 5 stays.
     */
    public void addRunTime() {
        int runTime = cameraChimeModel.getRunTime();
        runTime++;
        if (runTime <= cameraChimeModel.getMaxRunTime()) {
            cameraChimeModel.setRunTime(runTime);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message, handled here or not, also goes to the base class, and its return value
        // becomes the result.
        switch (msg.what) {
            // dp data received
            case 102:
                iSelectedBellTypeView.displayFinish(true);
                break;
            // result of setting dp data
            case 103:
                if ((msg.arg1 == 0)) {
                    iSelectedBellTypeView.closePage();
                } else {
                    iSelectedBellTypeView.showToast(R.string.fail);
                }

                break;
            // run time changed
            case 101:
                int runTime = cameraChimeModel.getRunTime();
                iSelectedBellTypeView.setRunTime(runTime);
                // The maximum is checked first, so if min equals max only add is disabled. With
                // min 1 and max 5, a value of 5 disables add, 1 disables minus, and 3 enables
                // both.
                if (runTime >= cameraChimeModel.getMaxRunTime()) {
                    iSelectedBellTypeView.addEnable(false);
                    iSelectedBellTypeView.minusEnable(true);
                } else if (runTime <= cameraChimeModel.getMinRunTime()) {
                    iSelectedBellTypeView.addEnable(true);
                    iSelectedBellTypeView.minusEnable(false);
                } else {
                    iSelectedBellTypeView.minusEnable(true);
                    iSelectedBellTypeView.addEnable(true);
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * The finish control and the run-time area both start hidden. The run-time value and button
     * states are filled in only when the model supports run time. Because of the else-if, a value
     * equal to both bounds disables only minus. Values in between leave both buttons as the view
     * already had them.
     */
    public void init() {
        cameraChimeModel.init();
        iSelectedBellTypeView.displayFinish(false);
        iSelectedBellTypeView.displayRunTime(false);

        if (cameraChimeModel.isSupportRunTime()) {
            iSelectedBellTypeView.setRunTime(cameraChimeModel.getRunTime());
            if(cameraChimeModel.getRunTime() == cameraChimeModel.getMinRunTime()){
                iSelectedBellTypeView.minusEnable(false);
            }else if(cameraChimeModel.getRunTime() == cameraChimeModel.getMaxRunTime()){
                iSelectedBellTypeView.addEnable(false);
            }
        }
    }

    /**
     * Takes one off the run time and stores it only if the result is not below the minimum. With
     * min 1 and a current value of 1, the new value 0 is dropped.
     */
    public void minusRunTime() {
        int runTime = cameraChimeModel.getRunTime();
        runTime--;
        if (runTime >= cameraChimeModel.getMinRunTime()) {
            cameraChimeModel.setRunTime(runTime);
        }
    }

    @Override
    public void onDestroy() {
        if (cameraChimeModel != null) {
            cameraChimeModel.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The run-time area can appear only for DIGITAL, and only when run time is supported. Any
     * other mode hides it. The model's selection is updated after the view in every case.
     */
    public void selectType(ChimeMode chimeMode) {
        if (chimeMode == ChimeMode.DIGITAL) {
            if (cameraChimeModel.isSupportRunTime()) {
                iSelectedBellTypeView.displayRunTime(true);
            }
        } else {
            iSelectedBellTypeView.displayRunTime(false);
        }
        cameraChimeModel.setSelectedModel(chimeMode);
    }

    public void setFinal() {
        cameraChimeModel.setFinal();
    }
}
