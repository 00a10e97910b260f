/*
 * Links the mini-app to a debugging IDE over one of two channels, picked from the companion's host
 * fields: an MQTT broker when mqttHostUrl is set, otherwise a LAN WebSocket when lanIdeHost is
 * set. For MQTT, connect runs startConnect, which derives topics from the token, connects, then
 * sets the offline buffer and subscribes. Only the subscription result reaches the
 * ConnectCallBack. Incoming text on either channel is handled the same way: "ping" gets a "pong",
 * other text is parsed as MQTTData and passed to IDEMessageService, and the popup status is set to
 * connected. The channel is read again on every send, so the host fields should stay fixed once
 * connected.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.MQTTData
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.view.IDEDtoolsPopView
import com.zenlanex.smart.gzlminiapp.ide.view.MQTTConnectStatus
import com.calverex.smart.mqtt.MqttAndroidClient
import com.calverex.smart.mqttclient.mqttv3.DisconnectedBufferOptions
import com.calverex.smart.mqttclient.mqttv3.IMqttActionListener
import com.calverex.smart.mqttclient.mqttv3.IMqttDeliveryToken
import com.calverex.smart.mqttclient.mqttv3.IMqttToken
import com.calverex.smart.mqttclient.mqttv3.MqttCallback
import com.calverex.smart.mqttclient.mqttv3.MqttConnectOptions
import com.calverex.smart.mqttclient.mqttv3.MqttException
import com.calverex.smart.mqttclient.mqttv3.MqttMessage
import okhttp3.Response
import okhttp3.WebSocket

@SuppressLint("all")
class MqttClientService : IMqttService {

    /**
     * Only the client matching the current channel is built by connect; destroy clears both
     * references.
     */
    private var mqttAndroidClient: MqttAndroidClient? = null
    private var wsClient: WebSocketClient? = null

    /**
     * The two topics are set only by startConnect, so they stay null on the WebSocket path.
     */
    private var subscriptionTopic: String? = null
    private var publishTopic: String? = null
    /**
     * isConnected compares against this value, so on MQTT a check with any other token reports
     * false.
     */
    private var token: String? = null
    private val ideTag = "IDE MqttClientService"

    /**
     * For token "abc" the client id is "miniapp_app_abc", the app subscribes to
     * "miniapp/debug/ide/abc" and publishes to "miniapp/debug/app/abc".
     */
    private fun getClientId(token: String): String {
        return "miniapp_app_$token"
    }

    private fun getIDETopic(token: String): String {
        return "miniapp/debug/ide/$token"
    }

    private fun getMiniAppTopic(token: String): String {
        return "miniapp/debug/app/$token"
    }

    /**
     * Any channel other than WebSocket, including the empty one, takes the MQTT branch, which does
     * nothing when no client exists.
     */
    private fun sendMessageInner(msg: String, listener: IMqttActionListener? = null) {
        if (CHANNEL_WEBSOCKET != commChannel()) {
            try {
                val payload: ByteArray = msg.toByteArray()
                val message = MqttMessage()
                message.payload = payload
                // Publish is tried before the connection check; when the client is down, the
                // buffer set after a successful connect holds the message and reconnect is
                // started.
                mqttAndroidClient?.publish(publishTopic, message, null, listener)
                if (null != mqttAndroidClient && !mqttAndroidClient!!.isConnected) {
                    mqttAndroidClient?.reconnect()
                    GZLLog.e(
                        ideTag,
                        "mqtt messages in buffer,publishTopic=$publishTopic,msg=$msg"
                    )
                }
            } catch (e: Exception) {
                // Errors from publish or reconnect are only logged and never rethrown to the
                // caller.
                GZLLog.e(
                    ideTag,
                    "mqtt send message fail. publishTopic=${publishTopic} msg=${msg}\nerror = $e"
                )
            }
        } else {
            // The listener is not used on this branch, so WebSocket send results never reach it.
            wsClient?.sendMessage(msg)
        }
    }

    /**
     * One callback object is shared by every MqttAndroidClient that startConnect creates.
     */
    private val mqttCallbackExtended = object : MqttCallback {
        override fun connectionLost(cause: Throwable) {
            GZLLog.e(
                ideTag,
                "mqtt connectionLost. error=$cause"
            )
            // Only the status view changes here; reconnection relies on the automatic reconnect
            // set in the options.
            IDEDtoolsPopView.instance.updateStatus(MQTTConnectStatus.unconected)
        }


        override fun messageArrived(topic: String, message: MqttMessage) {
            // The raw payload text is compared, so a bare heartbeat from the IDE is answered
            // without JSON parsing.
            if (message.toString() == "ping") {
                sendPong()
            } else {
                val parseObject = JSON.parseObject<MQTTData>(message.toString(), MQTTData::class.java)
                MqttMessageUtil.dealMessage(parseObject
                ) { s -> IDEMessageService.INSTANCE.onMessage(s) }
            }
            // Every arrival, pings included, marks the link connected, so incoming traffic also
            // serves as a liveness signal.
            IDEDtoolsPopView.instance.updateStatus(MQTTConnectStatus.connected)
        }

        override fun deliveryComplete(token: IMqttDeliveryToken) {
        }
    }


    private fun startConnect(token: String, connectCallBack: ConnectCallBack?) {
        // Token and topics are stored before the old client is torn down, so publishes made
        // meanwhile already target the new topic.
        this@MqttClientService.token = token
        //连接mqtt服务需要的信息
        subscriptionTopic = getIDETopic(token)
        publishTopic = getMiniAppTopic(token)
        val clientId: String = getClientId(token)
        //创建MqttAndroidClient并设置回调
        try {
            // The previous client is disconnected so a repeat connect does not leave two clients
            // on the same callback; a failure is logged and the new client is built anyway.
            mqttAndroidClient?.disconnect()
        } catch (e: Exception) {
            GZLLog.e(ideTag, "disconnect fail $e ")
        }
        // mqttHostUrl is read at this moment, and the application context keeps the client
        // independent of any screen.
        mqttAndroidClient = MqttAndroidClient(GZLMiniAppUtil.getApplication(), mqttHostUrl, clientId)
        mqttAndroidClient?.setCallback(mqttCallbackExtended)
        //MQTT的连接设置
        val options = MqttConnectOptions()
        //是否重连
        options.isAutomaticReconnect = true
        //是否清空客户端的连接记录。若为true，则断开后，broker将自动清除该客户端连接信息
        options.isCleanSession = false
        //设置超时时间，单位：秒
        options.connectionTimeout = 15
        //心跳时间，单位：秒
        options.keepAliveInterval = 60
        // For appId "a1" and uid "u9" the username is "a1_u9", and the same characters are used as
        // the password.
        val username = "${GZLMiniAppUtil.getAppId()}_${GZLMiniAppUtil.getUid()}"
        options.userName = username
        // The in-flight limit matches the 5000-message offline buffer configured after connecting.
        options.maxInflight = 5000
        val spformAKSK = username.toCharArray()
        options.password = spformAKSK
        try {
            mqttAndroidClient?.connect(options, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    GZLLog.i(
                        ideTag,
                        "mqtt success to connect to: ${mqttHostUrl}}"
                    )
                    // The buffer is set only after the first successful connect and lives in
                    // memory only; with oldest-deletion off, messages past 5000 are refused
                    // instead of evicting older ones.
                    val disconnectedBufferOptions = DisconnectedBufferOptions()
                    disconnectedBufferOptions.isBufferEnabled = true
                    disconnectedBufferOptions.bufferSize = 5000
                    disconnectedBufferOptions.isPersistBuffer = false
                    disconnectedBufferOptions.isDeleteOldestMessages = false
                    mqttAndroidClient?.setBufferOpts(disconnectedBufferOptions)
                    // Connect success is not reported directly; the callback fires only once the
                    // subscription result is known.
                    subscribeToTopic(connectCallBack)
                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    GZLLog.e(
                        ideTag,
                        "mqtt fail to connect to: serverUri=${mqttHostUrl} error=${exception}"
                    )
                    // The failure text passed on is the exception's string form.
                    connectCallBack?.fail(exception.toString())
                }
            })
        } catch (e: MqttException) {
            // A synchronous MqttException is only logged, and connectCallBack is not told in this
            // case.
            GZLLog.e(
                ideTag,
                "mqtt fail to connect to: serverUri=${mqttHostUrl} ex===${e},stack=${e}"
            )
        }
    }

    /**
     * Channel choice rests entirely on commChannel, so the companion host fields must be set
     * before this call.
     */
    override fun connect(token: String, connectCallBack: ConnectCallBack?) {
        if (CHANNEL_MQTT == commChannel()) {
            startConnect(token, connectCallBack)
        } else if (CHANNEL_WEBSOCKET == commChannel()) {
            // The token is not used on this path; the client gets lanIdeHost, the callback and the
            // shared listener defined below.
            wsClient = WebSocketClient(lanIdeHost, connectCallBack, shadowWebSocketListener)
        } else {
            GZLLog.e(
                ideTag,
                "connect fail,channel is null"
            )
            // An empty channel means both host fields are blank, and the caller is told through
            // fail.
            connectCallBack?.fail("connect fail,channel is null")
        }

    }

    /**
     * Both references are cleared after the try block, whether or not teardown threw.
     */
    override fun destroy() {
        try {
            mqttAndroidClient?.disconnect()
            wsClient?.onDestroy()
        } catch (e: java.lang.Exception) {
            GZLLog.e(
                ideTag,
                "disconnect fail $e "
            )
        }
        wsClient = null
        mqttAndroidClient = null
        GZLLog.i(ideTag, "destroy isConnect=" + mqttAndroidClient?.isConnected)
    }


    /**
     * On WebSocket the token is ignored; on MQTT it must equal the token given to the last
     * connect.
     */
    fun isConnected(token: String?): Boolean {
        if (CHANNEL_WEBSOCKET == commChannel()) {
            return (null != wsClient && wsClient!!.isConnected)
        }
        return (null != token && token == this.token && null != mqttAndroidClient && mqttAndroidClient!!.isConnected)
    }

    override fun sendMessage(msgJson: String) {
        // Splitting, serialising and publishing run on the IO pool, so callers return at once.
        ThreadPoolManager.executeIOByThing {

            // Each piece from split is serialised back to JSON and sent on its own; a null list
            // sends nothing.
            val mqttDataList = MqttMessageUtil.split(msgJson, MAX_MESSAGE_LENGTH)
            mqttDataList?.forEach {
                sendMessageInner(JSON.toJSONString(it), object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {

                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        GZLLog.e(
                            ideTag,
                            "mqtt sendMessage fail. publishTopic=${publishTopic} fail\n${exception}"
                        )
                    }
                })
            }
        }
    }

    /**
     * Heartbeats go out as plain text on both channels, matching the raw "ping" comparison on
     * receipt.
     */
    override fun sendPing() {
        if (CHANNEL_WEBSOCKET == commChannel()) {
            wsClient?.sendMessage("ping")
        } else {
            sendMessageInner("ping")
        }

    }

    override fun sendPong() {
        if (CHANNEL_WEBSOCKET == commChannel()) {
            wsClient?.sendMessage("pong")
        } else {
            sendMessageInner("pong")
        }
    }

    /**
     * Mirrors mqttCallbackExtended for the WebSocket channel, using the same ping reply and
     * message dispatch.
     */
    private val shadowWebSocketListener: WebSocketClient.ShadowWebSocketListener =
        object : WebSocketClient.ShadowWebSocketListener() {
            override fun onMessage(
                webSocket: WebSocket,
                text: String
            ) {
                if (text == "ping") {
                    sendPong()
                } else {
                    val parseObject = JSON.parseObject<MQTTData>(text, MQTTData::class.java)
                    MqttMessageUtil.dealMessage(parseObject
                    ) { s ->
                        IDEMessageService.INSTANCE.onMessage(s)
                    }
                }

                IDEDtoolsPopView.instance.updateStatus(MQTTConnectStatus.connected)

            }

            override fun onClosed(
                webSocket: WebSocket,
                code: Int,
                reason: String
            ) {
                // A normal close and a failure both mark the link as unconnected.
                IDEDtoolsPopView.instance.updateStatus(MQTTConnectStatus.unconected)
            }

            override fun onFailure(
                webSocket: WebSocket,
                t: Throwable,
                response: Response?
            ) {
                IDEDtoolsPopView.instance.updateStatus(MQTTConnectStatus.unconected)
            }
        }

    /**
     * 订阅某个主题
     *
     * @param connectCallBack
     * 订阅结果回调
     */
    fun subscribeToTopic(
        connectCallBack: ConnectCallBack?
    ) {
        // Subscribes to the IDE topic at QoS 0.
        mqttAndroidClient?.subscribe(
            subscriptionTopic,
            0,
            null,
            object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    GZLLog.i(ideTag, "mqtt subscribe " + subscriptionTopic + " success")
                    connectCallBack?.success()
                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    GZLLog.e(ideTag, "mqtt subscribe " + subscriptionTopic + " fail")
                    connectCallBack?.fail("subscribe " + subscriptionTopic + " fail\n" + exception)
                }
            })
    }

    companion object {
        var mqttHostUrl: String = ""

        var lanIdeHost: String = ""

        /**
         * Reads and writes are logged without the value itself.
         */
        var wsToken: String = ""
            get() {
                GZLLog.i(TAG, "get wsToken")
                return field
            }
            set(value) {
                GZLLog.i(TAG, "set wsToken")
                field = value
            }

        private const val TAG = "MqttClientService"
        private const val CHANNEL_MQTT = "mqtt"
        private const val CHANNEL_WEBSOCKET = "websocket"
        const val MAX_MESSAGE_LENGTH = 30000

        @JvmStatic
        fun commChannel(): String {
            // MQTT wins when both hosts are set; a whitespace-only host counts as unset, so
            // mqttHostUrl " " with lanIdeHost "h" picks WebSocket.
            return if (mqttHostUrl.isNotBlank()) {
                CHANNEL_MQTT
            } else if (lanIdeHost.isNotBlank()) {
                CHANNEL_WEBSOCKET
            } else {
                ""
            }
        }

        @JvmStatic
        fun isLan(): Boolean {
            return CHANNEL_WEBSOCKET == commChannel()
        }

        @Volatile
        private var instance: MqttClientService? = null

        /**
         * Double-checked locking over the volatile field creates the instance at most once across
         * threads.
         */
        @JvmStatic
        fun getInstance(): MqttClientService {
            if (instance == null) {
                synchronized(MqttClientService::class.java) {
                    if (instance == null) instance = MqttClientService()
                }
            }
            return instance!!
        }
    }
}
