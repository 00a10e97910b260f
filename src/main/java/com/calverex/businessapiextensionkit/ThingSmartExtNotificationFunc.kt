/*
 * Watches the MQTT retain channel and tells one registered callback when a terminal-logout notice
 * applies to this device. The object's init calls initialize(), which gets the MQTT channel from
 * the device plugin, registers this object as its listener and adds a logout listener that calls
 * destroy(). destroy() unregisters from MQTT and clears all state, so a later initialize() sets
 * everything up again. initialize() and destroy() lock on the object, but the callback field is
 * set and cleared without that lock.
 */
package com.calverex.businessapiextensionkit

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.businessapiextensionkit.callback.INotificationCallback
import com.calverex.businessapiextensionkit.listener.ITSExtNotificationFunc
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.MD5Util
import com.calverex.smart.android.common.utils.PhoneUtil
import com.calverex.smart.android.mqtt.IThingMqttChannel
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingUserListenerPlugin
import com.calverex.smart.interior.callback.ILogoutSuccessListener

object ThingSmartExtNotificationFunc : ITSExtNotificationFunc, IThingMqttRetainChannelListener {
    const val TAG = "ThingSmartExtNotificationFunc"
    
    /**
     * Volatile so isInitialized() sees the latest value without taking the lock; while true,
     * repeat initialize() calls do nothing until destroy() resets it.
     */
    @Volatile
    private var isInitialized = false
    private var mqttInstance: IThingMqttChannel? = null
    private var userPlugin: IThingUserListenerPlugin? = null
    private var logoutListener: ILogoutSuccessListener? = null
    private var terminalLogoutCallback: INotificationCallback? = null

    init {
        initialize()
    }

    fun initialize() {
        synchronized(this) {
            if (isInitialized) {
                L.d(TAG, "Already initialized, skipping...")
                return
            }

            // If the device plugin service is missing, mqttInstance stays null and no messages
            // arrive, yet initialization is still marked complete.
            PluginManager.service(IThingDevicePlugin::class.java)?.let { devicePlugin ->
                mqttInstance = devicePlugin.getMqttChannelInstance()
                mqttInstance?.registerMqttRetainChannelListener(this)
            }

            userPlugin = PluginManager.service(IThingUserListenerPlugin::class.java)
            // A successful logout runs destroy(), so notices stop until initialize() is called
            // again.
            logoutListener = object : ILogoutSuccessListener {
                override fun logoutSuccess() {
                    destroy()
                }
            }
            userPlugin?.registerLogoutListener(logoutListener)

            isInitialized = true
        }
    }

    override fun registerTerminalLogoutListener(callback: INotificationCallback) {
        L.d(TAG, "Registering terminal logout listener")
        terminalLogoutCallback = callback
    }

    override fun unregisterTerminalLogoutListener() {
        L.d(TAG, "Unregistering terminal logout listener")
        terminalLogoutCallback = null
    }

    override fun onMessageReceived(messageBean: MqttMessageBean?) {
        messageBean?.let { message ->
            if (message.protocol != 66) {
                return
            }

            // If message.data does not convert to a JSON object, or has no "data" object inside
            // it, the message is dropped without a callback.
            val data: JSONObject? = (JSON.toJSON(message.data) as? JSONObject)?.getJSONObject("data")
            data?.let {
                L.d(TAG, "/data/$it")
                val exceptDeviceId = it.getString("exceptDeviceId")
                val localDeviceId = PhoneUtil.getDeviceID(ThingSmartSdk.getApplication())
                val from = it.getString("from")
                // exceptDeviceId is compared against the Base64-encoded MD5 of the local device
                // ID, not the raw ID.
                val localEncodedId: String = MD5Util.md5AsBase64(localDeviceId)

                // Skip when the excepted device is this device
                if (from != null && from == "denyLoginWithMultipleDevice" || from != null && from == "accountChange") {
                    if (exceptDeviceId == localEncodedId) {
                        return
                    }
                }

                // Skip unless the excepted device is this device
                if (from != null && from == "multiLoginOut" && exceptDeviceId != localEncodedId) {
                    return
                }

                L.d(TAG, "localDeviceID/$localDeviceId/exceptDeviceId/$exceptDeviceId")
                // Any other from value, including null, reaches this line whatever exceptDeviceId
                // holds; with no callback registered, the notice is dropped.
                terminalLogoutCallback?.onSuccess()
            }
        }
    }

    fun destroy() {
        synchronized(this) {
            mqttInstance?.unRegisterMqttRetainChannelListener(this)
            mqttInstance = null
            userPlugin = null
            logoutListener = null
            terminalLogoutCallback = null
            isInitialized = false
        }
    }

    // 返回是否已初始化
    fun isInitialized(): Boolean {
        return isInitialized
    }
}
