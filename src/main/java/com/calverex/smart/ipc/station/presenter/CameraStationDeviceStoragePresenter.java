/*
 * Drives the station's SD card screen: loading storage values, checking card status, unmounting,
 * and formatting with a progress dialog. The public methods ask the model to start a request, and
 * the model answers by sending messages to mHandler. handleMessage routes each code to a handler
 * that updates the view. Formatting runs as a polling loop: after the format reply,
 * MSG_REQUEST_SD_FORMAT_PERCENT is scheduled, each tick increments queryTime and requests the
 * percent, and each percent reply either reschedules, finishes, or gives up after 60 ticks. The
 * storageType given to the constructor is sent with every model request.
 */
package com.calverex.smart.ipc.station.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.station.contract.CameraStationDeviceStorageContract;
import com.calverex.smart.ipc.station.model.CameraStationDeviceStorageModel;
import com.calverex.smart.uispecs.component.ProgressView;

public class CameraStationDeviceStoragePresenter extends BasePresenter {

    private Context context;

    private CameraStationDeviceStorageContract.ICameraStationDeviceStorageView mView;

    private CameraStationDeviceStorageContract.ICameraStationDeviceStorageModel model;

    /**
     * Status codes carried in msg.obj of message 9010; any other Integer is treated as a usable
     * card.
     */
    private final static int ERROR_EXCEPTION_CODE = 2;

    private final static int ERROR_INSUFFICIENT_CODE = 3;

    private final static int ERROR_FORMATTING_CODE = 4;

    private final static int ERROR_NO_SD_CODE = 5;

    private static final int MESSAGE_DELAY_SHORT = 3000;

    private static final int MESSAGE_DELAY_LONG = 5000;

    /**
     * Animation step passed to showProgress: 3000 / 20 = 150 ms.
     */
    private static final int TIME_SPACE = MESSAGE_DELAY_SHORT / 20;

    /**
     * Polling cap of 60 ticks, which is about 180 s at the 3 s interval and longer when error
     * replies stretch the wait to 5 s.
     */
    private static final int QUERY_TIME_OUT_COUNT = 60;

    /**
     * Counts percent requests in the current format run; reset on start, on success and on
     * timeout.
     */
    private int queryTime;

    private int storageType;

    private static final int FULL_PERCENT = 100;

    private final static int MSG_REQUEST_SD_FORMAT_PERCENT = 0x401;

    /**
     * Internal delayed message that reloads the storage values after a successful format.
     */
    private final static int MSG_REQUEST_SD_STORGE = 1026;

    private ProgressView mProgressView;

    public CameraStationDeviceStoragePresenter(Context context, String devId, CameraStationDeviceStorageContract.ICameraStationDeviceStorageView activity, int storageType) {
        super(context);
        this.context = context;
        this.mView = activity;
        this.storageType = storageType;
        // The model is given this presenter's mHandler, so all of its replies come back through
        // handleMessage.
        this.model = new CameraStationDeviceStorageModel(context, devId, mHandler);
    }

    public void umountSDCard() {
        model.requestUmountSDCard();
    }

    public void formatSDcard() {
        // A new dialog is created for each format; whether it exists later tells the handlers that
        // a format started here is in progress.
        mProgressView = new ProgressView(context);
        mProgressView.setDialogCannotCancel();
        mProgressView.showTip(context.getString(R.string.pps_formate_sd));
        mProgressView.showDialog();
        model.format(storageType);
        queryTime = 0;
    }

