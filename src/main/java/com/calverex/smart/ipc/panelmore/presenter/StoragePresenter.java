/*
 * Runs the SD card management screen for one device. It shows the model's setting list, turns
 * status replies into dialogs, and drives formatting and unmounting. A format run opens a progress
 * dialog and polls for the percent done: the presenter posts MSG_REQUEST_SD_FORMAT_PERCENT to its
 * own mHandler, and handleMessage forwards it to the model. Each percent reply under code 2062
 * then decides whether to poll again, finish or fail. The dialog in mProgressView is shared across
 * these steps, and a null value makes later percent values be dropped.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.IStorageCardModel;
import com.calverex.smart.ipc.panelmore.model.StorageCardModel;
import com.calverex.smart.ipc.panelmore.view.IStorageCardView;
import com.calverex.smart.ipc.panelmore.view.ProgressTitleView;
import com.calverex.smart.uispecs.component.ProgressView;

/**
 * SD卡管理 - Presenter
 *
 */
public class StoragePresenter extends BasePanelMorePresenter {
    private static final String TAG = "StoragePresenter";
    protected Context mContext;
    protected IStorageCardView mView;
    protected IStorageCardModel mModel;

    /**
     * Status values that handleSDStatus compares with the integer in a status reply. Any other
     * value is treated as a usable card.
     */
    private static final int DISPLAY_WRONG_CODE = 2;
    private static final int DISPLAY_INSUFFICIENT_CODE = 3;
    private static final int FORMAT_CODE = 4;
    private static final int NO_SD_CODE = 5;

    private ProgressTitleView mProgressView;
    private static final int FULL_PERCENT = 100;
    private static final int TIME_SPACE = 150;

    private static final int MESSAGE_DELAY_LONG = 2000;
    private static final int MESSAGE_DELAY_SHORT = 1000;
    /**
     * Private codes this presenter posts to its own handler. handleMessage turns them into model
     * requests for the format percent and for the storage figures.
     */
    private static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;
    private static final int MSG_REQUEST_SD_STORGE = 1026;
    /**
     * Failed percent queries allowed per format before the dialog closes with a failure.
     */
    private static final int QUERY_TIME_OUT_COUNT = 60;
    /**
     * Failed percent replies since the progress dialog was last shown. showFormatSdCard resets it.
     */
    private int queryFailTimes;

