/*
 * Drives the preset-point preview screen. On resume it checks online state, then sleep, then the
 * connection, and either starts preview or connects first; on pause it stops preview and
 * disconnects. The model posts results to this presenter's handler, and handleMessage turns them
 * into view states or toasts. selPoint records the last point passed to rotatePoint so a later
 * preset report can be matched to it.
 */
package com.calverex.smart.ipc.presetpoint.present;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;
import com.calverex.smart.ipc.presetpoint.model.CameraPresetPointPreviewModel;

public class CameraPresetPointPreviewPresenter extends BasePresenter {
    private Context mContext;

    private CameraPresetPointPreviewContract.ICameraPresetPointPreviewView mView;

    private CameraPresetPointPreviewContract.ICameraPresetPointPreviewModel mModel;

    /**
     * Last point given to rotatePoint; stays null until the first call. It is compared against
     * preset values reported in 7201 messages.
     */
    private String selPoint;

    public CameraPresetPointPreviewPresenter(Context context, String devId,
                                             CameraPresetPointPreviewContract.ICameraPresetPointPreviewView view) {
        super(context);
        mContext = context;
        mView = view;
        // The model is given this presenter's mHandler, so its messages arrive in handleMessage.
        mModel = new CameraPresetPointPreviewModel(context, devId, mHandler);
    }

    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    public void onResume() {
        mModel.onResume();
        checkDeviceOnline();
    }

    public void onPause() {
        // Preview stops before the model pauses and the connection is dropped.
        mModel.stopPlay();
        mModel.onPause();
        disconnect();
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        // Drops queued model messages so none reach the view after teardown.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void stopPTZ() {
        mModel.stopPtz();
    }

    public void rotatePoint(String point) {
        selPoint = point;
        mModel.rotatePoint(point);
    }

    public void setFocus(CameraFocus cameraFocus) {
        mModel.setFocus(cameraFocus);
    }

    public void setPresetSet(String point) {
        mModel.setPresetSet(point);
    }

    public void stopFocus() {
        mModel.stopFocus();
    }

    public boolean isSupportFocus() {
        // Requires both zoom_control and zoom_stop; either one alone gives false.
        return mModel.isSupportFocus() && mModel.isSupportStopFocus();
    }

    public boolean isSupportPTZ() {
        return mModel.isSupportPTZ();
    }

    public int supportDirection() {
        return mModel.supportPtzDirection();
    }

    public void setPointDirection(PTZDirection ptzDirection) {
        mModel.startPtz(ptzDirection);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 2033 ignores arg1 and re-checks the connection. Messages 7201 and 7200 act only
        // on success, so their failures show no toast here. Every message is still passed to
        // super.
        switch (msg.what) {
            case 2033:
                handleConnect();
                break;
            case 2041:
                handlePlayMonitor(msg);
                break;
            case 2082:
                handleSleep(msg);
                break;
            case 7201:
                if (msg.arg1 == 0) {
                    final String code = (String) msg.obj;
                    // The value "101" means the save failed. Any other value shows success only if
                    // it equals selPoint: with selPoint "2", a report of "2" shows success and "3"
                    // shows nothing.
                    if ("101".equals(code)) {
                        CameraToastUtil.showToast(mContext, R.string.ipc_settings_preset_save_failed);
                    } else if (selPoint != null && selPoint.equals(code)) {
                        CameraToastUtil.showToast(mContext, R.string.save_success);
                    }
                }
                break;
            case 7200:
                if (msg.arg1 == 0) {
                    String ptzGetStatus = (String) msg.obj;
                    // Only calibrating and rotate statuses produce a toast; other statuses are
                    // silent.
                    if (ptzGetStatus.equals(PTZDirection.CALIBRATING.getDpValue())) {
                        CameraToastUtil.showToast(mContext, R.string.ipc_gambal_toast_calibrating);
                    } else if (ptzGetStatus.equals(PTZDirection.ROTATE.getDpValue())) {
                        CameraToastUtil.showToast(mContext, R.string.ipc_gambal_toast_limit);
                    }
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void checkDeviceOnline() {
        // An offline device shows the no-device view and never reaches connect or preview.
        if (!mModel.inOnline()) {
            mView.noDeviceOnline();
            return;
        }
        initCamera();
    }

    private void initCamera() {
        // Sleep takes priority: a sleeping device gets the open-camera prompt instead of a
        // connection attempt.
        if (mModel.isDeviceSleep()) {
            mView.errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
            return;
        }

        if (mModel.isConnect()) {
            mView.showVideoLoading(1, R.string.ipc_status_stream);
            mModel.startPlay();
        } else {
            mView.showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
            mModel.connect();
        }
    }

    public void generateMonitor(Object cameraView) {
        mModel.generateMonitor(cameraView);
    }

    private void handlePlayMonitor(Message msg) {
        if (msg.arg1 == 0) {
            mView.showCameraLiveUI();
        } else {
            mView.errorMonitorUI(R.string.ipc_status_stream_failed, R.string.ipc_panel_monitor_retry);
        }
    }

    private void handleSleep(Message msg) {
        // A missing Result or obj is ignored. Otherwise obj is the sleep flag: true shows the
        // sleep prompt, and false restarts the online check to resume streaming.
        Result result = (Result) msg.obj;
        if (result == null || result.obj == null) {
            return;
        }

        boolean sleepMode = (boolean) result.obj;
        if (sleepMode) {
            mView.errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
        } else {
            checkDeviceOnline();
        }
    }

    public void doRetry() {
        // Retry wakes a sleeping device; otherwise it reruns the online, connect, and preview
        // sequence.
        if (mModel.isDeviceSleep()) {
            deviceSleepClick();
        } else {
            checkDeviceOnline();
        }
    }

    private void deviceSleepClick() {
        // Shared devices cannot be woken, so only a toast is shown and no sleep command is sent.
        if (mModel.isShare()) {
            CameraToastUtil.showToast(mContext, R.string.ipc_errmsg_awaken_without_permission);
            return;
        }
        mView.showVideoLoading(1, R.string.ipc_status_awake);
        mModel.enableDeviceSleep(false);
    }

    public void disconnect() {
        mModel.disconnect();
    }

    public void connect() {
        mView.showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
        mModel.connect();
    }

    private void handleConnect() {
        // If not connected and the device is asleep, the UI is left unchanged, since the sleep
        // path shows its own prompt.
        if (mModel.isConnect()) {
            mView.showVideoLoading(1, R.string.ipc_status_stream);
            mModel.startPlay();
        } else if (!mModel.isDeviceSleep()) {
            mView.errorCameraLiveUI(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry);
        }
    }
}
