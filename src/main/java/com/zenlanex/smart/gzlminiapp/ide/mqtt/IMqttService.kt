package com.zenlanex.smart.gzlminiapp.ide.mqtt

/**
 * The channel to the IDE: connect with a token, send messages and heartbeats, close.
 */
interface IMqttService {
    fun connect(token: String, connectCallBack: ConnectCallBack?)

    fun sendMessage(msgJson: String)

    fun sendPing()

    fun sendPong()

    fun destroy()
}
