/*
 * Uploads the stored panel log and a device log file through the cloud file uploader. It then
 * registers each returned bizUrl with the server and shows one outcome toast. uploadLog resets the
 * shared per-slot state and starts both uploads; in countSuccess, countFail and bizUrls, index 0
 * is the panel log and index 1 the device log. When only one file has content, that upload runs
 * "alone" and saves its own bizUrl. When both have content, each callback counts its result and
 * the one that finishes second decides, calling saveBizUrl once both succeeded. saveBizUrl repeats
 * the same counting for the two save requests and deletes the local log files on success.
 */
package com.calverex.netdiagnosis.panel.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.model.UploadLogBusiness;
import com.calverex.netdiagnosis.panel.view.INetworkCheck;
import com.calverex.netdiagnosis.util.FileManagerUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.base.utils.ThingFileUtils;
import com.calverex.smart.file.uploader.bean.FileUploadResult;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.io.File;

/**
 * @Description 日志上传
 */
@Keep
public class UploadLogPresenter extends BasePresenter {

    private static final String TAG_LOG = "DEVICE_LOG";


    // [panelLog, deviceLog]
    private int[] countSuccess = new int[2];
    /**
     * Per-slot failure count. A slot whose failure and success counts sum to 1 has finished its
     * current upload or save.
     */
    private int[] countFail = new int[2];
    /**
     * The bizUrl returned for each slot. Empty means none yet, and saveBizUrl saves only the slots
     * that are not empty.
     */
    private String[] bizUrls = new String[]{"", ""};
    private Context mContext;
    private String mDevId;
    private INetworkCheck.INetworkCheckView mView;
    /**
     * Set only if the panel log exists when the presenter is built; it stays null otherwise.
     */
    private File panelLogFile = null;
    /**
     * Set by uploadLog to the file it was given, so deleteLogFile removes that same file after a
     * successful save.
     */
    private File deviceLogFile = null;
    private UploadLogBusiness business;


    public UploadLogPresenter(Context context, Intent intent, INetworkCheck.INetworkCheckView view) {
        this.mView = view;
        this.mContext = context;
        this.mDevId = intent.getStringExtra("devId");
        business = new UploadLogBusiness();
        String panelLogPath = FileManagerUtils.getPanelLogPath(mDevId);
        if (ThingFileUtils.isFileExists(panelLogPath)) {
            this.panelLogFile = new File(panelLogPath);
        }

    }


    /**
     * 将文件上传生成的bizUrl保存到服务器
     *
     * @param alone 是否是单独上传的日志
     */
    private void saveBizUrl(boolean alone) {
        // Passes state 0, so a successful save shows the success text.
        this.saveBizUrl(alone, 0);
    }


