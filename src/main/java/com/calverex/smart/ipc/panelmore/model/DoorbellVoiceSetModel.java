/*
 * Loads the doorbell voice-message list for one device and sends the user's choice to it. The
 * constructor looks up the device and calls refreshData. refreshData first resolves a biz code
 * from the product id, caching it in bizCode after the first success, and then fetches the
 * playlist with that code. Every outcome ends in MSG_UPDATE to the handler, including a missing
 * device, a failed request or a null reply, so the screen can re-read getAudioBeanList. The
 * selected id lives in checkId, which two methods share: chooseAudioId sets it before the publish
 * result arrives, and getCheckId reads it from the device's voice_message_set DP only while it is
 * still -1.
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
import com.calverex.smart.camera.audiomanager.show.PlayListBusiness;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBizCodeBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioListBean;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public class DoorbellVoiceSetModel extends BaseMqttModel {

    /**
     * MSG_UPDATE is sent whenever a list load finishes, whether it worked or not; the other two
     * codes report the result of a chooseAudioId publish.
     */
    public static final int MSG_UPDATE = 101;
    public static final int MSG_UPDATE_SUCCESS = 102;
    public static final int MSG_UPDATE_FAIL = 103;
    public static final String PACKAGE_NAME = "DoorbellVoice";

    private PlayListBusiness mPlayListBusiness;

    private DeviceBean mDeviceBean;
    private List<AudioBean> mAudioBeanList;
    private AudioBean curAudioBean;
    /**
     * Once set, later refreshData calls skip the biz code lookup and go straight to the playlist
     * request.
     */
    private String bizCode;
    /**
     * -1 means no selection is known yet; getCheckId treats it as the signal to query the device.
     */
    private long checkId = -1;
    private static final String TAG = DoorbellVoiceSetModel.class.getSimpleName();


    public DoorbellVoiceSetModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        refreshData();
    }

    public List<AudioBean> getAudioBeanList() {
        return mAudioBeanList;
    }

    public void refreshData() {
        // Created here because the constructor always calls refreshData, so onDestroy has an
        // instance to release.
        if (mPlayListBusiness == null) {
            mPlayListBusiness = new PlayListBusiness();
        }
        // Without a device bean there is no id to query, so the handler still gets MSG_UPDATE and
        // the list keeps its old value, which is null on the first load.
        if (mDeviceBean == null) {
            mHandler.sendEmptyMessage(MSG_UPDATE);
            return;
        }

        if (TextUtils.isEmpty(bizCode))
            mPlayListBusiness.getBizCodeByPid(mDeviceBean.getDevId(), mDeviceBean.getProductId(), new Business.ResultListener<AudioBizCodeBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, AudioBizCodeBean audioBizCodeBean, String errorMsg) {
                    mHandler.sendEmptyMessage(MSG_UPDATE);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, AudioBizCodeBean audioBizCodeBean, String apiName) {
                    if (audioBizCodeBean != null) {
                        bizCode = audioBizCodeBean.getCode();
                        getPlaylist(bizCode);
                    } else {
                        mHandler.sendEmptyMessage(MSG_UPDATE);
                    }
                }
            });
        else
            getPlaylist(bizCode);
    }

    private void getPlaylist(String bizCode) {

        mPlayListBusiness.getPlayList(mDeviceBean.getDevId(), bizCode, new Business.ResultListener<AudioListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AudioListBean audioListBean, String errorMsg) {
                mHandler.sendEmptyMessage(MSG_UPDATE);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AudioListBean audioListBean, String apiName) {
                if (audioListBean != null) {
                    List<AudioBean> data = audioListBean.getAudioInfoVOList();
                    // The first entry becomes the current audio only if none was set, so a reload
                    // keeps an earlier pick; an empty or null list leaves it unchanged.
                    if (curAudioBean == null && data != null && data.size() > 0) {
                        curAudioBean = data.get(0);
                    }
                    // A reply whose inner list is null also replaces the previous list with null.
                    mAudioBeanList = data;
                }
                mHandler.sendEmptyMessage(MSG_UPDATE);
            }
        });
    }

    /**
     * Stores the id before the publish result, so later getCheckId calls skip the DP query. A
     * failed publish restores the previous id. Success or failure arrives as MSG_UPDATE_SUCCESS or
     * MSG_UPDATE_FAIL.
     */
    public void chooseAudioId(long id) {
        final long previousId = checkId;
        checkId = id;
        JSONObject object = new JSONObject();
        object.put("code", bizCode);
        // The payload pairs whatever bizCode holds at call time with the chosen id, so it depends
        // on refreshData having resolved the code first.
        object.put("id", id);
        L.d(TAG,"chooseAudioId: data: " + object.toJSONString());
        mMQTTCamera.publishDP("voice_message_set", object.toJSONString(), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsFail(String code, String msg) {
                // The rollback happens only if no later chooseAudioId call has replaced checkId in
                // the meantime. For example, if the user chooses 5 and then 7, and the publish for
                // 5 fails, checkId stays 7.
                if (checkId == id) {
                    checkId = previousId;
                }
                mHandler.sendEmptyMessage(MSG_UPDATE_FAIL);
            }

            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(MSG_UPDATE_SUCCESS);
            }
        });

    }

    @Override
    public void onDestroy() {
        mPlayListBusiness.onDestroy();
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    public long getCheckId() {
        // Example: a DP value of {"id":12} caches 12, and later calls return it without querying.
        // An empty value or a null parse result leaves -1, so the next call queries again.
        if (checkId == -1) {
            String info = mMQTTCamera.queryValueByDPCode("voice_message_set",String.class);
            L.d(TAG, "getCheckId: value: " + info);
            if (!TextUtils.isEmpty(info)) {
                JSONObject object = JSON.parseObject(info);
                if (object != null) {
                    checkId = object.getLong("id");
                }
            }
        }

        return checkId;
    }
}
