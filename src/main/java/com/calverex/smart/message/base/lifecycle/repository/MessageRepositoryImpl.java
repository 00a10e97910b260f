/*
 * Fetches, deletes and marks messages as read through a message-core object and the home SDK's
 * message instance, and reports each outcome through a Result holding two LiveData values.
 * networkState gets LOADING first, then SUCCESS or a failure carrying the error code and message,
 * while t carries the payload only on success paths. Fetched MessageListBeans are turned into
 * MessageStatusBeans by change, which picks a display type from msgType and appends a decryption
 * key to attachment paths. requestMessageBySrcId first collects key requests for flagged messages,
 * fetches those keys, then converts. onDestroy forwards to the core's onDestroy.
 */
package com.calverex.smart.message.base.lifecycle.repository;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.NetworkState;
import com.calverex.smart.message.base.bean.result.Result;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.personal.message.core.api.IThingSmartMessageCore;
import com.calverex.smart.personal.message.core.api.PersonalMessageCore;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest;
import com.calverex.smart.sdk.bean.message.MessageListBean;
import com.calverex.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MessageRepositoryImpl implements MessageRepository {
    /**
     * Created once per repository in the constructor; every operation except the list fetch in
     * requestMessageBySrcId goes through it.
     */
    private final IThingSmartMessageCore mMessageCore;

    private static final String TAG = "MessageRepositoryImpl";

    public MessageRepositoryImpl() {
        mMessageCore = PersonalMessageCore.newThingSmartMessageCore();
    }


    /**
     * Convert the data returned by SDK to the data source used in data
     *
     * @param msgType 1 Alarm
     *                2 Family Member Change
     *                3 Other
     */
    public List<MessageStatusBean> change(int msgType, MessageListBean messageList, List<MessageEncryptImageKeyBean> imageKeys) {
        // Maps business number to key; if two keys share a business number, the later one wins.
        Map<String, String> map = new ArrayMap<>();
        if (imageKeys != null) {
            for (MessageEncryptImageKeyBean imageKey : imageKeys) {
                map.put(imageKey.getBusinessNo(), imageKey.getBusinessKey());
            }
        }
        // A null list or null datas yields an empty list, so callers never receive null from
        // change.
        List<MessageBean> datas = messageList == null ? null : messageList.getDatas();
        List<MessageStatusBean> list = new ArrayList<>();
        if (datas == null) {
            return list;
        }
        for (MessageBean data : datas) {
            MessageStatusBean t = new MessageStatusBean();
            // Keys are looked up by message id, which matches requestMessageBySrcId setting each
            // request's business number to the message id.
            String key = map.get(data.getId());
            // Paths are only changed when the message is flagged and a non-empty key was found;
            // otherwise they stay as returned.
            if (data.isNeedPullEncKey() && !TextUtils.isEmpty(key)) {
                //The original paths of image and video need to be spliced
                //When the interface calls getMessageListByMsgSrcId, the obtained original path of picture and video is not spliced
                //KEY value. Need to splice it when displaying it
                String attachPics = data.getAttachPics();
                if (!TextUtils.isEmpty(attachPics)) {
                    // A path with no '@' gets the key appended, e.g. "a.jpg" with key "k1" becomes
                    // "a.jpg@k1". A path that already contains '@' is left alone, so converting
                    // the same bean twice does not append the key twice.
                    String[] split = attachPics.split("@");
                    if (split.length <= 1) {
                        data.setAttachPics(attachPics + "@" + key);
                    }
                }
                // Rebuilds the video list in the same order, applying the same '@' rule to each
                // entry and copying empty entries unchanged. It is only replaced when the original
                // list is non-empty.
                List<String> videos = new ArrayList<>();
                List<String> attachVideos = data.getAttachVideos();
                if (attachVideos != null && attachVideos.size() > 0) {
                    for (String video : attachVideos) {
                        if (!TextUtils.isEmpty(video)) {
                            String[] split = video.split("@");
                            if (split.length <= 1) {
                                videos.add(video + "@" + key);
                            } else {
                                videos.add(video);
                            }
                        } else {
                            videos.add(video);
                        }
                    }
                    data.setAttachVideos(videos);
                }

            }
            // Every converted item starts unchecked and outside edit mode.
            t.setChecked(false);
            t.setEdit(false);

            // Maps msgType to display type: 1 gives 5, 2 gives 2, and 3 gives 3, or 7 when
            // extendParams is JSON containing a "marketing" key. Anything else gives 4, e.g.
            // requestMessageBySrcId passes 0, so all its items become 4.
            t.setType(4);
            switch (msgType) {
                case 1:
                    t.setType(5);
                    break;
                case 2:
                    t.setType(2);
                    break;
                case 3:
                    t.setType(3);
                    String extendParams = data.getExtendParams();
                    if (!TextUtils.isEmpty(extendParams)) {
                        JSONObject jsonObject = JSON.parseObject(extendParams);
                        if (jsonObject.containsKey("marketing")) {
                            t.setType(7);
                        }
                    }
                    break;
                default:
                    t.setType(4);
                    break;
            }
            t.setData(data);
            // Day and month are derived from the message time with two-digit patterns.
            t.setDay(TimeUtils.format(t.getData().getTime(), "dd"));
            t.setMonth(TimeUtils.format(t.getData().getTime(), "MM"));
            list.add(t);
        }
        return list;
    }

    @Override
    public void deleteMessageByIds(int type, String msgSecTypeList, String msgIdList, Result<Boolean> result) {
        // Null or empty strings give empty lists. Otherwise the string splits on commas, so "a,b"
        // becomes ["a", "b"].
        List<String> msgSecList = new ArrayList<>();
        if (!TextUtils.isEmpty(msgSecTypeList)) {
            msgSecList = Arrays.asList(msgSecTypeList.split(","));
        }
        List<String> msgId = new ArrayList<>();
        if (!TextUtils.isEmpty(msgIdList)) {
            msgId = Arrays.asList(msgIdList.split(","));
        }
        // LOADING is posted before the core call, so observers see it even if the callback fires
        // quickly.
        result.networkState.postValue(NetworkState.LOADING);
        mMessageCore.deleteMessageByIds(type, msgSecList, msgId, new IBooleanCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // On error only networkState changes; t keeps its previous value.
                result.networkState.postValue(NetworkState.falied(errorCode, errorMsg));
            }

            @Override
            public void onSuccess() {
                result.networkState.postValue(NetworkState.SUCCESS);
                // t is set to true only on success.
                result.t.postValue(true);
            }
        });
    }

    @Override
    public void getFamilyByDevice(String gwId, Business.ResultListener<FamilyGroupBean> callback) {
        mMessageCore.getFamilyByDevice(gwId, callback);
    }

    @Override
    public void getFamilyByScene(String sceneId, Business.ResultListener<FamilyGroupBean> callback) {
        mMessageCore.getFamilyByScene(sceneId, callback);
    }

    @Override
    public void onDestroy() {
        mMessageCore.onDestroy();
    }


    @Override
    public void readAllMessages(int type, Result<Boolean> result) {
        result.networkState.postValue(NetworkState.LOADING);
        mMessageCore.readAllMessage(type, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                // Error code and message come from the BusinessResponse, not from the callback's
                // Boolean.
                result.networkState.postValue(NetworkState.falied(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                result.networkState.postValue(NetworkState.SUCCESS);
                // t receives the Boolean reported by the core, which is not forced to true.
                result.t.postValue(aBoolean);
            }
        });
    }

    /**
     * @param type 1 Alarm message
     *             2 Family change
     *             3 Other
     */
    @Override
    public void readMessageByIds(int type, String ids, Result<Boolean> result) {
        result.networkState.postValue(NetworkState.LOADING);
        // Unlike deleteMessageByIds, the comma-separated ids are passed on unsplit.
        mMessageCore.readMessageList(type, ids, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                result.networkState.postValue(NetworkState.falied(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                result.networkState.postValue(NetworkState.SUCCESS);
                result.t.postValue(aBoolean);
            }
        });
    }

    @Override
    public void requestMessageBySrcId(int msgType, String msgSrcId, int offset, int limit, Result<List<MessageStatusBean>> beanResult) {
        beanResult.networkState.postValue(NetworkState.LOADING);
        // This call goes to the SDK directly and always requests MSG_REPORT messages for the given
        // source id, whatever msgType is.
        ThingHomeSdk.getMessageInstance().getMessageListByMsgSrcId(offset, limit,
                MessageType.MSG_REPORT, msgSrcId, true, true, new IThingDataCallback<MessageListBean>() {
                    @Override
                    public void onSuccess(MessageListBean result) {
                        List<MessageEncryptImageKeyRequest> requests = new ArrayList<>();
                        if (result != null && result.getDatas() != null) {
                            List<MessageBean> datas = result.getDatas();
                            for (MessageBean data : datas) {
                                // Only flagged messages produce a key request, built from the
                                // message id, home id, source id and time.
                                if (data.isNeedPullEncKey()) {
                                    MessageEncryptImageKeyRequest request = new MessageEncryptImageKeyRequest();
                                    request.setBusinessNo(data.getId());
                                    request.setHomeId(data.getHomeId());
                                    request.setDeviceId(data.getMsgSrcId());
                                    request.setTime(data.getTime());
                                    requests.add(request);
                                }
                            }
                        }
                        // When no message needs a key, the list is converted at once without a key
                        // call.
                        if (!requests.isEmpty()) {
                            mMessageCore.getMessageEncryptImageKeyList(requests, new IThingDataCallback<List<MessageEncryptImageKeyBean>>() {
                                @Override
                                public void onSuccess(List<MessageEncryptImageKeyBean> imageKeys) {
                                    // Conversion uses msgType 0, so every item gets display type
                                    // 4, and the fetched keys are appended to attachment paths.
                                    beanResult.t.postValue(change(0, result, imageKeys));
                                    beanResult.networkState.postValue(NetworkState.SUCCESS);
                                }

                                @Override
                                public void onError(String errorCode, String errorMessage) {
                                    // A failed key fetch does not fail the request. Messages are
                                    // converted without keys, paths stay unchanged, and SUCCESS is
                                    // still posted.
                                    beanResult.t.postValue(change(0, result, null));
                                    beanResult.networkState.postValue(NetworkState.SUCCESS);
                                }
                            });
                        } else {
                            beanResult.t.postValue(change(0, result, null));
                            beanResult.networkState.postValue(NetworkState.SUCCESS);
                        }


                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // Only a failure of the list fetch itself reports a failed state, and t is
                        // left untouched.
                        beanResult.networkState.postValue(NetworkState.falied(errorCode, errorMessage));
                    }
                });
    }

    @Override
    public void requestMessageListByType(int msgType, int offset, int limit, Result<List<MessageStatusBean>> beanResult) {
        beanResult.networkState.postValue(NetworkState.LOADING);
        MessageType messageType;
        // 1 maps to MSG_REPORT and 2 to MSG_FAMILY; any other value, including 0 or 3, maps to
        // MSG_NOTIFY.
        if (msgType == 1) {
            messageType = MessageType.MSG_REPORT;
        } else if (msgType == 2) {
            messageType = MessageType.MSG_FAMILY;
        } else {
            messageType = MessageType.MSG_NOTIFY;
        }
        mMessageCore.requestMessageListByType(offset, limit, messageType, new IThingDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean bean) {
                // No keys are fetched on this path, so attachment paths stay as returned. msgType
                // is passed through so change can pick the display type.
                beanResult.t.postValue(change(msgType, bean, null));
                beanResult.networkState.postValue(NetworkState.SUCCESS);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                beanResult.networkState.postValue(NetworkState.falied(errorCode, errorMessage));
            }
        });
    }


}
