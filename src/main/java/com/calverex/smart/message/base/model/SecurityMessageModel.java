/*
 * Drives a filtered security-message list. setFilterParams builds a JSON query that the setters
 * then edit in place, and refresh and loadMore send it with an offset through
 * SecurityMessageBusiness. Any page holding messages with encrypted attachments triggers a second
 * SDK call for their keys. After that, change wraps each message in a MessageStatusBean, appends
 * the key to its picture and video URLs, and posts the list to the matching Result. Three loaders
 * fill the shared filterData with home, device or message-type choices. setFilterParams must run
 * before loadMore or any filter setter, because they use filterParams directly.
 */
package com.calverex.smart.message.base.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.SecurityFilterItemBean;
import com.calverex.smart.message.base.bean.result.NetworkState;
import com.calverex.smart.message.base.bean.result.Result;
import com.calverex.smart.message.base.business.SecurityMessageBusiness;
import com.calverex.smart.message.base.lifecycle.model.MessageModel;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest;
import com.calverex.smart.sdk.bean.message.MessageListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SecurityMessageModel extends MessageModel {
    /**
     * Shared output of getFamilyList, getDeviceListByHomeId and getMessageTypeList, whose items
     * are tagged type 1, 2 and 0. Whichever call finishes last sets the value. A call that gets a
     * null or empty list posts nothing, so the previous value stays.
     */
    public MutableLiveData<List<SecurityFilterItemBean>> filterData = new MutableLiveData<>();

    SecurityMessageBusiness securityMessageBusiness = new SecurityMessageBusiness();

    /**
     * Query body sent by each request, and null until setFilterParams runs. refresh and loadMore
     * only change its offset, and the setters below mutate it in place, so any change is picked up
     * by the next request.
     */
    JSONObject filterParams;

    final static String TAG = "SecurityMessageModel";

    /**
     * type and tab are not read by the overridden refresh, which only uses filterParams.
     */
    public void refresh() {
        refresh(0, null);
    }

    @Override
    public void refresh(int type, String tab) {
        // Without filter params there is no query to send, so refresh does nothing.
        if (null != securityMessageBusiness && null != filterParams) {
            // Resetting the offset to 0 goes back to the first page, and the result goes to
            // mBeanResult rather than mLoadMoreResult.
            filterParams.put("offset", 0);
            requestByJson(filterParams.toJSONString(), mBeanResult);
        }
    }

    @Override
    public void loadMore(int type, String tab, int offset) {
        // The caller's offset is written into the shared params. With the limit of 15 set in
        // setFilterParams, the second page is offset 15. Unlike refresh, this path does not check
        // filterParams for null.
        filterParams.put("offset", offset);
        requestByJson(filterParams.toJSONString(), mLoadMoreResult);
    }

    /**
     * Fetches one page, then the image keys if any are needed, and posts the list and then SUCCESS
     * to the given Result. If the message request fails, only networkState is updated, with the
     * response's error code and message.
     */
    private void requestByJson(final String param, final Result<List<MessageStatusBean>> mBeanResult) {
        securityMessageBusiness.requestMessageByJson(param, new Business.ResultListener<MessageListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MessageListBean bean, String s) {
                mBeanResult.networkState.postValue(NetworkState.falied(businessResponse.errorCode, businessResponse.errorMsg));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, final MessageListBean bean, String s) {
                // One key request is built per message flagged isNeedPullEncKey. It uses the
                // message id as business number, plus home id, source device id and time.
                List<MessageEncryptImageKeyRequest> keyRequests = new ArrayList<>();
                if (bean != null && bean.getDatas() != null) {
                    for (MessageBean message : bean.getDatas()) {
                        if (!message.isNeedPullEncKey()) {
                            continue;
                        }
                        MessageEncryptImageKeyRequest keyRequest= new MessageEncryptImageKeyRequest();
                        keyRequest.setBusinessNo(message.getId());
                        keyRequest.setHomeId(message.getHomeId());
                        keyRequest.setDeviceId(message.getMsgSrcId());
                        keyRequest.setTime(message.getTime());
                        keyRequests.add(keyRequest);
                    }
                }

                // The key lookup runs only when at least one message needs it. Otherwise the list
                // is posted at once with no keys.
                if (!keyRequests.isEmpty()) {
                    ThingHomeSdk.getMessageInstance().getMessageEncryptImageKeyList(keyRequests,
                            new IThingDataCallback<List<MessageEncryptImageKeyBean>>() {
                        @Override
                        public void onSuccess(List<MessageEncryptImageKeyBean> result) {
                            // change is called with type 0 here and in the other two branches, so
                            // every item in this path gets display type 4.
                            mBeanResult.t.postValue(change(0, bean, result));
                            mBeanResult.networkState.postValue(NetworkState.SUCCESS);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            // 对于获取密钥的错误，我们也认为成功
                            mBeanResult.t.postValue(change(0, bean, null));
                            mBeanResult.networkState.postValue(NetworkState.SUCCESS);
                        }
                    });
                }
                else {
                    mBeanResult.t.postValue(change(0, bean, null));
                    mBeanResult.networkState.postValue(NetworkState.SUCCESS);
                }
            }
        });
    }

    /**
     * 将消息列表转换为状态条目，并为需要密钥的附件拼接密钥
     */
    public List<MessageStatusBean> change(int type, MessageListBean bean, List<MessageEncryptImageKeyBean> keyBeanList) {
        // Maps business number to key. If the same business number appears twice, the later key
        // wins. A null key list leaves the map empty, so no URL gets a key.
        Map<String, String> keyBeanMap = new ArrayMap<>();
        if (keyBeanList != null) {
            for (MessageEncryptImageKeyBean keyBean : keyBeanList) {
                keyBeanMap.put(keyBean.getBusinessNo(), keyBean.getBusinessKey());
            }
        }

        List<MessageStatusBean> list = new ArrayList<>();
        // A null page or null data yields an empty list, not null.
        if (bean == null || bean.getDatas() == null) {
            return list;
        }

        for (MessageBean messageBean : bean.getDatas()) {
            MessageStatusBean statusBean = new MessageStatusBean();

            final String encKey = keyBeanMap.get(messageBean.getId());
            // Keys are added only to flagged messages whose id maps to a non-empty key. The
            // MessageBean itself is modified, so the keyed URLs remain in the bean that was passed
            // in.
            if (messageBean.isNeedPullEncKey() && !TextUtils.isEmpty(encKey)) {
                final String picUrl = messageBean.getAttachPics();
                // A URL that already splits into more than one part on '@' is taken as keyed and
                // left alone. For example, with key k, "p.jpg" becomes "p.jpg@k", while "p.jpg@k"
                // stays as it is.
                if (!TextUtils.isEmpty(picUrl) && picUrl.split("@").length <= 1) {
                    messageBean.setAttachPics(picUrl + "@" + encKey);
                }

                // The video list is rebuilt entry by entry, with empty, null and already-keyed
                // URLs copied unchanged, so size and order are kept. A null or empty video list is
                // not touched.
                List<String> videos = new ArrayList<>();
                List<String> oldVideos = messageBean.getAttachVideos();
                if (oldVideos != null && oldVideos.size() > 0) {
                    for (String url : oldVideos) {
                        final String videoUrl = url;
                        if (!TextUtils.isEmpty(videoUrl)) {
                            if (videoUrl.split("@").length <= 1) {
                                videos.add(videoUrl + "@" + encKey);
                            } else {
                                videos.add(videoUrl);
                            }
                        } else {
                            videos.add(videoUrl);
                        }
                    }
                    messageBean.setAttachVideos(videos);
                }
            }

            statusBean.setChecked(false);
            statusBean.setEdit(false);
            // Maps the caller's type to the item type. 1 gives 5, 2 and 3 keep their value, and
            // anything else, including the 0 from requestByJson, gives 4.
            if (type == 1) {
                statusBean.setType(5);
            } else if (type == 2) {
                statusBean.setType(2);
            } else if (type == 3) {
                statusBean.setType(3);
            } else {
                statusBean.setType(4);
            }
            statusBean.setData(messageBean);
            // Day and month strings come from the message time, formatted by TimeUtils with the
            // patterns "dd" and "MM".
            statusBean.setDay(TimeUtils.format(statusBean.getData().getTime(), "dd"));
            statusBean.setMonth(TimeUtils.format(statusBean.getData().getTime(), "MM"));

            list.add(statusBean);
        }
        return list;
    }

    @Override
    public void delete(Context context, List<MessageStatusBean> list, int type, String tab) {
        // A null or empty selection returns without a request. Otherwise all ids go in one call
        // that uses the first item's type for the whole batch, and the outcome goes to
        // mIsDeleteMutableResult.
        if (list == null || list.size() == 0) {
            return;
        }
        String ids = getIds(list);
        mRepository.deleteMessageByIds(list.get(0).getType(), ids, null, mIsDeleteMutableResult);
    }

    /**
     * Each home becomes a type-1 filter item whose id is the home id as a decimal string, so 42
     * becomes "42". Errors are only logged.
     */
    public void getFamilyList() {
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                if (null != homeBeans && homeBeans.size() > 0) {
                    List<SecurityFilterItemBean> filterItemBeans = new ArrayList<>();
                    for (HomeBean homeBean : homeBeans) {
                        SecurityFilterItemBean filterItemBean = new SecurityFilterItemBean();
                        filterItemBean.setType(1);
                        filterItemBean.setId(homeBean.getHomeId() + "");
                        filterItemBean.setName(homeBean.getName());
                        filterItemBeans.add(filterItemBean);
                    }
                    filterData.postValue(filterItemBeans);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                L.e(TAG, "getFamilyList fail " + error);
            }
        });
    }

    public void getDeviceListByHomeId(String familyId) {
        // An empty id does nothing. A non-numeric id such as "abc" fails to parse, its stack trace
        // is printed, and the method returns without a request.
        if (!TextUtils.isEmpty(familyId)) {
            long homeId = 0;
            try {
                homeId = Long.parseLong(familyId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }
            // The home's devices become type-2 items keyed by device id. Failures are only logged.
            securityMessageBusiness.getDeviceList(homeId, new Business.ResultListener<ArrayList<DeviceRespBean>>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceRespBean> arrayList, String apiName) {
                    L.e(TAG, "getDeviceListByHomeId fail " + bizResponse.errorMsg);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceRespBean> arrayList, String apiName) {
                    if (null != arrayList && arrayList.size() > 0) {
                        List<SecurityFilterItemBean> filterItemBeans = new ArrayList<>();
                        for (DeviceRespBean beans : arrayList) {
                            SecurityFilterItemBean filterItemBean = new SecurityFilterItemBean();
                            filterItemBean.setType(2);
                            filterItemBean.setId(beans.getDevId());
                            filterItemBean.setName(beans.getName());
                            filterItemBeans.add(filterItemBean);
                        }
                        filterData.postValue(filterItemBeans);
                    }
                }
            });
        }
    }

    public void getMessageTypeList() {
        securityMessageBusiness.getMessageTypeList(new Business.ResultListener<ArrayList<JSONObject>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<JSONObject> arrayList, String s) {
                L.e(TAG, "getMessageTypeList fail " + businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<JSONObject> arrayList, String s) {
                if (null != arrayList && arrayList.size() > 0) {
                    List<SecurityFilterItemBean> filterItemBeans = new ArrayList<>();
                    // Each type entry's "msgCode" array is copied into a list of strings and its
                    // "describe" field becomes the name. No id is set on these type-0 items.
                    for (JSONObject itemJson : arrayList) {
                        SecurityFilterItemBean filterItemBean = new SecurityFilterItemBean();
                        filterItemBean.setType(0);
                        JSONArray jsonArray = itemJson.getJSONArray("msgCode");
                        ArrayList<String> strings = new ArrayList<>();
                        for (int j = 0; j < jsonArray.size(); j++) {
                            strings.add(jsonArray.getString(j));
                        }
                        filterItemBean.setMsgCode(strings);
                        filterItemBean.setName(itemJson.getString("describe"));
                        filterItemBeans.add(filterItemBean);
                    }
                    filterData.postValue(filterItemBeans);
                }
            }
        });
    }

    // 设置过滤参数
    public void setFilterParams(String[] msgSrcId, long startTime, long endTime, String msgCodes[]) {
        // A new object replaces any earlier params, so values applied through the setters below
        // are lost. The fixed fields are a page size of 15, keepOrig, bigMsgType 1 and the action
        // URL flag. The offset is added later by refresh or loadMore.
        filterParams = new JSONObject();
        filterParams.put("isSupportUserDefinedActionUrl", true);
        if (msgSrcId != null) {
            filterParams.put("msgSrcIds", msgSrcId);
        }
        // A time of zero or less means no bound and leaves the key out, the same rule
        // setFilterDate applies.
        if (startTime > 0) {
            filterParams.put("startTime", startTime);
        }
        if (endTime > 0) {
            filterParams.put("endTime", endTime);
        }
        filterParams.put("limit", 15);
        filterParams.put("keepOrig", true);
        filterParams.put("bigMsgType", 1);
        if (null != msgCodes) {
            filterParams.put("msgCodes", msgCodes);
        }
    }

    public void setMsgSrcIds(List<String> msgSrcIds) {
        // A null or empty list removes the key, so the request is no longer limited by source.
        if (null != msgSrcIds && msgSrcIds.size() > 0) {
            filterParams.put("msgSrcIds", msgSrcIds);
        } else {
            filterParams.remove("msgSrcIds");
        }
    }

    public void setMsgCodes(List<String> msgCodes) {
        // As with sources, a null or empty list drops the code filter rather than sending an empty
        // one.
        if (null != msgCodes && msgCodes.size() > 0) {
            filterParams.put("msgCodes", msgCodes);
        } else {
            filterParams.remove("msgCodes");
        }
    }

    public void setFilterDate(long startTime, long endTime) {
        // Each bound is set or removed on its own, so passing 0 for endTime keeps the start and
        // drops only the end limit.
        if (startTime <= 0) {
            filterParams.remove("startTime");
        } else {
            filterParams.put("startTime", startTime);
        }
        if (endTime <= 0) {
            filterParams.remove("endTime");
        } else {
            filterParams.put("endTime", endTime);
        }
    }
}
