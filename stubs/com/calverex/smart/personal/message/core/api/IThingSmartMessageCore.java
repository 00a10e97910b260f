// Stand-in for the IoT cloud SDK's personal message kit: the message center core.
package com.calverex.smart.personal.message.core.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.MessageHasNew;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest;
import com.calverex.smart.sdk.bean.message.MessageListBean;
import com.calverex.smart.sdk.bean.message.MessageType;

import java.util.List;

public interface IThingSmartMessageCore {
    default void getMessageEncryptImageKeyList(List<MessageEncryptImageKeyRequest> list, IThingDataCallback<List<MessageEncryptImageKeyBean>> callback) {
        ThingHomeSdk.getMessageInstance().getMessageEncryptImageKeyList(list, callback);
    }

    void getMsgListBySrcIdSplitEncryptImageKey(int offset, int limit, int msgType, String msgSrcId, boolean encryptImage, boolean splitImageKey, IThingDataCallback<MessageListBean> callback);

    void getMessageListByMsgSrcId(int offset, int limit, int msgType, String msgSrcId, boolean encryptImage, IThingDataCallback<MessageListBean> callback);

    void requestMessageListByType(int offset, int limit, MessageType msgType, IThingDataCallback<MessageListBean> callback);

    void deleteMessageByIds(int msgType, List<String> idList, List<String> msgSrcIdList, IBooleanCallback callback);

    void readAllMessage(int msgType, Business.ResultListener<Boolean> listener);

    void requestMessageNew(IThingDataCallback<MessageHasNew> callback);

    void readMessageList(int msgType, String msgSrcIds, Business.ResultListener<Boolean> listener);

    void readMessageByIds(int msgType, String msgSrcId, IThingDataCallback<Boolean> callback);

    void setPushSwitchStatusByType(int type, boolean isClose, Business.ResultListener<Boolean> listener);

    void getPushSwitchStatusByType(int type, Business.ResultListener<Boolean> listener);

    void getSupportPushDeviceList(long homeId, Business.ResultListener<List<LinePushDeviceBean>> listener);

    void getCheckedPushDeviceList(Business.ResultListener<List<LinePushDeviceBean>> listener);

    void savePushDeviceList(List<String> devIds, Business.ResultListener<Boolean> listener);

    void saveFinalPushDeviceList(List<String> devIds, Business.ResultListener<Boolean> listener);

    void getLineUUid(String uid, String nativeUrl, int appId, Business.ResultListener<String> listener);

    void onDestroy();

    void getFamilyByDevice(String devId, Business.ResultListener<FamilyGroupBean> listener);

    void getFamilyByScene(String sceneId, Business.ResultListener<FamilyGroupBean> listener);
}
