/*
 * Carries IDE debugging traffic over MqttClientService as JSON text. Outgoing requests get an id
 * and the connection token, and their callbacks are stored by id. Incoming text with method or
 * params is parsed as a request and passed to JsonRPC2 with the stored miniApp and environment.
 * Text with result, error or id is parsed as a response and matched back to its stored callback.
 * The environment, miniApp and widgetMiniAppInfo fields are set from outside, and destroy drops
 * pending callbacks before shutting down the MQTT client.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

open class IDEMessageService {

    companion object {
        @JvmStatic
        val INSTANCE: IDEMessageService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IDEMessageService()
        }
    }

    /* the socket.id must be different*/
    private var id: Int = 1

    /**
     * Pre-increment from 1 means the first generated id is "2". Synchronization keeps concurrent
     * senders from getting the same id.
     */
    @Synchronized
    private fun getSocketId(): String {
        return (++id).toString()
    }

    /**
     * Keyed by request id. A reply removes its entry; destroy() clears the rest of the map.
     */
    private val callBackMap: MutableMap<String, IGZLSuccessFailCallback<Any>?> = mutableMapOf()

    /**
     * The deal handlers check this field before acting, and onMessage forwards it with each
     * request.
     */
    var environment: GZLIDEV8Environment? = null
    var miniApp: MiniApp? = null
    var widgetMiniAppInfo: MiniAppInfo? = null

    /**
     * Callbacks are cleared at once, so replies arriving later find none. The MQTT client is
     * destroyed 200 ms later on the main thread, after which the handler removes anything it still
     * has queued.
     */
    fun destroy() {
        callBackMap.clear()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            {
                MqttClientService.getInstance().destroy()
                handler.removeCallbacksAndMessages(null)
            }, 200L
        )
    }

    fun onMessage(text: String) {
        val textJson = JSON.parseObject(text)

        // Requests are tested first, so a message carrying both method and id is treated as a
        // request.
        if (textJson.containsKey("method") || textJson.containsKey("params")) {
            GZLLog.i(IDEConstants.TAG_IDE, "onMessage $text")
            try {
                val socketRequest = JSON.parseObject(text, SocketRequest::class.java)
                JsonRPC2.dealSocketRequestMessage(miniApp, socketRequest, environment)
            } catch (e: Exception) {
                // Failures in parsing or in JsonRPC2 dispatch are logged and swallowed.
                e.printStackTrace()
                GZLLog.e(IDEConstants.TAG_IDE, "onMessage request json parse fail. error=$e")
            }
        } else if (textJson.containsKey("result") || textJson.containsKey("error") || textJson.containsKey("id")) {
            val socketResponse = try {
                JSON.parseObject(text, SocketResponse::class.java)
            } catch (e: Exception) {
                GZLLog.e(IDEConstants.TAG_IDE, "onMessage response json parse fail. error=$e")
                null
            }

            // Removing the entry means each callback fires at most once. If parsing failed, the
            // key is null, which matches no entry, so no callback runs.
            val callBack = callBackMap.remove(socketResponse?.id)
            // A missing error field counts as success, even when result is also absent.
            if (socketResponse?.error == null) {
                GZLLog.i(IDEConstants.TAG_IDE, "onMessage $text")
                callBack?.onSuccess(socketResponse)
            } else {
                GZLLog.e(IDEConstants.TAG_IDE, "onMessage error = $text")
                callBack?.onFail(socketResponse)
            }
        }
    }

    fun responseMessage(socketResponse: SocketResponse?) {
        socketResponse?.token = MqttClientService.wsToken
        val msg: String = JSON.toJSONString(socketResponse)
        MqttClientService.getInstance().sendMessage(msg)
        GZLLog.i(IDEConstants.TAG_IDE, "responseMessage = $msg")
    }

    fun sendMessage(socketRequest: SocketRequest, callBack: IGZLSuccessFailCallback<Any>?) {
        // A caller-supplied id is kept; only a null or empty id is replaced with a generated one.
        if (TextUtils.isEmpty(socketRequest.id)) {
            socketRequest.id = getSocketId()
        }
        // The callback is stored before sending, so a quick reply can find it. Reusing an id that
        // is still pending overwrites the earlier callback.
        callBack?.let { callBackMap[socketRequest.id!!] = it }
        socketRequest.token = MqttClientService.wsToken
        val msg: String = JSON.toJSONString(socketRequest)
        MqttClientService.getInstance().sendMessage(msg)
        GZLLog.i(
            IDEConstants.TAG_IDE,
            "sendMessage method=${socketRequest.method} id=${socketRequest.id},desc=${socketRequest.desc}"
        )
    }

    fun startConnect(token: String, connectCallBack: ConnectCallBack?) {
        // If MqttClientService reports a connection for this token, success is reported
        // immediately without reconnecting.
        if (MqttClientService.getInstance().isConnected(token)) {
            GZLLog.i(IDEConstants.TAG_IDE, "isConnected token=$token")
            connectCallBack?.success()
            return
        }
        GZLLog.i(IDEConstants.TAG_IDE, "startConnect token=$token")
        // Otherwise, connectCallBack is handed to MqttClientService, which reports the outcome.
        MqttClientService.getInstance().connect(token, connectCallBack)
    }
}
