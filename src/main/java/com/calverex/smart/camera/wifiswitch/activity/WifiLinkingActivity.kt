package com.calverex.smart.camera.wifiswitch.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.wifiswitch.utils.WifiSwitchUtils
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityLinkingNetworkBinding
import com.calverex.smart.sdk.api.IResultCallback

/**
 * Moves the camera to the network the user entered: sends it the network and password over the
 * device channel and waits for its answer. The result is RESULT_LINKED when the camera joined the
 * network, RESULT_FAILED when it could not or did not answer in time.
 */
class WifiLinkingActivity : BaseWifiActivity() {
    companion object {
        const val RESULT_LINKED: Int = 100
        const val RESULT_FAILED: Int = 101
        private const val PROTOCOL = 64
        private const val TIMEOUT_MS = 30_000L
        private const val TAG = "WifiLinkingActivity"
    }

    private lateinit var binding: CameraActivityLinkingNetworkBinding
    private val handler = Handler(Looper.getMainLooper())
    private val channel by lazy { PluginManager.service(IThingDevicePlugin::class.java)?.mqttChannelInstance }
    private val timeout = Runnable { finishWith(RESULT_FAILED) }
    private val listener = IThingMqttRetainChannelListener { message -> onAnswer(message) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityLinkingNetworkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        setTitle(getString(R.string.ipc_settings_switch_wf_connect_title))
        val devId = mDevId ?: return
        channel?.registerMqttRetainChannelListener(listener)
        val tId = WifiSwitchUtils.generateTId(devId, System.currentTimeMillis())
        val params = WifiSwitchUtils.parseUpConnectWifi(
            devId, intent.getStringExtra("name") ?: "", intent.getStringExtra("password") ?: "", tId, ""
        )
        handler.postDelayed(timeout, TIMEOUT_MS)
        channel?.sendDeviceMqttMessage(devId, params, PROTOCOL, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                L.e(TAG, "wifiConnect not sent: $code $error")
                handler.post { finishWith(RESULT_FAILED) }
            }

            override fun onSuccess() {
            }
        })
    }

    /** The camera's answer to the switch; answers of other requests and devices are left alone. */
    private fun onAnswer(message: MqttMessageBean) {
        if (message.protocol != PROTOCOL) return
        val code = try {
            WifiSwitchUtils.parseLoadConnectWifi(JSON.parseObject(JSON.toJSONString(message)), mDevId)
        } catch (e: Exception) {
            -1
        }
        if (code == -1) return
        handler.post { finishWith(if (code == 0) RESULT_LINKED else RESULT_FAILED) }
    }

    private fun finishWith(result: Int) {
        if (isFinishing) return
        handler.removeCallbacks(timeout)
        setResult(result)
        finish()
    }

    override fun onDestroy() {
        handler.removeCallbacks(timeout)
        channel?.unRegisterMqttRetainChannelListener(listener)
        super.onDestroy()
    }

    override fun getPageName(): String {
        return "WifiLinkingActivity"
    }
}
