// Stand-in for the IoT cloud SDK: the message center of this machine's cloud (LocalCloud).
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.bean.MessageHasNew;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMessage;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest;
import com.calverex.smart.sdk.bean.message.MessageListBean;
import com.calverex.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.List;

class ThingMessageImpl implements IThingMessage {
    private final LocalCloud cloud = LocalCloud.get();

    private boolean loggedIn(IThingDataCallback<?> cb) {
        if (cloud.currentUser() != null) return true;
        if (cb != null) cb.onError(LocalCloud.ERR_SESSION, "not logged in");
        return false;
    }

    private List<MessageBean> mine(MessageType type, String srcId) {
        List<MessageBean> out = new ArrayList<>();
        User u = cloud.currentUser();
        synchronized (cloud) {
            for (LocalCloud.Message m : cloud.messages) {
                if (u == null || !u.getUid().equals(m.uid)) continue;
                if (type != null && m.bean.getMsgType() != type.getType()) continue;
                if (srcId != null && !srcId.equals(m.bean.getMsgSrcId())) continue;
                out.add(m.bean);
            }
        }
        out.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return out;
    }

    @Override
    public void requestMessageNew(IThingDataCallback<MessageHasNew> callback) {
        if (!loggedIn(callback)) return;
        MessageHasNew n = new MessageHasNew();
        for (MessageBean m : mine(null, null)) {
            if (!m.isHasNotRead()) continue;
            if (m.getMsgType() == MessageType.MSG_REPORT.getType()) n.setAlarm(true);
            else if (m.getMsgType() == MessageType.MSG_FAMILY.getType()) n.setFamily(true);
            else n.setNotification(true);
        }
        if (callback != null) callback.onSuccess(n);
    }

    private static MessageListBean page(List<MessageBean> all, int offset, int limit) {
        MessageListBean b = new MessageListBean();
        b.setTotalCount(all.size());
        int from = Math.max(0, Math.min(offset, all.size()));
        int to = Math.max(from, Math.min(all.size(), from + Math.max(0, limit)));
        b.setDatas(new ArrayList<>(all.subList(from, to)));
        return b;
    }

    @Override
    public void getMessageListByMsgType(int offset, int limit, MessageType type, IThingDataCallback<MessageListBean> callback) {
        if (!loggedIn(callback)) return;
        if (callback != null) callback.onSuccess(page(mine(type, null), offset, limit));
    }

    @Override
    public void getMessageListByMsgSrcId(int offset, int limit, MessageType type, String msgSrcId, boolean markRead, boolean withDetail, IThingDataCallback<MessageListBean> callback) {
        if (!loggedIn(callback)) return;
        MessageListBean b = page(mine(type, msgSrcId), offset, limit);
        if (markRead) {
            for (MessageBean m : b.getDatas()) m.setHasNotRead(false);
        }
        if (callback != null) callback.onSuccess(b);
    }

    @Override
    public void getMessageListByMsgSrcId(int offset, int limit, int msgType, String msgSrcId, IThingDataCallback<MessageListBean> callback) {
        MessageType type = null;
        for (MessageType t : MessageType.values()) {
            if (t.getType() == msgType) type = t;
        }
        getMessageListByMsgSrcId(offset, limit, type, msgSrcId, false, true, callback);
    }

    @Override
    public void getMessageEncryptImageKeyList(List<MessageEncryptImageKeyRequest> requests, IThingDataCallback<List<MessageEncryptImageKeyBean>> callback) {
        if (!loggedIn(callback)) return;
        // Images on this machine are not encrypted: no keys.
        if (callback != null) callback.onSuccess(new ArrayList<>());
    }

    @Override
    public void getDeviceDNDSetting(IThingDataCallback<Boolean> callback) {
        if (!loggedIn(callback)) return;
        boolean on;
        synchronized (cloud) {
            on = !cloud.dndList.isEmpty();
        }
        if (callback != null) callback.onSuccess(on);
    }

    @Override
    public void getDNDList(IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback) {
        if (!loggedIn(callback)) return;
        ArrayList<DeviceAlarmNotDisturbVO> out;
        synchronized (cloud) {
            out = new ArrayList<>(cloud.dndList);
        }
        if (callback != null) callback.onSuccess(out);
    }

    /** Deletes the account's messages of the type whose id (or source id) is listed. */
    @Override
    public void deleteMessageWithType(int msgType, List<String> idList, List<String> msgSrcIdList, com.calverex.smart.android.user.api.IBooleanCallback callback) {
        User u = cloud.currentUser();
        if (u == null) {
            if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
            return;
        }
        synchronized (cloud) {
            cloud.messages.removeIf(m -> u.getUid().equals(m.uid) && m.bean.getMsgType() == msgType
                    && ((idList != null && idList.contains(m.bean.getId()))
                    || (msgSrcIdList != null && msgSrcIdList.contains(m.bean.getMsgSrcId()))));
        }
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void cancelAll() {
    }
}
