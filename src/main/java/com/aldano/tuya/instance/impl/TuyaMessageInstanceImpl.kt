package com.aldano.tuya.instance.impl

import com.aldano.core.model.tuya.TuyaException
import com.aldano.tuya.instance.TuyaMessageInstance
import com.aldano.tuya.instance.UnreadAlarmInfo
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.MessageHasNew
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.MessageListBean
import com.calverex.smart.sdk.bean.message.MessageType
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Wraps the SDK's message calls as suspend functions. Every failure reaches the caller as a
 * TuyaException.
 */
class TuyaMessageInstanceImpl @Inject constructor() : TuyaMessageInstance {

    /**
     * True when the SDK reports a new alarm, family or notification message.
     */
    override suspend fun hasUnreadMessages(): Boolean =
        suspendCancellableCoroutine { continuation ->
            ThingHomeSdk.getMessageInstance().requestMessageNew(object : IThingDataCallback<MessageHasNew> {
                override fun onSuccess(result: MessageHasNew?) {
                    // A null result counts as nothing new.
                    val hasNew = result != null && (result.isAlarm || result.isFamily || result.isNotification)
                    continuation.resume(hasNew)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(TuyaException(errorCode, errorMessage))
                }
            })
        }

    /**
     * Reads the first page of alarm messages and groups the unread ones by their source device.
     * The SDK gives message times in seconds; they are returned in milliseconds.
     */
    override suspend fun getUnreadAlarms(): Map<String, UnreadAlarmInfo> {
        val page = suspendCancellableCoroutine<MessageListBean?> { continuation ->
            ThingHomeSdk.getMessageInstance().getMessageListByMsgType(
                0,
                ALARM_PAGE_SIZE,
                MessageType.MSG_REPORT,
                object : IThingDataCallback<MessageListBean> {
                    override fun onSuccess(result: MessageListBean?) {
                        continuation.resume(result)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        continuation.resumeWithException(TuyaException(errorCode, errorMessage))
                    }
                },
            )
        }
        return page?.datas.orEmpty()
            .filter { it.isHasNotRead && !it.msgSrcId.isNullOrEmpty() }
            .groupBy { it.msgSrcId }
            .mapValues { (_, messages) ->
                UnreadAlarmInfo(
                    latestTimeMillis = messages.maxOf { it.time } * 1000L,
                    msgIds = messages.map { it.id },
                )
            }
    }

    private companion object {
        const val ALARM_PAGE_SIZE = 100
    }
}