    /**
     * 将文件上传生成的bizUrl保存到服务器
     *
     * @param alone                  是否是单独上传的日志
     * @param receiveDeviceLogState  获取设备日志结果，0表示失败，1表示开始获取，2表示获取成功，3表示超时
     */
    private void saveBizUrl(boolean alone, int receiveDeviceLogState) {
        // The counters are reset so the save phase counts from zero. Example with both URLs set:
        // the panel save succeeds first, giving countSuccess [1,0], and neither branch fires. The
        // device save then succeeds, giving [1,1], so the device callback shows success, deletes
        // the files and hides the loading.
        countSuccess = new int[2];
        countFail = new int[2];
        if (!TextUtils.isEmpty(bizUrls[0])) {
            business.saveUploadLogUrl(mDevId, bizUrls[0], 1, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    if (businessResponse != null) {
                        L.e(TAG_LOG, businessResponse.errorCode + "  " + businessResponse.getErrorMsg());
                    }
                    // && binds tighter than ||, so when alone is true the counter is not
                    // incremented. Otherwise the failure toast appears once both saves have
                    // finished and at least one of them has failed.
                    if (alone || ++countFail[0] == 1 && countFail[1] + countSuccess[1] == 1) {
                        mView.showBizToast(mContext.getString(R.string.device_network_upload_fail));
                        L.e(TAG_LOG, "Save pane log bizUrl fail");
                        mView.hideUploadLoading();
                    }

                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    // The panel file is deleted on every successful panel save, even before the
                    // device save has finished.
                    if (panelLogFile != null) {
                        ThingFileUtils.delete(panelLogFile);
                    }
                    // Fires when the save is alone, or when this is the second save and both
                    // succeeded. State 3 (timeout) turns the toast into the failure text even
                    // though the save worked.
                    if (alone || ++countSuccess[0] == 1 && countSuccess[1] == 1) {
                        bizUrls[0] = "";
                        mView.showBizToast(receiveDeviceLogState == 3 ? mContext.getString(R.string.device_network_upload_fail) : mContext.getString(R.string.log_upload_success));
                        deleteLogFile();
                        L.i(TAG_LOG, "Save pane log bizUrl success");
                        mView.hideUploadLoading();
                    } else if (countFail[1] == 1) {
                        mView.showBizToast(mContext.getString(R.string.device_network_upload_fail));
                        mView.hideUploadLoading();
                    }
                }
            });

        }

        if (!TextUtils.isEmpty(bizUrls[1])) {
            business.saveUploadLogUrl(mDevId, bizUrls[1], 3, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    if (businessResponse != null) {
                        L.e(TAG_LOG, businessResponse.errorCode + "  " + businessResponse.getErrorMsg());
                    }
                    // Same rule as for the panel slot: the toast appears when the save is alone or
                    // when the panel save has already finished.
                    if (alone || ++countFail[1] == 1 && countFail[0] + countSuccess[0] == 1) {
                        mView.showBizToast(mContext.getString(R.string.device_network_upload_fail));
                        L.e(TAG_LOG, "Save device log bizUrl fail");
                        mView.hideUploadLoading();
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    // bizUrls[1] is cleared only here, when the save is alone or when both saves
                    // succeeded.
                    if (alone || ++countSuccess[1] == 1 && countSuccess[0] == 1) {
                        bizUrls[1] = "";
                        mView.showBizToast(mContext.getString(R.string.log_upload_success));
                        L.i(TAG_LOG, "Save device log bizUrl success");
                        deleteLogFile();
                        mView.hideUploadLoading();
                    } else if (countFail[0] == 1) {
                        mView.showBizToast(mContext.getString(R.string.device_network_upload_fail));
                        mView.hideUploadLoading();
                    }
                }
            });
        }
    }

    /**
     * 删除日志文件
     */
    private void deleteLogFile() {
        // Both files are removed whichever save triggered this.
        if (ThingFileUtils.isFileExists(deviceLogFile)) {
            ThingFileUtils.delete(deviceLogFile);
            L.i(TAG_LOG, "Device log file is deleted");
        }
        if (ThingFileUtils.isFileExists(panelLogFile)) {
            ThingFileUtils.delete(panelLogFile);
            L.i(TAG_LOG, "Panel log file is deleted");
        }
    }


    /**
     * 上传设备端日志，直接调用云sdk上传
     *
     * @param file  上传的文件
     * @param alone 是否是单独上传的日志
     */
    public void uploadDeviceLog(File file, final boolean alone) {
        // A file that fileIsEmpty rejects starts no upload and triggers no callback, so the other
        // upload runs alone.
        if (FileManagerUtils.fileIsEmpty(file)) {

            return;
        }
        FileManagerUtils.uploadFile(file, new IThingResultCallback<FileUploadResult>() {
            @Override
            public void onSuccess(FileUploadResult fileUploadResult) {
                // Alone, the bizUrl is saved directly. Without a bizUrl the failure toast is shown
                // and the loading is hidden below.
                if (alone) {
                    if (fileUploadResult != null && !TextUtils.isEmpty(fileUploadResult.getBizUrl())) {
                        bizUrls[1] = fileUploadResult.getBizUrl();
                        saveBizUrl(true);
                        return;
                    } else {
                        mView.showBizToast(mContext.getString(R.string.device_network_upload_fail));
                        L.e(TAG_LOG, "Device log upload fail，because of bizUrl is null");
                    }
                } else {
                    if (fileUploadResult != null && !TextUtils.isEmpty(fileUploadResult.getBizUrl())) {
                        bizUrls[1] = fileUploadResult.getBizUrl();
                        // Example: the panel upload succeeded first, so countSuccess is [1,0];
                        // this success makes it [1,1] and, with bizUrls[0] set, hands off to
                        // saveBizUrl(false), which keeps the loading shown. If the panel upload
                        // had failed, countFail[0] would be 1 and failure would be shown instead.
                        if (++countSuccess[1] == 1 && countSuccess[0] == 1 && !TextUtils.isEmpty(bizUrls[0])) {
                            saveBizUrl(false);
                            return;
                        } else if (countFail[0] == 1) {
                            mView.showBizToast(mContext.getString(R.string.device_network_upload_fail));
                        }
                    } else {
                        // A missing bizUrl counts as a failure of this slot. The toast appears
                        // only if the panel upload has already finished.
                        if (++countFail[1] == 1 && countFail[0] + countSuccess[0] == 1) {
                            mView.showBizToast(mContext.getString(R.string.device_network_upload_fail));
                            L.e(TAG_LOG, "Device log upload fail，because of bizUrl is null");
                            mView.hideUploadLoading();
                        }
                    }
                }
                // Every path that does not hand off to saveBizUrl hides the loading here,
                // including the first of two uploads to finish.
                mView.hideUploadLoading();
            }

            @Override
            public void onError(String code, String error) {
                // When paired, the failure is counted and reported only if the panel side has
                // already finished. The loading is hidden either way.
                if (alone || ++countFail[1] == 1 && countFail[0] + countSuccess[0] == 1) {
                    mView.showBizToast(mContext.getString(R.string.device_network_upload_fail));
                    L.e(TAG_LOG, "Device log upload fail，because of " + error);
                }
                mView.hideUploadLoading();
            }
        });
    }


    /**
     * 调用云sdk上传日志
     *
     * @param deviceLogFile          设备端日志
     * @param receiveDeviceLogState  获取设备日志结果，0表示失败，1表示开始获取，2表示获取成功，3表示超时
     */
    public void uploadLog(File deviceLogFile, int receiveDeviceLogState) {
        // With no panel log, the MQTT result decides: state 2 means the device log was already
        // delivered over MQTT and state 3 that it timed out, so nothing is uploaded here. Other
        // states fall through to the local device file.
        if (FileManagerUtils.fileIsEmpty(panelLogFile)) {
            if(receiveDeviceLogState==2){
                L.i(TAG_LOG, "Device log upload by mqtt success");
                mView.showBizToast(mContext.getString(R.string.log_upload_success));
                return;
            }else if(receiveDeviceLogState==3){
                L.i(TAG_LOG, "Device log upload by mqtt fail");
                mView.showBizToast(mContext.getString(R.string.device_network_upload_fail));
                return;
            }
            // Neither log has content, so nothing is uploaded.
            if (FileManagerUtils.fileIsEmpty(deviceLogFile)) {
                L.i(TAG_LOG, "Panel and Device Log is empty");
                mView.showBizToast(mContext.getString(R.string.device_network_no_log));
                return;
            }
        }
        // From here the panel log or the device file has content.
        this.deviceLogFile = deviceLogFile;
        mView.showUploadLoading(mContext.getString(R.string.device_network_uploading_log));
        L.i(TAG_LOG, "Upload log ...");
        // Reset before the uploads start so that values from an earlier run cannot satisfy the ==1
        // checks.
        countSuccess = new int[2];
        countFail = new int[2];
        // Each upload runs alone exactly when the other file is empty. The empty one returns at
        // once without callbacks, so the alone one completes by itself.
        bizUrls = new String[]{"", ""};
        // 开始上传面板日志
        uploadPanelLog(panelLogFile, FileManagerUtils.fileIsEmpty(deviceLogFile), receiveDeviceLogState);
        // 开始上传设备端日志
        uploadDeviceLog(deviceLogFile, FileManagerUtils.fileIsEmpty(panelLogFile));
    }

    /**
     * 上传面板端日志，直接调用云sdk上传
     *
     * @param file                   上传的文件
     * @param alone                  是否单独上传日志
     * @param receiveDeviceLogState  获取设备日志结果，0表示失败，1表示开始获取，2表示获取成功，3表示超时
     */
    public void uploadPanelLog(File file, final boolean alone, int receiveDeviceLogState) {
        // Same early return as uploadDeviceLog: no upload and no callback.
        if (FileManagerUtils.fileIsEmpty(file)) {
            return;
        }
        FileManagerUtils.uploadFile(file, new IThingResultCallback<FileUploadResult>() {
            @Override
            public void onSuccess(FileUploadResult fileUploadResult) {
                if (alone) {
                    if (fileUploadResult != null && !TextUtils.isEmpty(fileUploadResult.getBizUrl())) {
                        bizUrls[0] = fileUploadResult.getBizUrl();
                        // Only the alone panel path forwards the MQTT state. A device timeout
                        // therefore turns a successful panel save into a failure toast.
                        if(receiveDeviceLogState==3){
                            saveBizUrl(true, receiveDeviceLogState);
                        }else{
                            saveBizUrl(true);
                        }
                        return;
                    } else {
                        L.e(TAG_LOG, "Panel log upload fail，because of bizUrl is null");
                        mView.showBizToast(mContext.getString(R.string.device_network_upload_fail));
                    }
                } else {
                    if (fileUploadResult != null && !TextUtils.isEmpty(fileUploadResult.getBizUrl())) {
                        bizUrls[0] = fileUploadResult.getBizUrl();
                        // Mirror of the device side: the second success hands off to
                        // saveBizUrl(false) when both URLs are set. If the device upload already
                        // failed, the failure toast is shown instead.
                        if (++countSuccess[0] == 1 && countSuccess[1] == 1 && !TextUtils.isEmpty(bizUrls[1])) {
                            saveBizUrl(false);
                            return;
                        } else if (countFail[1] == 1) {
                            mView.showBizToast(mContext.getString(R.string.device_network_upload_fail));
                        }
                    } else {
                        // A missing bizUrl counts as a failure of this slot. It is reported only
                        // if the device upload has already finished.
                        if (++countFail[0] == 1 && countFail[1] + countSuccess[1] == 1) {
                            L.e(TAG_LOG, "Panel log upload fail，because of bizUrl is null");
                            mView.showBizToast(mContext.getString(R.string.device_network_upload_fail));
                        }
                    }
                }
                // Reached by every path that does not hand off to saveBizUrl, including the first
                // of two uploads to finish.
                mView.hideUploadLoading();
            }


            @Override
            public void onError(String code, String error) {
                // When paired, the failure is counted and reported only if the device side has
                // already finished. The loading is hidden in every case.
                if (alone || ++countFail[0] == 1 && countFail[1] + countSuccess[1] == 1) {
                    L.e(TAG_LOG, "Panel log upload fail，because of " + error);
                    mView.showBizToast(mContext.getString(R.string.device_network_upload_fail));
                }
                mView.hideUploadLoading();
            }
        });
    }


}
