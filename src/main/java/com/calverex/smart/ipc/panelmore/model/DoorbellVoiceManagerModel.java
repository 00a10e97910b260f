/*
 * Manages the cloud list of recorded doorbell voice messages for one device: loading, renaming,
 * deleting and uploading them. The device bean is looked up once in the constructor, and
 * refreshData starts at once. The first refresh fetches a business code for the device's product
 * and caches it in bizCode, and later refreshes and the edit calls reuse that code. Each network
 * result is reported by posting an empty handler message, so the page reads the state back through
 * getAudioBeanList afterwards. getCheckId reads the selected message id from the voice_message_set
 * data point and caches it once it is non-zero.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.audiomanager.network.UploadHelper;
import com.calverex.smart.camera.audiomanager.show.PlayListBusiness;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBizCodeBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioListBean;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.List;

public class DoorbellVoiceManagerModel extends BaseMqttModel {

    private static final String TAG = "DoorbellVoiceManagerModel";

    /**
     * Null when the home data has no such device; each operation that needs the device then
     * returns without posting anything.
     */
    private DeviceBean mDeviceBean;
    private PlayListBusiness mPlayListBusiness;
    private List<AudioBean> mAudioBeanList;
    /**
     * Stays null until a business code lookup succeeds; delete, rename and upload pass it as it
     * is, so calling them before the first refresh finishes sends null.
     */
    private String bizCode;
    /**
     * Set to the first entry of the first non-empty list received and not replaced by later
     * refreshes.
     */
    private AudioBean curAudioBean;

    /**
     * Zero means the id has not been read yet; see getCheckId.
     */
    private long checkId;

    /**
     * What the handler receives: 101 after any list load or rename, and the delete and add codes
     * after those requests.
     */
    public static final int MSG_UPDATE = 101;
    public static final int MSG_DELETE_SUCCESS = 102;
    public static final int MSG_DELETE_FAIL = 103;
    public static final int MSG_ADD_SUCCESS = 104;
    public static final int MSG_ADD_FAIL = 105;
    private UploadHelper mUploadHelper;

    public DoorbellVoiceManagerModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        this.mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        refreshData();
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    /**
     * Releases the playlist requester only if refreshData created one.
     */
    @Override
    public void onDestroy() {
        if (mPlayListBusiness != null) {
            mPlayListBusiness.onDestroy();
        }
    }

    public void refreshData() {
        if (mDeviceBean == null) {
            return;
        }
        if (mPlayListBusiness == null) {
            mPlayListBusiness = new PlayListBusiness();
        }

        // isEmpty covers both null and an empty string, so a lookup that returned an empty code is
        // tried again on the next refresh.
        if (TextUtils.isEmpty(bizCode)) {
            mPlayListBusiness.getBizCodeByPid(mDeviceBean.getDevId(), mDeviceBean.getProductId(), new Business.ResultListener<AudioBizCodeBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, AudioBizCodeBean audioBizCodeBean, String apiName) {
                    // A failed lookup still posts MSG_UPDATE, so the page redraws with whatever
                    // list it already holds.
                    mHandler.sendEmptyMessage(MSG_UPDATE);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, AudioBizCodeBean audioBizCodeBean, String apiName) {
                    if (audioBizCodeBean != null) {
                        bizCode = audioBizCodeBean.getCode();
                        getPlaylist(bizCode);
                    } else {
                        mHandler.sendEmptyMessage(MSG_UPDATE);
                    }
                }
            });
        } else {
            getPlaylist(bizCode);
        }
    }

    /**
     * The parameter shadows the field but always receives the cached bizCode value.
     */
    private void getPlaylist(String bizCode) {
        mPlayListBusiness.getPlayList(mDeviceBean.getDevId(), bizCode, new Business.ResultListener<AudioListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AudioListBean bizResult, String apiName) {
                L.d(TAG, "refreshData onFailure: bizResponse: " + bizResponse + " bizResult: " + bizResult + " apiName: " + apiName);
                mHandler.sendEmptyMessage(MSG_UPDATE);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AudioListBean bizResult, String apiName) {
                L.d(TAG, "refreshData onSuccess: bizResponse: " + bizResponse + " bizResult: " + bizResult + " apiName: " + apiName);
                // When the result is null, no message is posted and the old list stays in place.
                if (bizResult != null) {
                    List<AudioBean> audioInfoVOList = bizResult.getAudioInfoVOList();
                    // Example: if the first load returns [A, B], A is picked; a later load
                    // returning [C] keeps A.
                    if (curAudioBean == null && audioInfoVOList != null && audioInfoVOList.size() > 0) {
                        curAudioBean = audioInfoVOList.get(0);
                    }
                    // The field is replaced by the returned list object, which can be null.
                    mAudioBeanList = audioInfoVOList;
                    mHandler.sendEmptyMessage(MSG_UPDATE);
                }
            }
        });
    }

    public List<AudioBean> getAudioBeanList() {
        return mAudioBeanList;
    }

    /**
     * audioBean must be non-null; its id selects the entry to delete on the server.
     */
    public void deleteAudio(AudioBean audioBean) {
        if (mDeviceBean == null) {
            return;
        }
        if (mPlayListBusiness == null) {
            return;
        }
        mPlayListBusiness.deleteAudio(audioBean.getId(), mDeviceBean.getDevId(), bizCode, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                L.d(TAG, "deleteAudio onFailure: bizResponse: " + bizResponse + " bizResult: " + bizResult + " apiName: " + apiName);
                mHandler.sendEmptyMessage(MSG_DELETE_FAIL);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                L.d(TAG, "deleteAudio onSuccess: bizResponse: " + bizResponse + " bizResult: " + bizResult + " apiName: " + apiName);
                // The local list is pruned only when the response reports success, and removal
                // goes by equals on the passed bean. Otherwise MSG_DELETE_FAIL is posted.
                if (bizResponse.isSuccess()) {
                    if (mAudioBeanList != null) {
                        mAudioBeanList.remove(audioBean);
                    }
                    mHandler.sendEmptyMessage(MSG_DELETE_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(MSG_DELETE_FAIL);
                }
            }
        });
    }

    /**
     * The local bean's name changes only on success, but both outcomes post MSG_UPDATE, so the
     * message alone does not tell failure from success.
     */
    public void updateAudioBean(AudioBean audioBean, String name) {
        if (mDeviceBean == null) {
            return;
        }
        if (mPlayListBusiness == null) {
            return;
        }
        mPlayListBusiness.updateAudio(audioBean.getId(), mDeviceBean.getDevId(), bizCode, name, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                L.d(TAG, "updateAudioBean onFailure: bizResponse: " + bizResponse + " bizResult: " + bizResult + " apiName: " + apiName);
                mHandler.sendEmptyMessage(MSG_UPDATE);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                L.d(TAG, "updateAudioBean onSuccess: bizResponse: " + bizResponse + " bizResult: " + bizResult + " apiName: " + apiName);
                // Renames the passed bean in place; when it came from getAudioBeanList, the held
                // list shows the new name without a reload.
                audioBean.setName(name);
                mHandler.sendEmptyMessage(MSG_UPDATE);
            }
        });
    }

    /**
     * Uploads a recorded file under the cached bizCode; the local list is not changed, so the new
     * entry shows only after a later refreshData.
     */
    public void addAudioBean(String filePath, String eventName) {
        if (mDeviceBean == null) {
            return;
        }
        if (mUploadHelper == null) {
            mUploadHelper = new UploadHelper(mContext);
        }
        // The path is not checked here; a missing file is left for the upload helper to report.
        File file = new File(filePath);
        UploadHelper.AudioUploadParams audioUploadParams = new UploadHelper.AudioUploadParams(
                file,
                mDeviceBean.getDevId(),
                bizCode,
                eventName
        );
        mUploadHelper.upload(
                audioUploadParams,
                i -> {
                    return null;
                },
                audioBeanResult -> {
                    boolean success = audioBeanResult.isSuccess();
                    L.d(TAG, "addAudioBean: success: " + success);
                    if (success) {
                        mHandler.sendEmptyMessage(MSG_ADD_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(MSG_ADD_FAIL);
                    }
                    return null;
                }
        );
    }

    public long getCheckId() {
        // Parses only while no id is cached, so a non-zero id is read once. Example: a value of
        // {"id":12} sets and returns 12, and later changes to the data point are not seen.
        if (checkId == 0) {
            String value = mMQTTCamera.queryValueByDPCode("voice_message_set", String.class);
            L.d(TAG, "getCheckId: value: " + value);
            if (!TextUtils.isEmpty(value)) {
                JSONObject json = JSON.parseObject(value);
                if (json != null) {
                    checkId = json.getLong("id");
                }
            }
        }
        return checkId;
    }

}
