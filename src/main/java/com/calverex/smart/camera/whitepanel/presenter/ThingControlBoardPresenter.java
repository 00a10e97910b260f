/*
 * Runs a camera control board that switches between live preview and playback and reacts to
 * handler message codes. Most codes only refresh or unlock the view. A few start actions:
 * snapshot, record, talk-back, PTZ, calendar, photos and motion monitor. Actions are not done here
 * directly. They are sent as CameraEventSender events for the model's device id, tagged with this
 * presenter's identity hash so the events can be tied back to this instance. The model's state
 * decides whether record and talk act as start or stop. While a recording is running, a
 * confirmation dialog comes up instead of a mode switch.
 */
package com.calverex.smart.camera.whitepanel.presenter;

import android.Manifest;
import android.content.Context;
import android.os.Message;
import android.os.SystemClock;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.camera.whitepanel.model.IThingControlBoardModel;
import com.calverex.smart.camera.whitepanel.model.ThingControlBoardModel;
import com.calverex.smart.camera.whitepanel.view.IThingCameraPanelView;
import com.calverex.smart.camera.whitepanel.view.IThingControlBoardView;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ThingControlBoardPresenter extends BasePresenter {

    private Context mContext;
    private IThingControlBoardView mView;
    private IThingCameraPanelView mCameraView;
    /**
     * Taken from the camera view at construction. Its selected date supplies the day string for
     * playback requests.
     */
    private CalendarManager mCalendarManager;
    private IThingControlBoardModel mModel;
    /**
     * The elapsed-realtime time, in milliseconds, of the last accepted record start. The value 0
     * means no start yet, which lets the first start pass the one-second guard.
     */
    private long mLastRecordStartTime;

    public ThingControlBoardPresenter(Context context, IThingControlBoardView view, IThingCameraPanelView cameraView, String deviceId) {
        super(context);
        mContext = context;
        mView = view;
        mCameraView = cameraView;
        mCalendarManager = mCameraView.getCalendManager();
        // The model gets the same mHandler and the device id. onDestroy releases it and sets it to
        // null.
        mModel = new ThingControlBoardModel(context, mHandler, deviceId);
    }

    private void handlePTZClick() {
        mCameraView.showPTZDialog();
    }

    private void handleShowClanderClick(Message msg) {
        mCameraView.showCalander();
    }

    private void monitorCallback(Message msg) {
        mView.lockedPageTab(false);
        mView.updatePreviewUIstatus();
    }

    /**
     * Two checks come first. If requestPermission returns false, the method stops. Then
     * hasStoragePermission chooses between starting the snapshot and showing a toast. The message
     * payload is read before the async work and sent with the START event.
     */
    private void snapshotClick(final Message msg) {
        if (!PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            return;
        }
        if (PermissionUtils.hasStoragePermission()) {
            mCameraView.showLoading();
            final Object snapshotPayload = msg.obj;
            // The event goes out when the observable is subscribed, on RxJava's shared
            // single-thread scheduler rather than the caller's thread.
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.SNAP_OPERATION, CameraNotifyModel.SUB_ACTION.START,
                            snapshotPayload, System.identityHashCode(ThingControlBoardPresenter.this));
                }
            }).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.single()).subscribe();
        } else {
            CameraToastUtil.shortToast(mContext, R.string.pps_not_storage);
        }

    }

    public List<ControlFuncBean> getDataPreviewList() {
        return mModel.getPreviewFuncList();
    }

    public List<ControlFuncBean> getPlaybackDataList() {
        return mModel.getPlaybackFuncList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A recognised code is consumed by returning true. Only codes not listed here go on to the
        // base class.
        switch (msg.what) {
            case 91291:
                handleShowClanderClick(msg);
                return true;
            case 2025:
            case 2046:
                mView.lockedPageTab(false);
                mView.updatePlayBackUIstatus();
                return true;
            case 2018:
            case 2019:
            case 2020:
                // These codes refresh whichever panel matches the model's current play mode:
                // preview for LIVE, playback otherwise.
                if (mModel.getPlaymode() == ICameraP2P.PLAYMODE.LIVE) {
                    mView.updatePreviewUIstatus();
                } else {
                    mView.updatePlayBackUIstatus();
                }
                return true;
            case 2021:
            case 2022:
            case 2023:
                mView.updatePreviewUIstatus();
                return true;
            case 2033:
                monitorCallback(msg);
                return true;
            case 91300:
                mView.gotoPhotosActivity(mModel.getDevId());
                return true;
            case 2039:
                mView.lockedPageTab(false);
                mView.updatePlayBackUIstatus();
                return true;
            case 2040:
                mView.lockedPageTab(false);
                mView.updatePlayBackUIstatus();
                return true;
            case 2041:
                monitorCallback(msg);
                return true;
            case 91296:
                handlePTZClick();
                return true;
            case 91297:
                mView.gotoMonitionMonitorActivity(mModel.getDevId());
                return true;
            case 91294:
                handleRecordClick(msg);
                return true;
            case 91295:
                snapshotClick(msg);
                return true;
            case 91293:
                handleTalkBack();
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    /**
     * Acts as a toggle. If the model says a recording is running, STOP is sent at once on the
     * calling thread. Otherwise START is sent on the single scheduler, after the timestamp guard
     * below.
     */
    public void handleRecordClick(Message msg) {
        if (!PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            return;
        }
        mCameraView.showLoading();
        if (mModel.isRecording()) {
            CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.RECORD_OPERATION, CameraNotifyModel.SUB_ACTION.STOP,
                    System.identityHashCode(ThingControlBoardPresenter.this));
        } else {
            long now = SystemClock.elapsedRealtime();
            // Ignores a start within one second of the last accepted one. A start at 5000 ms
            // followed by another at 5600 gives a gap of 600, which is under 1000, so the second
            // is dropped. A third at 6100 gives 1100 and is accepted.
            if (mLastRecordStartTime > 0 && now - mLastRecordStartTime < 1000) {
                return;
            }
            mLastRecordStartTime = now;
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.RECORD_OPERATION, CameraNotifyModel.SUB_ACTION.START,
                            System.identityHashCode(ThingControlBoardPresenter.this));
                }
            }).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.single()).subscribe();
        }
    }

    /**
     * Works the same way as record but checks audio permission, and has no timestamp guard between
     * starts.
     */
    public void handleTalkBack() {
        if (!PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11)) {
            return;
        }
        mCameraView.showLoading();
        if (mModel.isTalkBacking()) {
            CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.TALK_OPERATION, CameraNotifyModel.SUB_ACTION.STOP,
                    System.identityHashCode(ThingControlBoardPresenter.this));
        } else {
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.TALK_OPERATION, CameraNotifyModel.SUB_ACTION.START,
                            System.identityHashCode(ThingControlBoardPresenter.this));
                }
            }).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.single()).subscribe();

        }

    }

    public boolean isRecording() {
        return mModel.isRecording();
    }

    /**
     * The base class is torn down first, then the model, and then the reference is cleared.
     * Methods that use mModel must not be called after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseModel) mModel).onDestroy();
        mModel = null;
    }

    public void onFuncClick(String id) {
        mModel.onFuncClick(id);
    }


    /**
     * Does nothing if playback is already active. While recording, it only shows a confirmation
     * dialog and the mode stays as it is. Otherwise it switches the model to PLAYBACK, locks the
     * page tab, and sends the event that stops live play before checking the SD card.
     */
    public void startPlayback() {
        if (mModel.getPlaymode() == ICameraP2P.PLAYMODE.PLAYBACK) {
            return;
        }

        if (isRecording()) {
            CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mContext,
                    mContext.getString(R.string.point_out),
                    mContext.getString(R.string.pps_video_shift_tip),
                    mContext.getString(R.string.Confirm),
                    mContext.getString(R.string.cancel), false, false, new DialogBuilder.DialogClick() {
                        @Override
                        public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK clickType) {
                            switch (clickType) {
                                // There is no break here, so confirming sends STOP and then runs
                                // the cancel branch too. Both buttons therefore end in
                                // shift2MoniterMode.
                                case TYPE_CONFIRM:
                                    // 停止录制
                                    CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.RECORD_OPERATION, CameraNotifyModel.SUB_ACTION.STOP,
                                            System.identityHashCode(ThingControlBoardPresenter.this));
                                case TYPE_CANCEL:
                                    mView.shift2MoniterMode();
                                    break;
                                default:
                                    break;
                            }
                            return true;
                        }
                    }).show();

        } else {
            mModel.setMode(ICameraP2P.PLAYMODE.PLAYBACK);
            mView.lockedPageTab(true);
            CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.CONTROLBORAD_STOP_PLAY,
                    System.identityHashCode(ThingControlBoardPresenter.this));
            // Only a result of 1 goes on to request a day of recordings. Any other value is sent
            // as an SD-card status event, and the tab is unlocked again because no playback load
            // will follow.
            int resultType = mModel.stateSDCard();
            if (1 == resultType) {
                // A selected year of -3 resets the selection to today before the day string is
                // built, so the request uses the reset date.
                if (mCalendarManager.getSelectedYear() == -3) {
                    mCalendarManager.resetSelectCurrentDay();
                }
                String currentDay = CalendarManager.getDayString(mCalendarManager.getSelectedYear(),
                        mCalendarManager.getSelectedMonth(),
                        mCalendarManager.getSelectedDay());
                // The video-loading state with the stream status text is shown before the day
                // request goes out.
                mCameraView.togglevideoLoading(0, mContext.getString(R.string.ipc_status_stream));
                CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.CONTROLBORAD_REQUEST_DAY,
                        currentDay, System.identityHashCode(ThingControlBoardPresenter.this));

            } else {
                CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.SDCARD, CameraNotifyModel.SUB_ACTION.SDCARD_STATUS,
                        Integer.valueOf(resultType), System.identityHashCode(ThingControlBoardPresenter.this));
                mView.lockedPageTab(false);

            }
        }

    }

    /**
     * Works like startPlayback but switches to LIVE. It does no SD-card check and sends two events
     * in order: first stop playback, then start live play.
     */
    public void startPreview() {
        if (mModel.getPlaymode() == ICameraP2P.PLAYMODE.LIVE) {
            return;
        }

        if (isRecording()) {
            CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mContext,
                    mContext.getString(R.string.point_out),
                    mContext.getString(R.string.pps_video_shift_tip),
                    mContext.getString(R.string.Confirm),
                    mContext.getString(R.string.cancel), false, false, new DialogBuilder.DialogClick() {
                        @Override
                        public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK clickType) {
                            switch (clickType) {
                                // Again no break: confirming sends STOP and then falls into the
                                // cancel branch, so both buttons switch the view to monitor mode.
                                case TYPE_CONFIRM:
                                    // 停止录制
                                    CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.RECORD_OPERATION, CameraNotifyModel.SUB_ACTION.STOP,
                                            System.identityHashCode(ThingControlBoardPresenter.this));
                                case TYPE_CANCEL:
                                    mView.shift2MoniterMode();
                                    break;
                                default:
                                    break;
                            }
                            return true;
                        }
                    }).show();

        } else {
            mModel.setMode(ICameraP2P.PLAYMODE.LIVE);
            mView.lockedPageTab(true);
            CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.CONTROLBORAD_STOP_PLAYBACK,
                    System.identityHashCode(ThingControlBoardPresenter.this));
            CameraEventSender.sendSuccessEvent(mModel.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.CONTROLBORAD_START_PLAY,
                    System.identityHashCode(ThingControlBoardPresenter.this));

        }
    }


}
