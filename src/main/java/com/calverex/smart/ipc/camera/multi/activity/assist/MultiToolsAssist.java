/*
 * Routes the multi-camera toolbar actions of CameraMultiActivity to whichever MultiCameraView was
 * last passed to setMultiCameraView: recording, snapshots, mute and half-duplex talk. Until a view
 * is set, every action does nothing, and the queries return false or null. The snapshot
 * PhotoLayout is looked up from the activity in the constructor, so the activity's layout must
 * already be inflated. Recording and snapshots first go through a storage permission request, and
 * checkRecordingAction lets a caller run a step only after a running recording has been stopped
 * with the user's consent.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.app.Activity;
import android.content.DialogInterface;

import com.calverex.smart.camera.base.callback.RecordDialogConfirmCallback;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.utils.DialogUtil;

/**
 * 封装 CameraMultiActivity 的常用功能
 * 主要给 CameraMultiActivity 处理 toolbar
 *
 */
public class MultiToolsAssist {

    /**
     * 快照
     */
    private PhotoLayout mPhotoLayout;

    private final CameraMultiActivity mMultiActivity;

    /**
     * 正在操作的用户，处理 toolbar 的操作，例如半双工说话、截录像等
     */
    private MultiCameraView mMultiCameraView;

    private IMultiPresenter mPresenter;

    public MultiToolsAssist(CameraMultiActivity activity, IMultiPresenter iMultiPresenter) {
        mMultiActivity = activity;
        mPresenter = iMultiPresenter;
        // The lookup runs once here, so the activity must have set its content view before this
        // assist is built.
        findView();
    }

    private void findView() {
        mPhotoLayout = mMultiActivity.findViewById(R.id.camera_nvr_flv_snapshot);
    }

    /**
     * Device id of the operated camera, or null when no camera view is set or the view has no bean
     * yet.
     */
    private String getDevId() {
        if (mMultiCameraView != null) {
            MultiCameraBean cameraBean = mMultiCameraView.getCameraBean();
            if (cameraBean != null) {
                return cameraBean.getDeviceBean().getDevId();
            }
        }
        return null;
    }

    /**
     * 正在录制时弹框提示，确认后停止录制
     */
    public void checkRecordingAction(RecordDialogConfirmCallback callback) {
        // When nothing is recording, the callback runs at once; otherwise it waits for the dialog,
        // and cancelling leaves the recording running and skips the callback.
        if (isRecordMp4()) {
            DialogUtil.customDialog(mMultiActivity, mMultiActivity.getString(R.string.point_out), mMultiActivity.getString(R.string.pps_video_shift_tip),
                    mMultiActivity.getString(R.string.Confirm), mMultiActivity.getString(R.string.cancel),
                    "", (dialog, which) -> {
                        // Only the positive button stops the recording and continues; any other
                        // button or dismissal does nothing.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            stopRecordLocalMp4();
                            if (callback != null) {
                                callback.onConfirm();
                            }
                        }
                    }).show();
        } else {
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    /**
     * 是否正在录制
     */
    public boolean isRecordMp4() {
        if (mMultiCameraView != null) {
            return mMultiCameraView.isRecording();
        }
        return false;
    }

    /**
     * 准备对讲
     */
    public void prepareTalking() {
        if (mMultiCameraView != null) {
            mMultiCameraView.prepareTalking();
        }
    }


    /**
     * 切换录像状态：正在录制则停止，否则开始录制
     */
    public void recordMp4Click(Activity activity) {
        // When requestPermission returns false the tap is dropped, so the user has to tap again
        // once the permission is granted.
        if (PermissionUtils.requestPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            if (mMultiCameraView != null) {
                if (mMultiCameraView.isRecording()) {
                    mMultiCameraView.stopRecordLocalMp4();
                } else {
                    mMultiCameraView.startRecordLocalMp4(activity);
                }
            }
        }
    }

    /**
     * 设置独操作的多视图摄像头
     *
     * @param multiCameraView 多视图摄像头
     */
    public void setMultiCameraView(MultiCameraView multiCameraView) {
        mMultiCameraView = multiCameraView;
    }

    /**
     * 静音
     */
    public void setMute() {
        if (mMultiCameraView != null) {
            // Always sets live mute to 1, unlike setMuteClick, which flips the current value.
            mMultiCameraView.setMute(ICameraP2P.PLAYMODE.LIVE, 1);
        }
    }

    /**
     * 切换直播模式的静音状态
     */
    public void setMuteClick() {
        if (mMultiCameraView != null) {
            // Toggle: a current mute of 1 becomes 0, and any other value, 0 included, becomes 1.
            int muteValue = mMultiCameraView.getMute() == 1 ? 0 : 1;
            mMultiCameraView.setMute(ICameraP2P.PLAYMODE.LIVE, muteValue);
        }
    }

    /**
     * 在播放区域，展示快照
     */
    public void showSnapShotView(String devId, String viewUrl) {
        // The id is read now and captured by the click handler, so the photo button opens the
        // local media page of the camera operated at this moment, even if the operated camera
        // changes later; the devId argument only picks the image shown.
        String temDevId = getDevId();
        mPhotoLayout.loadImage(devId, viewUrl);
        RXClickUtils.clickView(mPhotoLayout.getPhotoBtn(), view -> UrlRouterUtils.gotoLocalVideoPhoto(mMultiActivity, temDevId, CameraUIThemeUtils.getCurrentThemeId()));
    }

    /**
     * 当前操作的用户，进行抓拍
     */
    public void snapshotClick(Activity activity) {
        // Same storage permission gate as recording; a denied request drops the tap.
        if (PermissionUtils.requestPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            if (mMultiCameraView != null) {
                mMultiCameraView.snapshot(activity);
            }
        }
    }

    /**
     * 当前操作的用户，开启半双工
     */
    public boolean startSingeSpeaking(Activity activity) {
        if (mMultiCameraView != null) {
            // Returns the view's own startTalk result, and false when no camera is operated.
            return mMultiCameraView.startTalk(activity);
        }
        return false;
    }

    public void stopRecordLocalMp4() {
        // Guarded by isRecording so the dialog path in checkRecordingAction can call it without
        // checking again.
        if (mMultiCameraView != null && mMultiCameraView.isRecording()) {
            mMultiCameraView.stopRecordLocalMp4();
        }
    }

    /**
     * 当前操作的用户，关闭半双工
     */
    public void stopSingleSpeaking() {
        if (mMultiCameraView != null) {
            mMultiCameraView.stopTalking();
        }
    }
}
