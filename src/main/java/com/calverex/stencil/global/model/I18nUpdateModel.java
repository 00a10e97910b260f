/*
 * Fetches i18n text from the server through GwUpdateBussiness and saves the returned string as a
 * file, reporting the outcome to one registered listener. Both update overloads share one result
 * listener built by getI18nResultListener, and the ids given there decide both the directory and
 * the file name. On success the directory is wiped and recreated before writing, so only the
 * newest file is kept, and a failed write removes the directory again. After onDestroy the
 * listener is null, so later server callbacks finish their file work but notify no one.
 */
package com.calverex.stencil.global.model;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.download.R;
import com.calverex.smart.utils.FileUtil;
import com.calverex.stencil.business.GwUpdateBussiness;
import com.calverex.stencil.utils.ThingRCTFileUtil;

import java.io.File;

/**
 * 获得i18n数据操作类
 * {@link ThingRCTFileUtil#getI18nPath(String, String)} file path
 * {@link ThingRCTFileUtil#getI18nFileName(String, String, long)} file name
 */
public class I18nUpdateModel {

    private final static String TAG = "I18nUpdateModel";
    public final static int WHAT_UPDATE_I18N_SUCCESS = 33001;
    private final GwUpdateBussiness mBusiness;

    private I18nUpdateListener mListener;

    public I18nUpdateModel() {
        mBusiness = new GwUpdateBussiness();
    }

    /**
     * 获取插件的i18n数据
     *
     * @param nearestTimestamp 最新时间戳
     */
    public void updateI18nFromServer(String gwId, long nearestTimestamp) {
        // The single id is passed in the appId slot with an empty second id, so the storage path
        // and file name are built from gwId alone.
        mBusiness.getI18n(gwId, getI18nResultListener(gwId, "", nearestTimestamp));
    }

    /**
     * get plugin's i18n data
     */
    public void updateI18nFromServer(String appId, String gwId, long nearestTimestamp) {
        mBusiness.getI18n(appId, gwId, getI18nResultListener(appId, gwId, nearestTimestamp));
    }

    private Business.ResultListener<String> getI18nResultListener(String appId, String
            gwId, long timeStamp) {
        return new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizObj, String apiName) {
                if (null != mListener) {
                    // The server's error code and message are forwarded unchanged.
                    mListener.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizObj, String api) {
                // The directory is deleted first so files saved under earlier timestamps are
                // removed; mkdirs then recreates it so byteToFile has a parent to write into.
                File pathDir = new File(ThingRCTFileUtil.getI18nPath(appId, gwId));
                FileUtil.delete(pathDir);
                pathDir.mkdirs();
                // The body is written using String.getBytes(), which encodes it in the platform
                // default charset.
                if (FileUtil.byteToFile(bizObj.getBytes(), ThingRCTFileUtil.getI18nFileName
                        (appId, gwId, timeStamp))) {
                    if (null != mListener) {
                        mListener.onSuccess();
                    }
                } else {
                    // A failed write removes the directory so no partial package stays behind, and
                    // the failure is reported with the fixed code "GET_FAILURE" and a localized
                    // message.
                    FileUtil.delete(pathDir);
                    if (null != mListener) {
                        mListener.onFailure("GET_FAILURE", ThingSmartSdk.getApplication().getString(R.string.thing_get_language_package_fail));
                    }
                }

            }
        };
    }

    public void onDestroy() {
        mBusiness.onDestroy();
        // Clearing the listener makes the null checks in the result callbacks skip any response
        // that arrives after destruction.
        mListener = null;
    }

    public void setListener(I18nUpdateListener listener) {
        mListener = listener;
    }

    public interface I18nUpdateListener {
        void onSuccess();

        void onFailure(String code, String msg);
    }
}
