/*
 * Folds device flags and the connect and preview stages into one integer status code, and tells
 * the listener whenever that code changes. Every setter stores its input and recomputes through
 * checkStatus, so the listener can fire from any setter, on the caller's thread. stageStatus
 * remembers the last code produced by the stage branches, and that code is returned when both
 * stages report success.
 */
package com.calverex.smart.ipc.camera.multi.camera;

public class CameraStatus {
    public static final int STATUS_UN_SUPPORT = 1;
    public static final int STATUS_OFFLINE = 2;
    public static final int STATUS_SLEEP = 3;
    public static final int STATUS_WAKING = 4;
    public static final int STATUS_CONNECT_DOING = 5;
    public static final int STATUS_PREVIEW_DOING = 6;
    public static final int STATUS_CONNECT_FAIL = 7;
    public static final int STATUS_PREVIEW_FAIL = 8;
    public static final int STATUS_DEVICE_INFO_ERROR = 9;
    public static final int STATUS_START_DESTROY = 10;
    public static final int STATUS_UNKNOWN_ERROR = 11;
    public static final int STATUS_PREVIEW_UI = 12;

    private boolean isUnSupport;
    private boolean isOffline;
    private boolean isSleep;
    private boolean isWaking;
    private boolean isDestroyDoing;
    private boolean isInfoError;

    private CONNECT connectStatus = CONNECT.CONNECT_NORMAL;
    private PREVIEW previewStatus = PREVIEW.PREVIEW_NORMAL;

    /**
     * Equals what checkStatus gives for the starting CONNECT_NORMAL, so no callback fires until
     * something moves the code away from 5.
     */
    private int status = STATUS_CONNECT_DOING;

    /**
     * Last status that came from the connect and preview stages, without device flags or destroy.
     */
    private int stageStatus = STATUS_CONNECT_DOING;

    private OnCameraStatusListener onCameraStatusListener;

    public CameraStatus(OnCameraStatusListener onCameraStatusListener) {
        this.onCameraStatusListener = onCameraStatusListener;
    }

    /**
     * Earlier checks win. Device flags outrank destroy, destroy outranks the connect stage, and
     * preview stages count only once connect is SUCCESS. With CONNECT_SUCCESS and PREVIEW_SUCCESS
     * no branch matches, so the last stage status is kept, e.g. 12 after PREVIEW_UI.
     */
    private int checkStatus() {
        int resultStatus = stageStatus;

        if (isInfoError) {
            resultStatus = STATUS_DEVICE_INFO_ERROR;
        } else if (isUnSupport) {
            resultStatus = STATUS_UN_SUPPORT;
        } else if (isOffline) {
            resultStatus = STATUS_OFFLINE;
        } else if (isWaking) {
            resultStatus = STATUS_WAKING;
        } else if (isSleep) {
            resultStatus = STATUS_SLEEP;
        } else if (isDestroyDoing || connectStatus == CONNECT.CONNECT_DESTROY || previewStatus == PREVIEW.PREVIEW_DESTROY) {
            resultStatus = STATUS_START_DESTROY;
        } else if (connectStatus == CONNECT.CONNECT_NORMAL || connectStatus == CONNECT.CONNECT_DOING) {
            resultStatus = STATUS_CONNECT_DOING;
        } else if (connectStatus == CONNECT.CONNECT_FAIL) {
            resultStatus = STATUS_CONNECT_FAIL;
        } else if (previewStatus == PREVIEW.PREVIEW_NORMAL || previewStatus == PREVIEW.PREVIEW_DOING) {
            resultStatus = STATUS_PREVIEW_DOING;
        } else if (previewStatus == PREVIEW.PREVIEW_FAIL) {
            resultStatus = STATUS_PREVIEW_FAIL;
        } else if (previewStatus == PREVIEW.PREVIEW_UI) {
            resultStatus = STATUS_PREVIEW_UI;
        }

        // Device flags and destroy only mask the stage. Keeping them out of stageStatus means that
        // once they clear, for example after waking, a SUCCESS/SUCCESS pair falls back to the real
        // stage code rather than 4 or 10.
        if (isDeviceNormal() && resultStatus != STATUS_START_DESTROY) {
            stageStatus = resultStatus;
        }

        return resultStatus;
    }

    /**
     * The listener fires only on a real change. PREVIEW_UI followed by PREVIEW_SUCCESS both yield
     * 12, so that pair gives a single callback.
     */
    private void updateStatus() {
        int newStatus = checkStatus();
        if (status != newStatus) {
            status = newStatus;
            if (onCameraStatusListener != null) {
                onCameraStatusListener.onChanged(getStatus());
            }
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * 是否连接成功，未播放
     */
    public boolean isConnectNoPreview() {
        // True when connected but preview has not started yet or has been torn down.
        return connectStatus == CONNECT.CONNECT_SUCCESS && (previewStatus == PREVIEW.PREVIEW_NORMAL || previewStatus == PREVIEW.PREVIEW_DESTROY);
    }

    /**
     * 设备状态正常
     */
    public boolean isDeviceNormal() {
        // Destroy and stage failures do not count against this.
        return !isInfoError && !isUnSupport && !isOffline && !isSleep && !isWaking;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public boolean isUnSupport() {
        return isUnSupport;
    }

    public void setConnectStatus(CONNECT connectStatus) {
        this.connectStatus = connectStatus;
        updateStatus();
    }

    public void setDestroyDoing(boolean destroyDoing) {
        isDestroyDoing = destroyDoing;
        updateStatus();
    }

    public void setInfoError(boolean infoError) {
        isInfoError = infoError;
        updateStatus();
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
        updateStatus();
    }

    public void setPreviewStatus(PREVIEW previewStatus) {
        this.previewStatus = previewStatus;
        updateStatus();
    }

    public void setSleep(boolean sleep) {
        isSleep = sleep;
        // Ending sleep also ends waking, because waking outranks sleep. For example, sleep and
        // waking both true give 4; setSleep(false) clears both and the stage code comes back.
        if (!isSleep && isWaking) {
            isWaking = false;
        }
        updateStatus();
    }

    public void setUnSupport(boolean unSupport) {
        isUnSupport = unSupport;
        updateStatus();
    }

    public void setWaking(boolean waking) {
        isWaking = waking;
        updateStatus();
    }

    public interface OnCameraStatusListener {
        void onChanged(int status);
    }

    public enum PREVIEW {
        PREVIEW_DESTROY,
        PREVIEW_NORMAL,
        PREVIEW_DOING,
        PREVIEW_FAIL,
        PREVIEW_UI, // 有画面了显示
        PREVIEW_SUCCESS;
    }

    public enum CONNECT {
        CONNECT_DESTROY,
        CONNECT_NORMAL,
        CONNECT_DOING,
        CONNECT_FAIL,
        CONNECT_SUCCESS;
    }
}
