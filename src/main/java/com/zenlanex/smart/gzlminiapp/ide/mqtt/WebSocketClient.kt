package com.zenlanex.smart.gzlminiapp.ide.mqtt

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * WebSocket channel to an IDE on the local network. Opening reports success to the connect
 * callback; every event also goes to the shadow listener.
 */
class WebSocketClient(
    host: String?,
    private val connectCallBack: ConnectCallBack?,
    private val listener: ShadowWebSocketListener
) {
    private val client = OkHttpClient()
    private var webSocket: WebSocket? = null

    /** True from the channel's opening until it closes or fails. */
    @Volatile
    var isConnected = false
        private set

    init {
        if (host.isNullOrEmpty()) {
            connectCallBack?.fail("ide host is empty")
        } else {
            val url = if (host.startsWith("ws://") || host.startsWith("wss://")) host else "ws://$host"
            webSocket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    isConnected = true
                    connectCallBack?.success()
                    listener.onOpen(webSocket, response)
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    listener.onMessage(webSocket, text)
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    isConnected = false
                    listener.onClosed(webSocket, code, reason)
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    isConnected = false
                    connectCallBack?.fail(t.toString())
                    listener.onFailure(webSocket, t, response)
                }
            })
        }
    }

    fun sendMessage(text: String) {
        webSocket?.send(text)
    }

    fun onDestroy() {
        webSocket?.close(1000, "destroy")
        isConnected = false
        webSocket = null
    }

    /**
     * Receives the events of the channel; override only those needed.
     */
    abstract class ShadowWebSocketListener : WebSocketListener()
}
