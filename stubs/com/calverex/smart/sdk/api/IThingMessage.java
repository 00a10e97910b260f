// Stand-in for the IoT cloud SDK: the message center.
package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.bean.MessageHasNew;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest;
import com.calverex.smart.sdk.bean.message.MessageListBean;
import com.calverex.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.List;

public interface IThingMessage {
    void requestMessageNew(IThingDataCallback<MessageHasNew> callback);

    void getMessageListByMsgType(int offset, int limit, MessageType type, IThingDataCallback<MessageListBean> callback);

    void getMessageListByMsgSrcId(int offset, int limit, MessageType type, String msgSrcId, boolean markRead, boolean withDetail, IThingDataCallback<MessageListBean> callback);

    void getMessageListByMsgSrcId(int offset, int limit, int msgType, String msgSrcId, IThingDataCallback<MessageListBean> callback);

    void getMessageEncryptImageKeyList(List<MessageEncryptImageKeyRequest> requests, IThingDataCallback<List<MessageEncryptImageKeyBean>> callback);

    void getDeviceDNDSetting(IThingDataCallback<Boolean> callback);

    void getDNDList(IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback);

    void deleteMessageWithType(int msgType, List<String> idList, List<String> msgSrcIdList, com.calverex.smart.android.user.api.IBooleanCallback callback);

    void cancelAll();
}
