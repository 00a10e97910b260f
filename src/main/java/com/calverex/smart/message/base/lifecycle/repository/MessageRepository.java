package com.calverex.smart.message.base.lifecycle.repository;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.Result;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;

import java.util.List;

/**
 * Message lists, deletion, read state and family lookups. Every result arrives asynchronously
 * through the given Result or listener.
 */
public interface MessageRepository {
    void getFamilyByDevice(String gwId, Business.ResultListener<FamilyGroupBean> callback);

    void getFamilyByScene(String sceneId, Business.ResultListener<FamilyGroupBean> callback);


    /**
     * Obtain different messages according to the type
     */
    void requestMessageListByType(int msgType, int offset, int limit, Result<List<MessageStatusBean>> beanResult);

    /**
     * Delete messages by comma-separated message secondary types and/or message ids
     *
     * @param type Delete message type
     */
    void deleteMessageByIds(int type, String msgSecTypeList, String idList, Result<Boolean> beanResult);


    /**
     * Aggregate message details
     *
     * @param msgSrcId Message source id
     * @param offset   Page number
     * @param limit    Page size
     */
    void requestMessageBySrcId(int msgType, String msgSrcId, int offset, int limit, Result<List<MessageStatusBean>> result);

    /**
     * Set message as read status
     */
    void readAllMessages(int msgType, Result<Boolean> result);

    /**
     * Batch set to read
     *
     * @param ids All unique IDs
     */
    void readMessageByIds(int msgType, String ids, Result<Boolean> result);

    /**
     * Releases the underlying message core. Call it when the owner is destroyed.
     */
    void onDestroy();
}
