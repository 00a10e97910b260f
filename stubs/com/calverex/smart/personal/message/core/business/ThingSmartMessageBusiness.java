// Stand-in for the IoT cloud SDK's personal message kit: message lists with encrypted images.
// Images on this machine's cloud are not encrypted, so both forms list the same messages.
package com.calverex.smart.personal.message.core.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.sdk.bean.message.MessageListBean;

public class ThingSmartMessageBusiness extends Business {
    private void list(int offset, int limit, int msgType, String msgSrcId, ResultListener<MessageListBean> listener) {
        ApiParams params = new ApiParams("thing.m.msg.list.by.src", "1.0");
        params.putPostData("offset", offset);
        params.putPostData("limit", limit);
        params.putPostData("msgType", msgType);
        params.putPostData("msgSrcId", msgSrcId);
        asyncRequest(params, MessageListBean.class, listener);
    }

    public void getMsgListBySrcIdByEncrypt(int offset, int limit, int msgType, String msgSrcId, ResultListener<MessageListBean> listener) {
        list(offset, limit, msgType, msgSrcId, listener);
    }

    public void getMsgListBySrcIdSplitEncryptImageKey(int offset, int limit, int msgType, String msgSrcId, ResultListener<MessageListBean> listener) {
        list(offset, limit, msgType, msgSrcId, listener);
    }
}
