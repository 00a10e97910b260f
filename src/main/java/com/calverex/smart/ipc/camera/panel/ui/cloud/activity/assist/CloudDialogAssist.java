package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;

/**
 * The dialogs of CameraCloudActivity: stopping a running recording, deleting (a chosen stretch or
 * the whole day), downloading with its progress, and plain confirmations.
 */
public class CloudDialogAssist {

    public interface DialogClickListener {
        void onConfirm();

        void onDismiss();
    }

    public interface SingleChooseListener {
        void onChoose(int position);

        void onCancelClick();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    private final Activity mActivity;
    private CameraDialogUtil.ProgressDialogImpl mDeleteProgress;
    private CameraDialogUtil.ProgressDialogImpl mDownloadProgress;

    public CloudDialogAssist(Activity activity) {
        mActivity = activity;
    }

    /** While recording, asks whether to stop; otherwise the action goes on at once. */
    public void checkRecordingAction(boolean isRecording, RecordCallback callback) {
        if (!isRecording) {
            callback.onStop();
            return;
        }
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mActivity, null,
                mActivity.getString(R.string.ipc_cloud_record_stop_tips), mActivity.getString(R.string.ipc_stop_record),
                mActivity.getString(R.string.ipc_continue_record), false, false, (dialog, type) -> {
                    if (type == DialogBuilder.CLICK.TYPE_CONFIRM) {
                        callback.onStop();
                    } else {
                        callback.onContinue();
                    }
                    return true;
                }).show();
    }

    public void showConfirmDialog(Context context, String title, String message, String confirm) {
        showConfirmDialog(context, title, message, confirm, null);
    }

    public void showConfirmDialog(Context context, String title, String message, String confirm, DialogClickListener listener) {
        Dialog dialog = CameraDialogUtil.getInstance().getConfirmDialog(context, title, message, confirm, true, false, (d, type) -> {
            if (listener != null) {
                listener.onConfirm();
            }
            return true;
        });
        if (listener != null) {
            dialog.setOnCancelListener(d -> listener.onDismiss());
        }
        dialog.show();
    }

    public void showDeleteSelectPopWindow(SingleChooseListener listener) {
        Dialog dialog = CameraDialogUtil.getInstance().getSingleChooseDialog(mActivity, null, null,
                new String[]{mActivity.getString(R.string.ipc_cloud_delete_select), mActivity.getString(R.string.ipc_cloud_delete_today)},
                true, true, (d, index) -> {
                    listener.onChoose(index);
                    return true;
                });
        dialog.setOnCancelListener(d -> listener.onCancelClick());
        dialog.show();
    }

    /** Asks before deleting; a day with stretches kept by a plan is named in the message. */
    public void showDeleteDialog(CloudDeleteStatus.DeleteStatus deleteStatus, long dayNum, long partNum, boolean isToday,
                                 boolean isSuperPermission, CloudDeleteStatus.DeleteCheckListener listener) {
        String message = mActivity.getString(isToday ? R.string.ipc_cloud_delete_today_tips : R.string.ipc_cloud_delete_select_tips);
        Dialog dialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mActivity, null, message,
                mActivity.getString(R.string.ipc_cloud_delete), mActivity.getString(R.string.thing_cancel), false, false,
                (d, type) -> {
                    listener.onDeleteCheck(type == DialogBuilder.CLICK.TYPE_CONFIRM);
                    return true;
                });
        dialog.show();
    }

    public void showDeleteProgress(String tips) {
        dismissDeleteProgress();
        mDeleteProgress = CameraDialogUtil.getInstance().getLoadingDialog(mActivity, null, tips, false, false);
        mDeleteProgress.show();
    }

    public void dismissDeleteProgress() {
        if (mDeleteProgress != null) {
            mDeleteProgress.dismiss();
            mDeleteProgress = null;
        }
    }

    public void showDownLoadCheckDialog(DialogClickListener listener) {
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mActivity, null, mActivity.getString(R.string.ipc_cloud_download_tips),
                mActivity.getString(R.string.ipc_confirm_sure), mActivity.getString(R.string.thing_cancel), false, false, (d, type) -> {
                    if (type == DialogBuilder.CLICK.TYPE_CONFIRM) {
                        listener.onConfirm();
                    } else {
                        listener.onDismiss();
                    }
                    return true;
                }).show();
    }

    public void showDownloadStart(OnCancelListener listener) {
        dismissDownloadProgress();
        mDownloadProgress = CameraDialogUtil.getInstance().getProgressDialog(mActivity, mActivity.getString(R.string.thing_cancel),
                false, false, false, (d, type) -> {
                    listener.onCancel();
                    return true;
                });
        mDownloadProgress.show();
    }

    public void showDownloadProgress(int progress) {
        if (mDownloadProgress != null) {
            mDownloadProgress.setProgress(progress, null);
        }
    }

    public void dismissDownloadProgress() {
        if (mDownloadProgress != null) {
            mDownloadProgress.dismiss();
            mDownloadProgress = null;
        }
    }

    /** The download is in the camera's album folder. */
    public void showDownLoadFinish(String devId) {
        dismissDownloadProgress();
        showConfirmDialog(mActivity, mActivity.getString(R.string.ipc_cloud_download_complete),
                IPCCameraUtils.recordPath(devId), mActivity.getString(R.string.ipc_confirm_sure));
    }

    public void showTipToast(Context context, String msg, int iconResId, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public void onPause() {
        dismissDeleteProgress();
    }
}
