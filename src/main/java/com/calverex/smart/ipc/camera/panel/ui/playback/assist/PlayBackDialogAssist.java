package com.calverex.smart.ipc.camera.panel.ui.playback.assist;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.action.DialogActionListener;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

/**
 * The dialogs of the memory-card playback: stopping a running recording, deleting the day,
 * downloading with its progress, formatting the card, and tips.
 */
public class PlayBackDialogAssist {

    /** What the dialogs' answers do on the page's data. */
    public interface Actions {
        boolean isRecording();

        void stopRecordVideo(boolean byUser);

        void deleteCurrentDayData();

        void startDownload(long startTime, long endTime);

        void stopDownLoad();

        void formatSdCard();
    }

    private final Activity mActivity;
    private final Actions mPresenter;
    private CameraDialogUtil.ProgressDialogImpl mDownloadProgress;
    private CameraDialogUtil.ProgressDialogImpl mFormatProgress;

    public PlayBackDialogAssist(Activity activity, IPlayBackPresenter presenter) {
        this(activity, new Actions() {
            public boolean isRecording() {
                return presenter.isRecording();
            }

            public void stopRecordVideo(boolean byUser) {
                presenter.stopRecordVideo(byUser);
            }

            public void deleteCurrentDayData() {
                presenter.deleteCurrentDayData();
            }

            public void startDownload(long startTime, long endTime) {
                presenter.startDownload(startTime, endTime);
            }

            public void stopDownLoad() {
                presenter.stopDownLoad();
            }

            public void formatSdCard() {
                presenter.formatSdCard();
            }
        });
    }

    public PlayBackDialogAssist(Activity activity, Actions actions) {
        mActivity = activity;
        mPresenter = actions;
    }

    /** While recording, asks whether to stop (and stops it); otherwise the action goes on at once. */
    public void checkRecordingAction(RecordCallback callback) {
        if (!mPresenter.isRecording()) {
            callback.onStop();
            return;
        }
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mActivity, null,
                mActivity.getString(R.string.ipc_cloud_record_stop_tips), mActivity.getString(R.string.ipc_stop_record),
                mActivity.getString(R.string.ipc_continue_record), false, false, (dialog, type) -> {
                    if (type == DialogBuilder.CLICK.TYPE_CONFIRM) {
                        mPresenter.stopRecordVideo(true);
                        callback.onStop();
                    } else {
                        callback.onContinue();
                    }
                    return true;
                }).show();
    }

    private void ask(String message, String confirm, DialogActionListener listener, Runnable onConfirm) {
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mActivity, null, message, confirm,
                mActivity.getString(R.string.thing_cancel), false, false, (dialog, type) -> {
                    if (type == DialogBuilder.CLICK.TYPE_CONFIRM) {
                        if (onConfirm != null) {
                            onConfirm.run();
                        }
                        return listener == null || listener.onConfirm(null);
                    }
                    return listener == null || listener.onCancel(null);
                }).show();
    }

    /** Asks before deleting the day's recordings; the answer is the presenter's delete. */
    public void deleteCurrentDayData(DialogActionListener listener) {
        ask(mActivity.getString(R.string.ipc_cloud_delete_today_tips), mActivity.getString(R.string.ipc_cloud_delete),
                new DialogActionListener() {
                    @Override
                    public boolean onConfirm(Object info) {
                        return listener.onConfirm(info);
                    }

                    @Override
                    public boolean onCancel(Object info) {
                        listener.onCancel(info);
                        return listener.onDismiss(info);
                    }
                }, mPresenter::deleteCurrentDayData);
    }

    public void showDeleteResultDialog(boolean success) {
        showTipToast(mActivity, mActivity.getString(success ? R.string.ipc_cloud_delete_success : R.string.ipc_cloud_delete_failure), success);
    }

    /** Asks before downloading the chosen stretch; a cancel ends the choice. */
    public void startDownLoad(long startTime, long endTime, DialogActionListener listener) {
        ask(mActivity.getString(R.string.ipc_cloud_download_tips), mActivity.getString(R.string.ipc_confirm_sure), listener,
                () -> mPresenter.startDownload(startTime, endTime));
    }

    public void showDownloadProgress(int progress) {
        if (mDownloadProgress == null) {
            mDownloadProgress = CameraDialogUtil.getInstance().getProgressDialog(mActivity, mActivity.getString(R.string.thing_cancel),
                    false, false, false, (d, type) -> {
                        mPresenter.stopDownLoad();
                        return true;
                    });
            mDownloadProgress.show();
        }
        mDownloadProgress.setProgress(progress, null);
    }

    public void dismissDownLoadProgress() {
        if (mDownloadProgress != null) {
            mDownloadProgress.dismiss();
            mDownloadProgress = null;
        }
    }

    /** The download is in the camera's album folder; a failure names its code. */
    public void showDownloadFinish(boolean success, String devId, int errorCode, DialogActionListener listener) {
        dismissDownLoadProgress();
        String message = success ? IPCCameraUtils.recordPath(devId) : mActivity.getString(R.string.ipc_cloud_download_failed) + "(" + errorCode + ")";
        CameraDialogUtil.getInstance().getConfirmDialog(mActivity, success ? mActivity.getString(R.string.ipc_cloud_download_complete) : null,
                message, mActivity.getString(R.string.ipc_confirm_sure), true, false,
                (d, type) -> listener == null || listener.onConfirm(null)).show();
    }

    public void showNoShareControlTip() {
        showTipToast(mActivity, mActivity.getString(R.string.ipc_share_no_cloud_auth_tips), false);
    }

    /** The card cannot be read: formatting it is offered. */
    public void showFormatSDCardDialog(DialogActionListener listener) {
        ask(mActivity.getString(R.string.ipc_status_sdcard_format), mActivity.getString(R.string.ipc_sdcard_format), listener,
                mPresenter::formatSdCard);
    }

    /** The card of a recorder's channel cannot be read here: a tip only. */
    public void showFormatSDCardTipDialog(DialogActionListener listener) {
        CameraDialogUtil.getInstance().getConfirmDialog(mActivity, null, mActivity.getString(R.string.ipc_status_sdcard_format),
                mActivity.getString(R.string.ipc_confirm_sure), false, false,
                (d, type) -> listener == null || listener.onConfirm(null)).show();
    }

    public void showSdcardFormatProgress(int percent, String text, long delay) {
        if (mFormatProgress == null) {
            mFormatProgress = CameraDialogUtil.getInstance().getLoadingDialog(mActivity, null, text, false, false);
            mFormatProgress.show();
        }
        mFormatProgress.setProgress(percent, text);
        if (percent < 0 || percent >= 100) {
            mFormatProgress.dismiss();
            mFormatProgress = null;
        }
    }

    public void showTipToast(Context context, String msg, boolean success) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void onPause() {
        dismissDownLoadProgress();
    }
}
