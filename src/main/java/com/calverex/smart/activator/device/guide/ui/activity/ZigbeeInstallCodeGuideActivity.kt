package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityZigbeeInstallcodeGuideBinding
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

/**
 * Zigbee sub-device by install code (route "scan_zigbee_install_code_active"): the gateway
 * searches for the sub-device with the scanned install code and mac; a device it adds opens the
 * result page, a failure is shown here.
 */
class ZigbeeInstallCodeGuideActivity : BaseActivity() {

    private lateinit var binding: ActivatorActivityZigbeeInstallcodeGuideBinding
    private var activeManager: IThingActiveManager? = null

    override fun getPageName(): String = ZigbeeInstallCodeGuideActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityZigbeeInstallcodeGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        binding.ivFailure.visibility = View.GONE
        startSearch()
    }

    private fun startSearch() {
        val builder = ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.ZIGBEE_SUB)
            .setContext(this)
            .setGwId(intent.getStringExtra(GATEWAY_ID))
            .setUuid(intent.getStringExtra(MAC_ADDRESS))
            .setPid(intent.getStringExtra(PID))
            .setExtensions(mapOf<String, Any>(INSTALL_CODE to intent.getStringExtra(INSTALL_CODE).orEmpty()))
            .setTimeOut(TIME_OUT)
            .setListener(object : IThingDeviceActiveListener {
                override fun onFind(devId: String?) {}
                override fun onBind(devId: String?) {}
                override fun onActiveSuccess(deviceBean: DeviceBean?) {
                    RouterOperator.goToSearchResult(this@ZigbeeInstallCodeGuideActivity, deviceBean)
                    finish()
                }

                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean?) {
                    binding.lottieAnimator.visibility = View.GONE
                    binding.ivFailure.visibility = View.VISIBLE
                    binding.tvSearchContent.text = errorBean?.errMsg ?: errorBean?.errCode
                }

                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean?) {}
            })
        activeManager = ThingActivatorCoreKit.getActiveManager().newThingActiveManager().also {
            it.startActive(builder)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activeManager?.stopActive()
    }

    companion object {
        private const val GATEWAY_ID = "gateway_id"
        private const val SOURCE = "source"
        private const val INSTALL_CODE = "extra_install_code"
        private const val MAC_ADDRESS = "extra_mac_address"
        private const val PID = "extra_pid"
        private const val TIME_OUT = 120L

        @JvmStatic
        fun actionStart(
            context: Context?,
            gatewayId: String?,
            source: String?,
            installCode: String?,
            mac: String?,
            pid: String?,
            finish: Boolean,
        ) {
            if (context == null) return
            val intent = Intent(context, ZigbeeInstallCodeGuideActivity::class.java).apply {
                putExtra(GATEWAY_ID, gatewayId)
                putExtra(SOURCE, source)
                putExtra(INSTALL_CODE, installCode)
                putExtra(MAC_ADDRESS, mac)
                putExtra(PID, pid)
            }
            BaseActivityUtils.startActivity(context as? Activity, intent, 0, finish)
        }
    }
}
