/*
 * Drives the chime settings screen for one device between a CameraChimeModel and an
 * ISettingChimeView. init copies the stored mode and run time into the view. Checkbox changes pick
 * a ChimeMode through selectType, and the plus and minus buttons step the run time within the
 * model's bounds. The model gets this presenter's mHandler, and handleMessage reacts to its
 * MSG_UPDATE_TIME and MSG_FINISH codes.
 */
package com.calverex.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.os.Message;
import android.widget.CompoundButton;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.model.CameraChimeModel;
import com.calverex.smart.ipc.old.panelmore.model.ICameraChimeModel;
import com.calverex.smart.ipc.old.panelmore.view.ISettingChimeView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SettingChimePresenter extends BasePresenter {
    private static final String TAG = "SettingChimePresenter";
    private ICameraChimeModel cameraChimeModel;
    private ISettingChimeView iSettingChimeView;

    public SettingChimePresenter(Context ctx, String devId, ISettingChimeView view) {
        super(ctx);
        this.iSettingChimeView = view;
        this.cameraChimeModel = new CameraChimeModel(ctx, this.mHandler, devId);
    }

    public void setFinal() {
        this.cameraChimeModel.setFinal();
    }

    /**
     * The model must be initialised before its selected mode and run time are read into the view.
     */
    public void init() {
        this.cameraChimeModel.init();
        this.iSettingChimeView.setMode(this.cameraChimeModel.getSelectedModel());
        if (this.cameraChimeModel.isSupportRunTime()) {
            this.iSettingChimeView.setRunTime(this.cameraChimeModel.getRunTime());
        }
        // Only the button at a reached bound is disabled. With bounds 1 and 5, run time 1 disables
        // minus and 5 disables add, while values in between leave both as they are.
        if (this.cameraChimeModel.getRunTime() == this.cameraChimeModel.getMinRunTime()) {
            this.iSettingChimeView.minusEnable(false);
        } else if (this.cameraChimeModel.getRunTime() == this.cameraChimeModel.getMaxRunTime()) {
            this.iSettingChimeView.addEnable(false);
        }
    }

    public void onModeCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        // A box being cleared is ignored, so only the box that became checked changes the mode.
        if (!isChecked) {
            return;
        }
        // No scheduler is applied, so the button is emitted once on the calling thread and the
        // branch below runs before this method returns.
        Observable.create(new ObservableOnSubscribe<CompoundButton>() {
            @Override
            public void subscribe(ObservableEmitter<CompoundButton> e) {
                e.onNext(buttonView);
            }
        }).subscribe(new Observer<Object>() {
            @Override
            public void onNext(Object o) {
                CompoundButton button = (CompoundButton) o;
                if (button.getId() == R.id.cb_mechanical) {
                    SettingChimePresenter.this.selectType(ChimeMode.MECHIANEL);
                    SettingChimePresenter.this.iSettingChimeView.setMode(ChimeMode.MECHIANEL);
                } else if (button.getId() == R.id.cb_digital) {
                    SettingChimePresenter.this.selectType(ChimeMode.DIGITAL);
                    SettingChimePresenter.this.iSettingChimeView.setMode(ChimeMode.DIGITAL);
                } else if (button.getId() == R.id.cb_without) {
                    SettingChimePresenter.this.selectType(ChimeMode.WITHOUT);
                    SettingChimePresenter.this.iSettingChimeView.setMode(ChimeMode.WITHOUT);
                } else {
                    SettingChimePresenter.this.iSettingChimeView.resetCheckBoxAndButton();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Example: run time 3 with minimum 1 sets 2, while at 1 the result 0 is below the minimum and
     * nothing is set. The view is not touched here; handleMessage redraws it on MSG_UPDATE_TIME.
     */
    public void minusRunTime() {
        int command = this.cameraChimeModel.getRunTime() - 1;
        if (command >= this.cameraChimeModel.getMinRunTime()) {
            this.cameraChimeModel.setRunTime(command);
        }
    }

    public void addRunTime() {
        int command = this.cameraChimeModel.getRunTime() + 1;
        if (command <= this.cameraChimeModel.getMaxRunTime()) {
            this.cameraChimeModel.setRunTime(command);
        }
    }

    /**
     * Digital shows the run-time control only if the model supports it, and otherwise leaves it as
     * it was; every other mode hides it. The mode is stored after the view is updated.
     */
    public void selectType(ChimeMode mode) {
        if (mode == ChimeMode.DIGITAL) {
            if (this.cameraChimeModel.isSupportRunTime()) {
                this.iSettingChimeView.displayRunTime(true);
            }
        } else {
            this.iSettingChimeView.displayRunTime(false);
        }
        this.cameraChimeModel.setSelectedModel(mode);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CameraChimeModel.MSG_UPDATE_TIME:
                // The value is read from the model, not the message. With bounds 1 and 5, run time
                // 5 turns add off and minus on, 1 does the reverse, and 3 enables both.
                int runtime = this.cameraChimeModel.getRunTime();
                this.iSettingChimeView.setRunTime(runtime);
                if (runtime >= this.cameraChimeModel.getMaxRunTime()) {
                    this.iSettingChimeView.addEnable(false);
                    this.iSettingChimeView.minusEnable(true);
                    break;
                } else if (runtime <= this.cameraChimeModel.getMinRunTime()) {
                    this.iSettingChimeView.addEnable(true);
                    this.iSettingChimeView.minusEnable(false);
                    break;
                } else {
                    this.iSettingChimeView.minusEnable(true);
                    this.iSettingChimeView.addEnable(true);
                    break;
                }
            case CameraChimeModel.MSG_FINISH:
                // An arg1 of 0 means success and closes the page; any other value keeps the page
                // open with a failure toast.
                if (msg.arg1 == 0) {
                    this.iSettingChimeView.closePage();
                    break;
                } else {
                    this.iSettingChimeView.showToast(R.string.fail);
                    break;
                }
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ICameraChimeModel iCameraChimeModel = this.cameraChimeModel;
        if (iCameraChimeModel != null) {
            iCameraChimeModel.onDestroy();
        }
        super.onDestroy();
    }
}