    public StoragePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        // All setup is in initData, which is public and so can also be called again later to
        // rebuild the model.
        initData(context, view, devId);
    }

    private void handleSDStatus(Message msg) {
        // Loading is hidden for every status reply, whatever arg1 holds. arg1 values other than 0
        // and 1 do nothing more.
        mView.hideLoading();
        switch (msg.arg1) {
            case 1:
                mView.showTimeOutDialog();
                break;
            case 0:
                L.d(TAG, msg.obj + " ------------------------------------");
                // A success reply with no value is treated as a timeout, and the return stops
                // before the unboxing cast below.
                if (msg.obj == null) {
                    mView.showTimeOutDialog();
                    return;
                }
                // The cast needs an Integer in msg.obj. For example, state 3 shows the low-space
                // dialog and still requests storage. States 1 or 0 fall to the last branch, which
                // hides the no-card dialog and requests storage.
                int state = (int) msg.obj;
                if (state == DISPLAY_WRONG_CODE) {
                    mView.showSDCardErrorDialog();
                } else if (state == DISPLAY_INSUFFICIENT_CODE) {
                    mView.showSDCardMerroylessDialog();
                    requestSDStorage();
                } else if (state == FORMAT_CODE) {
                    mView.showSDCardFormat();
                } else if (state == NO_SD_CODE) {
                    mView.showSDCardNoneDialog();
                } else {
                    mView.dismissSDCardNoneDialog();
                    requestSDStorage();
                }
                break;
            default:
        }
    }

    private void handleSDcardStatus(Message msg) {
        CameraSDInfoBean data = (CameraSDInfoBean) msg.obj;
        // A total space of "0" is treated as no card present
        if ("0".equals(data.getTotalSpace())) {
            // Sending MSG_SDCARD_IS_NONE through the handler reuses the case in handleMessage that
            // shows the no-card dialog.
            mHandler.sendEmptyMessage(StorageCardModel.MSG_SDCARD_IS_NONE);
        } else {
            // With a real card, the list is refreshed from the model and the list view is shown.
            mView.updateSettingList(mModel.getListShowData());
            mView.showRecycleView();
        }
    }

    private void showFormatSdCard() {
        // Resetting here makes the 60-failure limit count per format run rather than across runs.
        queryFailTimes = 0;
        // Each call builds a new dialog in mProgressView. The other steps only check whether it is
        // null.
        mProgressView = new ProgressTitleView(mContext);
        // The dialog cannot be cancelled, so only this presenter closes it. The
        // background colour is the bar green at alpha 0x33, about 20% opacity.
        mProgressView.setDialogCannotCancel();
        mProgressView.setTipVisible(true);
        mProgressView.showTip(mContext.getString(R.string.thing_keep_power_working));
        mProgressView.setBarColor(Color.parseColor("#7ED321"));
        mProgressView.setBgBarColor(Color.parseColor("#337ED321"));
        mProgressView.showDialog();
    }

    /**
     * Each percent below 100 schedules the next query 1000 ms later. At 100 the dialog closes and
     * storage is refreshed after 1000 ms. Any value outside 0 to 100 closes the dialog and posts
     * failure 116. A failed query (arg1 not 0) retries after 2000 ms, and after 60 failed
     * queries the dialog closes and failure 116 is posted.
     */
    private void updateSDFormatCallback(Message msg) {
        if (msg.arg1 == 0) {
            // String.valueOf lets msg.obj be either an Integer or a numeric String.
            int percent = Integer.parseInt(String.valueOf(msg.obj));
            // Once the dialog has been closed by a failure, by onDestroy or by an earlier 100, a
            // late reply returns here and schedules nothing, which ends the poll loop.
            if (null == mProgressView) return;
            if (percent >= 0 && percent < FULL_PERCENT) {
                mProgressView.showProgress(percent, TIME_SPACE);
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
            } else if (percent == FULL_PERCENT) {
                mProgressView.showProgress(percent, TIME_SPACE);
                CameraToastUtil.shortToast(mContext, R.string.pps_format_succeed);
                mProgressView.onDestroy();
                mProgressView = null;
                // The dialog is closed before the delayed storage request, so a repeated 100 reply
                // finds it null and is dropped.
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_STORGE, MESSAGE_DELAY_SHORT);
            } else {
                mProgressView.onDestroy();
                mProgressView = null;
                mHandler.sendEmptyMessage(StorageCardModel.MSG_FORMAT_FAIL);
            }
        } else if (++queryFailTimes < QUERY_TIME_OUT_COUNT) {
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_LONG);
        } else if (null != mProgressView) {
            mProgressView.onDestroy();
            mProgressView = null;
            mHandler.sendEmptyMessage(StorageCardModel.MSG_FORMAT_FAIL);
        }
    }

    public void formatSDcard() {
        // The dialog is shown before the format request is made. The handling of code 2063 below
        // then either starts polling or closes the dialog.
        showFormatSdCard();
        mModel.formatSDCard();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case StorageCardModel.MSG_MOTION_MONITOR_RECORD_SUCC:
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.success);
                mView.updateSettingList(mModel.getListShowData());
                break;
            case StorageCardModel.MSG_MOTION_MONITOR_RECORD_FAIL:
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.fail);
                mView.updateSettingList(mModel.getListShowData());
                break;
            case StorageCardModel.MSG_UMOUNT_FAIL:
            case StorageCardModel.MSG_FORMAT_FAIL:
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.fail);
                break;
            case StorageCardModel.MSG_UMOUNT_SUCC:
            case StorageCardModel.MSG_FORMAT_SUCC:
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.success);
                break;
            case StorageCardModel.MSG_SDCARD_IS_NONE:
                mView.showSDCardNoneDialog();
                break;
            case 1203:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case StorageCardModel.MSG_SDCARD_UMOUNT:
                // An unmount request arrives as a message too. Loading is shown here and the model
                // is asked to unmount.
                mView.showLoading();
                mModel.requestSDCardUMount();
                break;
            case StorageCardModel.MSG_SDCARD_UMOUNT_SUCC:
                CameraToastUtil.shortToast(mContext, R.string.success);
                mView.hideLoading();
                // After a successful unmount the screen closes.
                mView.finishActivity();
                break;
            case 2060:
                handleSDcardStatus(msg);
                break;
            case 2063:
                mView.hideLoading();
                // When arg1 is 1, msg.obj carries an error text, which is shown as a toast, and
                // any format dialog is closed. Any other arg1 starts polling 1000 ms later.
                if (1 == msg.arg1) {
                    CameraToastUtil.shortToast(mContext, (String) msg.obj);
                    if (null != mProgressView) {
                        mProgressView.onDestroy();
                        mProgressView = null;
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            case 2059:
                if (1 == msg.arg1) {
                    CameraToastUtil.shortToast(mContext, (String) msg.obj);
                } else {
                    // Unlike 2063, this path opens the progress dialog itself before polling,
                    // which also resets the failure counter.
                    showFormatSdCard();
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            case 2062:
                updateSDFormatCallback(msg);
                break;
            case MSG_REQUEST_SD_FORMAT_PERCENT:
                // Each poll tick is only a model request. Nothing is scheduled here, because the
                // next tick depends on the reply handled in updateSDFormatCallback.
                mModel.requestSDFormatPercent();
                break;
            case MSG_REQUEST_SD_STORGE:
                mModel.requestSDStorage();
                break;
            case 2064:
                mView.hideLoading();
                mView.confirmSDCardFormatDialog();
                break;
            case 2061:
                handleSDStatus(msg);
                break;
            case StorageCardModel.MSG_OPERATE_SUCC:
                CameraToastUtil.shortToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            case StorageCardModel.MSG_OPERATE_FAIL:
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.fail);
                break;
        }
        return super.handleMessage(msg);
    }

    public void initData(Context context, IBaseListView view, String devId) {
        mContext = context;
        // The cast requires the view to implement IStorageCardView. A plain IBaseListView throws
        // ClassCastException.
        mView = (IStorageCardView) view;
        mModel = new StorageCardModel(context, mHandler, devId);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onChecked(String item, boolean isChecked) {
        // Checks, clicks and switches all show loading first and depend on a later message to hide
        // it.
        mView.showLoading();
        mModel.onOperateCheck(item, isChecked);
    }

    public void onClick(String item) {
        mView.showLoading();
        mModel.onOperateClick(item);
    }

    @Override
    public void onDestroy() {
        // Closing the dialog and clearing the reference makes any percent reply that still reaches
        // updateSDFormatCallback return early.
        if (null != mProgressView) {
            mProgressView.onDestroy();
            mProgressView = null;
        }
        super.onDestroy();
    }

    public void onSwitch(String item, boolean isSwitched) {
        mView.showLoading();
        mModel.onOperateSwitch(item, isSwitched);
    }

    public void requestIsExistSDcard() {
        // Loading is shown before the card check, and handleSDStatus hides it for every status
        // reply.
        mView.showLoading();
        mModel.isExistSDCard();
    }

    public void requestSDStorage() {
        // No loading is shown here. handleSDStatus calls this right after hiding the indicator.
        mModel.requestSDStorage();
    }
}
