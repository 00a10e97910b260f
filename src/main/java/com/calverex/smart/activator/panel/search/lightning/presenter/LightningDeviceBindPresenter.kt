package com.calverex.smart.activator.panel.search.lightning.presenter

import android.content.Context
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.panel.search.lightning.model.DeviceScanConfigBeanManager
import com.calverex.smart.activator.panel.search.lightning.model.LightningBindUiBean
import com.calverex.smart.activator.panel.search.lightning.view.ILightningBindContract
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Binds the devices the lightning search found through the search's gateway and counts each as
 * joined, failed or limited.
 */
class LightningDeviceBindPresenter(private val mContext: Context, private val mView: ILightningBindContract.View) :
    BasePresenter() {

    /** The devices that joined. */
    @JvmField
    val deviceList = ArrayList<DeviceBean>()
    val successUuids = ArrayList<String>()
    val uiBeans = ArrayList<LightningBindUiBean>()
    var fountCount = 0
        private set
    var successCount = 0
        private set
    var failureCount = 0
        private set
    var limitCount = 0
        private set

    /** The gateway the devices are bound through. */
    var configId: String? = null
        private set
    private val activeManager = ThingActivatorCoreKit.getActiveManager().newThingActiveManager()

    fun startActive(list: List<DeviceScanConfigBean>) {
        configId = DeviceScanConfigBeanManager.gatewayId
        fountCount = list.size
        uiBeans.clear()
        list.forEach { uiBeans.add(LightningBindUiBean(it)) }
        activeManager.startActive(ThingDeviceActiveBuilder()
            .setContext(mContext)
            .setActiveModel(ThingDeviceActiveModeEnum.SUB)
            .setGwId(configId)
            .setTimeOut(TIME_OUT_S)
            .setListener(object : IThingDeviceActiveListener {
                override fun onFind(devId: String?) = Unit

                override fun onBind(devId: String?) = Unit

                override fun onActiveSuccess(deviceBean: DeviceBean?) {
                    val bean = deviceBean ?: return
                    val ui = waiting().firstOrNull { it.bean.deviceConfigId in listOf(bean.uuid, bean.devId) } ?: return
                    ui.success = true
                    successCount++
                    successUuids.add(ui.bean.deviceConfigId)
                    deviceList.add(bean)
                    mView.onShowActiveResult()
                }

                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean?) {
                    waiting().forEach { it.success = false; failureCount++ }
                    mView.onShowActiveResult()
                }

                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean?) {
                    limitCount++
                    mView.onShowActiveResult()
                }
            }))
    }

    private fun waiting() = uiBeans.filter { it.success == null }

    override fun onDestroy() {
        super.onDestroy()
        activeManager.stopActive()
    }

    private companion object {
        const val TIME_OUT_S = 120L
    }
}
