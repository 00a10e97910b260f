/*
 * Turns the doorbell panel's control-button clicks into camera actions and view updates. The model
 * gets the inherited mHandler and a device id, and its messages are routed through handleMessage
 * to the view, the camera view or the record, snapshot and talk handlers. Those handlers check a
 * permission with a request code, then send a start or stop event through CameraEventSender, keyed
 * by the device id and this presenter's identity hash. A field holds the last record-start time so
 * that repeated start taps can be ignored.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.presenter;

import android.Manifest;
import android.content.Context;
import android.os.Message;
import android.os.SystemClock;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.doorbellpanel.model.ControlBoardModel;
import com.calverex.smart.ipc.camera.doorbellpanel.model.IControlBoardModel;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IControlBoardView;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.calverex.smart.ipc.camera.ui.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ControlBoardPresenter extends BasePresenter {
    private static final String TAG = "CameraPanelPresenter";
    private IControlBoardView mView;
    private IControlBoardModel mModel;
    private Context mContext;

    private IDoorBellCameraView mCameraView;
    /**
     * Elapsed-realtime timestamp of the last accepted record start; 0 until the first start, which
     * is why the first start is never blocked.
     */
    private long mLastRecordStartTime;

    public ControlBoardPresenter(Context context,
                                 IControlBoardView null_view, IDoorBellCameraView doorBellCameraView, String devId) {
        super(context);
        this.mContext = context;
        this.mView = null_view;
        // The model is built with the inherited mHandler, which is how its messages can reach
        // handleMessage.
        mModel = new ControlBoardModel(context, mHandler, devId);
        mCameraView = doorBellCameraView;
    }

    private void handlePlaybackClick() {
        mCameraView.gotoDoorBellCameraPlaybackActivity();
    }

    private void updateLiveUIStatus(Message msg) {
        mView.updateUIStatus();
    }

    public List<ControlFuncBean> getDataPreviewList(){
        return mModel.getPreviewFuncList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Always returns true, so every message counts as handled here.
        switch (msg.what) {
            case 2019:
            case 2020:
            case 2021:
            case 2022:
            case 2023:
                // No break: these five codes hide the loading indicator and then fall through to
                // the UI refresh shared with 2033 and 2041.
                mCameraView.hideLoading();
            case 2033:
            case 2041:
                updateLiveUIStatus(msg);
                break;
            case ControlBoardModel.MSG_PLAYBACK_CLICK:
                handlePlaybackClick();
                break;
            case ControlBoardModel.MSG_PHOTOS_CLICK:
                mView.gotoPhotosActivity(mModel.getDevId());
                break;
            case ControlBoardModel.MSG_RECORD_CLICK:
                handleRecordClick(msg);
                break;
            case ControlBoardModel.MSG_SNAP_CLICK:
                handleSnapClick(msg);
                break;
            case ControlBoardModel.MSG_GOTO_MONITION_MONITOR_ACTIVITY:
                mView.gotoMonitionMonitorActivity(mModel.getDevId());
                break;
            case ControlBoardModel.MSG_TALK_CLICK:
                // talk back check mic permission
                handleTalkBack(msg);
                break;
        }

        return true;
    }

    public void handleRecordClick(Message msg) {
        // Nothing happens unless the storage permission request returns true; request code 10 is
        // also used by snapshots.
        if (PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            // Loading is shown before the branch, so it covers both stop and start.
            mCameraView.showLoading();
            if (mModel.isRecording()) {
                CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.RECORD_OPERATION, CameraNotifyModel.SUB_ACTION.STOP, System.identityHashCode(this));
            } else {
                if (PermissionUtils.hasStoragePermission()) {
                    long now = SystemClock.elapsedRealtime();
                    // Start taps less than 1000 ms apart are dropped. For example, a start at 5000
                    // ms followed by a tap at 5600 ms gives 600, so it returns; a tap at 6200 ms
                    // gives 1200 and goes through.
                    if (mLastRecordStartTime > 0 && now - mLastRecordStartTime < 1000) {
                        return;
                    }
                    mLastRecordStartTime = now;
                    // The start event is sent inside subscribe, on the Schedulers.single() thread,
                    // not on the caller's thread.
                    Observable.create(new ObservableOnSubscribe<Object>() {
                        @Override
                        public void subscribe(ObservableEmitter<Object> e) throws Exception {
                            CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.RECORD_OPERATION, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(ControlBoardPresenter.this));
                        }
                    }).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.single()).subscribe();

                } else {
                    CameraToastUtil.shortToast(mContext, R.string.pps_not_storage);
                }
            }
        }
    }

    public void handleSnapClick(Message msg) {
        if (PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            if (PermissionUtils.hasStoragePermission()) {
                // msg.obj must be a String or null, or the cast throws; it is passed through as an
                // extra event argument.
                CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.SNAP_OPERATION, CameraNotifyModel.SUB_ACTION.START, (String) msg.obj, System.identityHashCode(this));
            } else {
                CameraToastUtil.shortToast(mContext, R.string.pps_not_storage);
            }
        }
    }

    public void handleTalkBack(Message msg) {
        // Microphone permission uses request code 11. Stop is sent without rechecking the
        // permission, but start needs hasRecordPermission.
        if (PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11)) {
            if (mModel.isTalking()) {
                CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.TALK_OPERATION, CameraNotifyModel.SUB_ACTION.STOP, System.identityHashCode(this));
            } else {
                if (PermissionUtils.hasRecordPermission()) {
                    CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.TALK_OPERATION, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(this));
                } else {
                    CameraToastUtil.shortToast(mContext, R.string.pps_not_recording);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        // After destroy mModel is null, so no further clicks or messages may reach this presenter.
        mModel = null;
        super.onDestroy();
    }

    public void onFuncClick(String id) {
        mModel.onFuncClick(id);
    }
}
