/*
 * Runs the storage-card settings list for one device: card status checks, storage queries, and
 * formatting with a progress dialog. A format starts either in formatSDcard, which opens a dialog
 * and asks the model to format, or through a 2059 message, which opens the dialog itself. After
 * that, MSG_REQUEST_SD_FORMAT_PERCENT is posted to mHandler and the model is asked for the
 * percent. The 2062 reply reaches updateSDFormatCallback, which draws progress and posts the next
 * query until the format ends. mProgressView and queryFailTimes carry that loop's state between
 * messages.
 */
package com.calverex.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.old.panelmore.model.IStorageCardModel;
import com.calverex.smart.ipc.old.panelmore.model.StorageCardModel;
import com.calverex.smart.ipc.old.panelmore.view.IBaseListView;
import com.calverex.smart.ipc.old.panelmore.view.IStorageCardView;
import com.calverex.smart.uispecs.component.ProgressView;

public class StoragePresenter extends BasePresenter {
    /**
     * Status values carried in msg.obj of a 2061 reply with arg1 0; see handleSDStatus.
     */
    private static final int DISPLAY_INSUFFICIENT_CODE = 3;
    private static final int DISPLAY_WRONG_CODE = 2;
    private static final int FORMAT_CODE = 4;
    private static final int FULL_PERCENT = 100;
    /**
     * Delay before retrying a failed percent query, in milliseconds.
     */
    private static final int MESSAGE_DELAY_LONG = 2000;
    /**
     * Delay between successful percent queries and before the post-format storage request, in
     * milliseconds.
     */
    private static final int MESSAGE_DELAY_SHORT = 1000;
    /**
     * Codes this presenter posts to its own mHandler to poll format progress and to request
     * storage again.
     */
    private static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;
    private static final int MSG_REQUEST_SD_STORGE = 1026;
    private static final int NO_SD_CODE = 5;
    /**
     * Failed percent queries allowed per format before the dialog closes with failure 116.
     */
    private static final int QUERY_TIME_OUT_COUNT = 60;
    private static final String TAG = "StoragePresenter huohuo";
    private static final int TIME_SPACE = 150;
    private Context mContext;
    private IStorageCardModel mModel;
    /**
     * Format progress dialog. It is null when no format dialog is shown and is checked before each
     * use in the polling loop.
     */
    private ProgressView mProgressView;
    private IStorageCardView mView;
    /**
     * Failed percent queries since the current format began; reset by both ways of starting a
     * format.
     */
    private int queryFailTimes;