    public void getStorageValues() {
        mView.showLoading();
        model.requestStorage(storageType);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REQUEST_SD_STORGE:
                getStorageValues();
                break;

            case 9010:
                handleStorageStatus(storageType, msg);
                break;

            case 9011: {
                mView.hideLoading();
                // On arg1 1 the obj string is shown as a toast and the dialog is dropped without
                // polling; any other arg1 starts percent polling 3 s later.
                if (msg.arg1 == 1) {
                    CameraToastUtil.shortToast(context, (String) msg.obj);
                    if (mProgressView != null) {
                        mProgressView.onDestroy();
                        mProgressView = null;
                    }
                } else {
                    // Removing any pending tick first keeps at most one poll queued.
                    if (mHandler.hasMessages(MSG_REQUEST_SD_FORMAT_PERCENT)) {
                        mHandler.removeMessages(MSG_REQUEST_SD_FORMAT_PERCENT);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
            }
            break;

            case 9012:
                updateFormatCallback(msg);
                break;

            case 9013:
                handleStorageValues(msg);
                break;

            case MSG_REQUEST_SD_FORMAT_PERCENT:
                // The count rises before the request, so the reply to the 60th tick meets the
                // timeout check in updateFormatCallback.
                queryTime++;
                model.requestFormatPercent(storageType);
                break;

            case 9021:
                handleStorageUninstall(msg);
                break;
        }
        // Every message is still passed to the base class, whether or not it was handled above.
        return super.handleMessage(msg);
    }

    private void handleStorageStatus(int cameraStorageType, Message msg) {
        mView.hideLoading();
        // arg1 0 carries a status in obj; arg1 1, or a non-Integer obj, is shown as a timeout.
        switch (msg.arg1) {
            case 0: {
                if (msg.obj instanceof Integer) {
                    int status = (Integer) msg.obj;
                    if (status == ERROR_EXCEPTION_CODE) {
                        mView.showSDCardErrorDialog();
                    } else if (status == ERROR_INSUFFICIENT_CODE) {
                        mView.showSDCardMerroylessDialog();
                        // After the low-space warning, the card values are still loaded.
                        getStorageValues();
                    } else if (status == ERROR_FORMATTING_CODE) {
                        // The formatting notice is skipped while this presenter's own format
                        // dialog is showing.
                        if (mProgressView == null || !mProgressView.isShow()) {
                            mView.showSDCardFormat();
                        }
                    } else if (status == ERROR_NO_SD_CODE) {
                        mView.showSDCardNoneDialog();
                    } else {
                        mView.dismissSDCardNoneDialog();
                        // Any other status, for example 0 or 1, counts as a usable card and its
                        // values are loaded.
                        getStorageValues();
                    }
                } else {
                    mView.showTimeOutDialog();
                }
            }
            break;

            case 1: {
                mView.showTimeOutDialog();
            }
            break;
        }
    }

    private void handleStorageValues(Message msg) {
        mView.hideLoading();
        CameraSDInfoBean sdCardInfo = (CameraSDInfoBean) (msg.obj);
        // A null bean, or a total space string equal to exactly "0", is shown as no card; other
        // strings such as "0.0" pass through.
        if (sdCardInfo == null || "0".equals(sdCardInfo.getTotalSpace())) {
            mView.showSDCardNoneDialog();
            return;
        }
        mView.updateStorageView(sdCardInfo);
    }

    private void updateFormatCallback(Message msg) {
        // This is checked before the reply is read, so once 60 ticks are reached the result is
        // discarded, the dialog closes with a failure toast, and no further poll is scheduled.
        if (queryTime >= QUERY_TIME_OUT_COUNT) {
            if (mProgressView != null) {
                CameraToastUtil.shortToast(context, R.string.fail);
                mProgressView.onDestroy();
                mProgressView = null;
            }
            queryTime = 0;
            return;
        }

        if (msg.arg1 == 0) {
            // obj is parsed from its string form, so a null or non-numeric value throws
            // NumberFormatException.
            int value = Integer.parseInt(String.valueOf(msg.obj));
            // With no dialog, for example after onDestroy or a timeout, the reply is ignored and
            // polling stops.
            if (mProgressView != null) {
                // Traced: 45 moves the bar and polls again in 3 s; 100 moves the bar and then
                // finishes; -1 or 150 skip the bar and go straight to the finishing branch.
                if (value >= 0 && value <= FULL_PERCENT) {
                    mProgressView.showProgress(value, TIME_SPACE);
                }

                if (value >= 0 && value < FULL_PERCENT) {
                    if (mHandler.hasMessages(MSG_REQUEST_SD_FORMAT_PERCENT)) {
                        mHandler.removeMessages(MSG_REQUEST_SD_FORMAT_PERCENT);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                } else {
                    CameraToastUtil.shortToast(context, R.string.pps_format_succeed);
                    mProgressView.onDestroy();
                    mProgressView = null;
                    // Storage values are reloaded one second later through MSG_REQUEST_SD_STORGE.
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_STORGE, 1000);
                    queryTime = 0;
                }
            }
        } else {
            // On a non-zero arg1, polling continues but waits 5 s instead of 3 s.
            if (mHandler.hasMessages(MSG_REQUEST_SD_FORMAT_PERCENT)) {
                mHandler.removeMessages(MSG_REQUEST_SD_FORMAT_PERCENT);
            }
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_LONG);
        }
    }

    private void handleStorageUninstall(Message msg) {
        // arg1 0 closes the screen after the removal toast; any other value only shows a failure
        // toast.
        if (msg.arg1 == 0) {
            CameraToastUtil.shortToast(context, R.string.ipc_sdcard_remove);
            mView.finish();
        } else {
            CameraToastUtil.shortToast(context, R.string.fail);
        }
    }

    public void isStorageExit() {
        mView.showLoading();
        // Asks the model whether a card exists for this storageType while the loading view is
        // shown.
        model.isExistStorage(storageType);
    }

    @Override
    public void onDestroy() {
        // Pending poll ticks are cancelled before teardown so none fire on a destroyed presenter.
        mHandler.removeMessages(MSG_REQUEST_SD_FORMAT_PERCENT);
        if (mProgressView != null) {
            mProgressView.onDestroy();
            mProgressView = null;
        }
        // The model is torn down before the base presenter.
        model.onDestroy();
        super.onDestroy();
    }

    public boolean isSupportUmountSDCard() {
        return model.isSupportUmountSDCard();
    }

}
