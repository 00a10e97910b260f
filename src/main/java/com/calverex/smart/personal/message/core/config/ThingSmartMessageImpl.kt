/*
 * Implements the message-center core by handing each call to one of three business helpers, to the
 * SDK's message instance, or to the interface default, translating between their callback styles.
 * Message list fetches are routed by flags: first the split image key path, then the encrypted
 * image path, then the plain SDK list. Business.ResultListener results are adapted either into
 * IThingDataCallback, where a failure becomes onError with the response's code and message, or
 * into a ResultListener typed on List. The three helpers are created with the instance and are
 * shut down together in onDestroy.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.api.IBooleanCallback
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.MessageHasNew
import com.calverex.smart.personal.message.core.api.IThingSmartMessageCore
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.personal.message.core.business.LinePushDeviceManagerBusiness
import com.calverex.smart.personal.message.core.business.MessageBusiness
import com.calverex.smart.personal.message.core.business.ThingSmartMessageBusiness
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest
import com.calverex.smart.sdk.bean.message.MessageListBean
import com.calverex.smart.sdk.bean.message.MessageType

/**
 * 消息中心
 *
 */
internal class ThingSmartMessageImpl : IThingSmartMessageCore {

    /**
     * Serves the split-image-key and encrypted-image message list endpoints.
     */
    private val thingSmartMessageBusiness: ThingSmartMessageBusiness = ThingSmartMessageBusiness()

    /**
     * Backs read-marking and the family lookups by device or scene.
     */
    private val messageBusiness: MessageBusiness = MessageBusiness()

    /**
     * Backs the push switch, push device list and Line uuid requests.
     */
    private val linePushBusiness: LinePushDeviceManagerBusiness =
        LinePushDeviceManagerBusiness()

    override fun getMessageEncryptImageKeyList(
        list: List<MessageEncryptImageKeyRequest>,
        callback: IThingDataCallback<List<MessageEncryptImageKeyBean>>
    ) {
        // Uses the IThingSmartMessageCore default implementation unchanged; none of this class's
        // business helpers take part.
        super.getMessageEncryptImageKeyList(list, callback)
    }