    /**
     * The view must implement IStorageCardView, since the IBaseListView argument is cast to it.
     * The list is filled at once from the model.
     */
    public StoragePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.mContext = context;
        this.mView = (IStorageCardView) view;
        this.mModel = new StorageCardModel(context, this.mHandler, devId);
        this.mView.updateSettingList(this.mModel.getListShowData());
    }

    public void onClick(String functionId) {
        this.mView.showLoading();
        this.mModel.onOperateClick(functionId);
    }

    public void onChecked(String functionId, boolean isChecked) {
        this.mView.showLoading();
        this.mModel.onOperateCheck(functionId, isChecked);
    }

    public void onSwitch(String functionId, boolean isChecked) {
        this.mView.showLoading();
        this.mModel.onOperateSwitch(functionId, isChecked);
    }

    public void requestSDStorage() {
        this.mModel.requestSDStorage();
    }

    public void requestIsExistSDcard() {
        this.mView.showLoading();
        this.mModel.isExistSDCard();
    }

    /**
     * Resets the failure count and opens a dialog the user cannot cancel before the format
     * request, so progress replies have a dialog to draw into.
     */
    public void formatSDcard() {
        this.queryFailTimes = 0;
        this.mProgressView = new ProgressView(this.mContext);
        this.mProgressView.setDialogCannotCancel();
        this.mProgressView.showTip(this.mContext.getString(R.string.pps_formate_sd));
        this.mProgressView.showDialog();
        this.mModel.formatSDCard();
    }

    private void updateSDFormatCallback(Message msg) {
        // A non-zero arg1 means the percent query failed. It is retried after 2 s, and the dialog
        // is left as it is; after 60 failed queries the dialog closes and failure 116 is posted.
        if (msg.arg1 != 0) {
            if (++this.queryFailTimes < QUERY_TIME_OUT_COUNT) {
                this.mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_LONG);
            } else if (this.mProgressView != null) {
                this.mProgressView.onDestroy();
                this.mProgressView = null;
                this.mHandler.sendEmptyMessage(116);
            }
            return;
        }
        // msg.obj is parsed through its string form, so either an Integer or a numeric String
        // gives the percent.
        int percent = Integer.parseInt(String.valueOf(msg.obj));
        ProgressView progressView = this.mProgressView;
        // Without a dialog the reply is dropped and no further query is posted, which ends the
        // loop.
        if (progressView != null) {
            // Example: 40 draws 40% and queries again after 1 s. 100 draws the bar full and then
            // closes it. -1 is not drawn but still closes with the success toast.
            if (percent >= 0 && percent <= FULL_PERCENT) {
                progressView.showProgress(percent, TIME_SPACE);
            }
            // formatting finished (or reported an out-of-range value): close the dialog and refresh storage
            if (percent < 0 || percent >= FULL_PERCENT) {
                CameraToastUtil.shortToast(this.mContext, R.string.pps_format_succeed);
                this.mProgressView.onDestroy();
                this.mProgressView = null;
                this.mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_STORGE, MESSAGE_DELAY_SHORT);
                return;
            }
            this.mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REQUEST_SD_FORMAT_PERCENT:
                this.mModel.requestSDFormatPercent();
                break;
            case MSG_REQUEST_SD_STORGE:
                this.mModel.requestSDStorage();
                break;
            // 1678 rebuilds the list from the model; 1679 and 1680 end the loading state with a
            // success or failure toast.
            case 1678:
                this.mView.updateSettingList(this.mModel.getListShowData());
                break;
            case 1679:
                CameraToastUtil.shortToast(this.mContext, R.string.success);
                this.mView.hideLoading();
                break;
            case 1680:
                this.mView.hideLoading();
                CameraToastUtil.shortToast(this.mContext, R.string.fail);
                break;
            case 2059:
                // An arg1 of 1 shows the message text as a toast. Otherwise a new dialog that
                // cannot be cancelled is opened, and the first percent query is posted 1 s later.
                if (msg.arg1 == 1) {
                    CameraToastUtil.shortToast(this.mContext, (String) msg.obj);
                } else {
                    this.queryFailTimes = 0;
                    this.mProgressView = new ProgressView(this.mContext);
                    this.mProgressView.setDialogCannotCancel();
                    this.mProgressView.showTip(this.mContext.getString(R.string.pps_formate_sd));
                    this.mProgressView.showDialog();
                    this.mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            // 2060 carries a CameraSDInfoBean, 2061 a status reply, and 2062 a format percent
            // reply.
            case 2060:
                handleSDcardStatus(msg);
                break;
            case 2061:
                handleSDStatus(msg);
                break;
            case 2062:
                updateSDFormatCallback(msg);
                break;
            case 2063:
                this.mView.hideLoading();
                // Like 2059 but without opening a dialog, so the polling only continues if
                // mProgressView already exists. A failed format closes the dialog formatSDcard
                // opened.
                if (msg.arg1 == 1) {
                    CameraToastUtil.shortToast(this.mContext, (String) msg.obj);
                    if (this.mProgressView != null) {
                        this.mProgressView.onDestroy();
                        this.mProgressView = null;
                    }
                } else {
                    this.mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            case 2064:
                this.mView.hideLoading();
                this.mView.confirmSDCardFormatDialog();
                break;
            // Codes 111 to 116 each hide loading and show a success or failure toast; only 111 and
            // 112 also rebuild the list. 116 is also posted by updateSDFormatCallback when percent
            // queries run out.
            case 111:
                this.mView.hideLoading();
                CameraToastUtil.shortToast(this.mContext, R.string.success);
                this.mView.updateSettingList(this.mModel.getListShowData());
                break;
            case 112:
                this.mView.hideLoading();
                CameraToastUtil.shortToast(this.mContext, R.string.fail);
                this.mView.updateSettingList(this.mModel.getListShowData());
                break;
            case 113:
                this.mView.hideLoading();
                CameraToastUtil.shortToast(this.mContext, R.string.success);
                break;
            case 114:
                this.mView.hideLoading();
                CameraToastUtil.shortToast(this.mContext, R.string.fail);
                break;
            case 115:
                this.mView.hideLoading();
                CameraToastUtil.shortToast(this.mContext, R.string.success);
                break;
            case 116:
                this.mView.hideLoading();
                CameraToastUtil.shortToast(this.mContext, R.string.fail);
                break;
            // 117 is posted by handleSDcardStatus when the card reports no total space.
            case 117:
                this.mView.showSDCardNoneDialog();
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleSDcardStatus(Message msg) {
        CameraSDInfoBean infoBean = (CameraSDInfoBean) msg.obj;
        // A total space equal to the string "0" is taken as no card. The no-card dialog is then
        // shown through a posted 117 rather than directly.
        if ("0".equals(infoBean.getTotalSpace())) {
            this.mHandler.sendEmptyMessage(117);
        } else {
            this.mView.updateSettingList(this.mModel.getListShowData());
            this.mView.showRecycleView();
        }
    }

    /**
     * Loading is hidden for every reply. An arg1 of 0 carries an Integer status in msg.obj, an
     * arg1 of 1 means the query timed out, and other arg1 values do nothing more.
     */
    private void handleSDStatus(Message msg) {
        this.mView.hideLoading();
        switch (msg.arg1) {
            case 0:
                L.d(TAG, msg.obj + " ------------------------------------");
                Object status = msg.obj;
                // A success reply without a status is shown as a timeout too.
                if (status == null) {
                    this.mView.showTimeOutDialog();
                    return;
                }
                int value = ((Integer) status).intValue();
                if (value == DISPLAY_WRONG_CODE) {
                    this.mView.showSDCardErrorDialog();
                    return;
                }
                if (value == DISPLAY_INSUFFICIENT_CODE) {
                    this.mView.showSDCardMerroylessDialog();
                    requestSDStorage();
                    return;
                } else if (value == FORMAT_CODE) {
                    this.mView.showSDCardFormat();
                    return;
                } else if (value == NO_SD_CODE) {
                    this.mView.showSDCardNoneDialog();
                    return;
                } else {
                    // Any status other than 2 to 5, such as 1, counts as a usable card: the
                    // no-card dialog is dismissed and storage is requested.
                    this.mView.dismissSDCardNoneDialog();
                    requestSDStorage();
                    return;
                }
            case 1:
                this.mView.showTimeOutDialog();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        ((BaseModel) this.mModel).onDestroy();
        // An open format dialog is closed with the presenter so it does not outlive the screen.
        if (this.mProgressView != null) {
            this.mProgressView.onDestroy();
            this.mProgressView = null;
        }
        super.onDestroy();
    }
}