    override fun getMsgListBySrcIdSplitEncryptImageKey(
        offset: Int,
        limit: Int,
        msgType: Int,
        msgSrcId: String?,
        encryptImage: Boolean,
        splitImageKey: Boolean,
        callback: IThingDataCallback<MessageListBean>?
    ) {
        // splitImageKey takes priority over encryptImage: when it is true, encryptImage is not
        // passed on at all; e.g. split true with encrypt false still uses the split endpoint.
        if (splitImageKey) {
            thingSmartMessageBusiness.getMsgListBySrcIdSplitEncryptImageKey(
                offset,
                limit,
                msgType,
                msgSrcId,
                object : Business.ResultListener<MessageListBean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse,
                        bizResult: MessageListBean?,
                        apiName: String?
                    ) {
                        // Only the error code and message reach the caller; bizResult and apiName
                        // are dropped, and nothing happens when callback is null.
                        callback?.onError(bizResponse.errorCode, bizResponse.errorMsg)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: MessageListBean?,
                        apiName: String?
                    ) {
                        // The result is forwarded as is, so the caller may receive null on
                        // success.
                        callback?.onSuccess(bizResult)
                    }

                })
        } else {
            // Falls through to the encrypted-or-plain routing below with the same paging
            // arguments.
            getMessageListByMsgSrcId(offset, limit, msgType, msgSrcId, encryptImage, callback)
        }
    }


    override fun getMessageListByMsgSrcId(
        offset: Int,
        limit: Int,
        msgType: Int,
        msgSrcId: String?,
        encryptImage: Boolean,
        callback: IThingDataCallback<MessageListBean>?
    ) {
        // e.g. offset 0, limit 20 with encryptImage true goes to the business endpoint; with
        // false, the call, callback included, goes straight to the SDK.
        if (encryptImage) {
            thingSmartMessageBusiness.getMsgListBySrcIdByEncrypt(
                offset,
                limit,
                msgType,
                msgSrcId, object : Business.ResultListener<MessageListBean> {
                    override fun onFailure(
                        businessResponse: BusinessResponse,
                        messageListBean: MessageListBean?,
                        apiName: String?
                    ) {
                        callback?.onError(businessResponse.errorCode, businessResponse.errorMsg)
                    }

                    override fun onSuccess(
                        businessResponse: BusinessResponse?,
                        messageListBean: MessageListBean?,
                        apiName: String?
                    ) {
                        callback?.onSuccess(messageListBean)
                    }
                })
        } else {
            // The nullable callback is passed through unchanged, so handling a null callback is
            // left to the SDK.
            ThingHomeSdk.getMessageInstance().getMessageListByMsgSrcId(
                offset,
                limit,
                msgType,
                msgSrcId,
                callback
            )
        }
    }

    override fun requestMessageListByType(
        offset: Int,
        limit: Int,
        msgType: MessageType,
        callback: IThingDataCallback<MessageListBean>?
    ) {
        // MessageType is passed straight to the SDK; this path has no encrypted or split variant.
        ThingHomeSdk.getMessageInstance()
            .getMessageListByMsgType(offset, limit, msgType, callback)
    }


    override fun deleteMessageByIds(
        msgType: Int,
        idList: MutableList<String>?,
        msgSrcIdList: MutableList<String>?,
        callback: IBooleanCallback?
    ) {
        // Both id lists may be null and are forwarded untouched to the SDK's
        // deleteMessageWithType.
        ThingHomeSdk.getMessageInstance()
            .deleteMessageWithType(msgType, idList, msgSrcIdList, callback)
    }

    override fun readAllMessage(msgType: Int, listener: Business.ResultListener<Boolean>?) {
        // Marks every message of one type read through messageBusiness, passing the ResultListener
        // through without adaptation.
        messageBusiness.readAllMessage(msgType, listener)
    }

    override fun requestMessageNew(callback: IThingDataCallback<MessageHasNew>?) {
        ThingHomeSdk.getMessageInstance().requestMessageNew(callback)
    }


    override fun readMessageList(
        msgType: Int,
        msgSrcIds: String?,
        listener: Business.ResultListener<Boolean>?
    ) {
        messageBusiness.readMessageList(msgType, msgSrcIds, listener)
    }

    override fun readMessageByIds(
        msgType: Int,
        msgSrcId: String?,
        callback: IThingDataCallback<Boolean>?

    ) {
        // Reuses the same readMessageList request as readMessageList above, only wrapping the
        // ResultListener into IThingDataCallback; msgSrcId is sent as the single source id string.
        messageBusiness.readMessageList(
            msgType,
            msgSrcId, object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    businessResponse: BusinessResponse,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    callback?.onError(businessResponse.errorCode, businessResponse.errorMsg)
                }

                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    callback?.onSuccess(bizResult)
                }
            })
    }


    override fun setPushSwitchStatusByType(
        type: Int,
        isClose: Boolean,
        listener: Business.ResultListener<Boolean>?
    ) {
        // The type code and isClose flag go unchanged to linePushBusiness.
        linePushBusiness.setPushSwitchByType(type, isClose, listener)
    }

    override fun getPushSwitchStatusByType(
        type: Int,
        listener: Business.ResultListener<Boolean>?
    ) {
        linePushBusiness.getPushSwitchStatusByType(type, listener)
    }

    override fun getSupportPushDeviceList(
        homeId: Long,
        listener: Business.ResultListener<List<LinePushDeviceBean>>?
    ) {
        // linePushBusiness reports an ArrayList; this adapter forwards all three arguments,
        // including a null result or response, to the caller's List-typed listener.
        linePushBusiness.getPushDeviceList(
            homeId,
            object : Business.ResultListener<ArrayList<LinePushDeviceBean>?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<LinePushDeviceBean>?,
                    apiName: String?
                ) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<LinePushDeviceBean>?,
                    apiName: String?
                ) {
                    listener?.onSuccess(bizResponse, bizResult, apiName)
                }
            })
    }

    override fun getCheckedPushDeviceList(listener: Business.ResultListener<List<LinePushDeviceBean>>?) {
        // Same ArrayList-to-List bridge as getSupportPushDeviceList, with no home id in the
        // request.
        linePushBusiness.getCheckedPushDeviceList(object :
            Business.ResultListener<ArrayList<LinePushDeviceBean>?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<LinePushDeviceBean>?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<LinePushDeviceBean>?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun savePushDeviceList(
        devIds: MutableList<String>,
        listener: Business.ResultListener<Boolean>?
    ) {
        // savePushDeviceList and saveFinalPushDeviceList take the same id list and differ only in
        // which linePushBusiness call they reach.
        linePushBusiness.savePushDeviceList(devIds, listener)
    }

    override fun saveFinalPushDeviceList(
        devIds: MutableList<String>,
        listener: Business.ResultListener<Boolean>?
    ) {
        linePushBusiness.saveFinalPushDeviceList(devIds, listener)
    }

    override fun getLineUUid(
        uid: String?,
        nativeUrl: String?,
        appId: Int,
        listener: Business.ResultListener<String>?
    ) {
        // All four arguments go to linePushBusiness unchanged; the result arrives as a String
        // through listener.
        linePushBusiness.getLineUUid(uid, nativeUrl, appId, listener)
    }

    /**
     * Destroys all three helpers together; the fields are val, so any later call on this instance
     * reaches the same destroyed helpers.
     */
    override fun onDestroy() {
        thingSmartMessageBusiness.onDestroy()
        messageBusiness.onDestroy()
        linePushBusiness.onDestroy()
    }

    override fun getFamilyByDevice(
        devId: String?,
        listener: Business.ResultListener<FamilyGroupBean>?
    ) {
        // Device and scene lookups both resolve a FamilyGroupBean through messageBusiness; a null
        // id is passed on as is.
        messageBusiness.getFamilyByDevice(devId, listener)
    }

    override fun getFamilyByScene(
        sceneId: String?,
        listener: Business.ResultListener<FamilyGroupBean>?
    ) {
        messageBusiness.getFamilyByScene(sceneId, listener)
    }
}
