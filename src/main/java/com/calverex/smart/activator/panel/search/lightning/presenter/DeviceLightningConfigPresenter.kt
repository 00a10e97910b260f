package com.calverex.smart.activator.panel.search.lightning.presenter

import android.content.Context
import android.graphics.Rect
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.panel.search.lightning.activity.LightningDeviceBindActivity
import com.calverex.smart.activator.panel.search.lightning.model.DeviceScanConfigBeanManager
import com.calverex.smart.activator.panel.search.lightning.view.ILightningConfig
import com.calverex.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListActivity
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.calverex.smart.android.mvp.presenter.BasePresenter

/**
 * Searches lightning devices through a gateway and places each found one on the page, three to a
 * row; the found devices go on to the bind page, which binds them through the gateway.
 */
class DeviceLightningConfigPresenter(private val mContext: Context, private val mView: ILightningConfig.View) :
    BasePresenter() {

    /** Ids of the devices activated from this page. */
    @JvmField
    val successBeans = ArrayList<String>()
    private val mFound = ArrayList<ThingActivatorScanDeviceBean>()
    private var mGatewayId: String? = null
    private var mScanKey: ThingActivatorScanKey? = null

    fun startScan(gatewayId: String) {
        stopScan()
        mGatewayId = gatewayId
        mScanKey = ThingActivatorCoreKit.getScanDeviceManager().startLightningDeviceSearch(
            listOf(gatewayId), TIME_OUT_MS, object : ThingActivatorScanCallback {
                override fun deviceFound(deviceBean: ThingActivatorScanDeviceBean) {
                    mFound.add(deviceBean)
                    val index = mFound.size - 1
                    val cell = (CELL_DP * mContext.resources.displayMetrics.density).toInt()
                    val rect = Rect(index % 3 * cell, index / 3 * cell, index % 3 * cell + cell, index / 3 * cell + cell)
                    mView.showScanResult(DeviceScanConfigBean(deviceBean.uniqueId, deviceBean.icon, deviceBean.name), rect, mFound.size)
                }

                override fun deviceRepeat(deviceBean: ThingActivatorScanDeviceBean) = Unit

                override fun deviceUpdate(deviceBean: ThingActivatorScanDeviceBean) = Unit

                override fun scanFailure(failureBean: ThingActivatorScanFailureBean) = mView.showScanFailure()

                override fun scanFinish() {
                    if (mFound.isEmpty()) mView.showScanFailure()
                }
            })
    }

    fun stopScan() {
        ThingActivatorCoreKit.getScanDeviceManager().stopScan(mScanKey)
        mScanKey = null
    }

    fun cancelScanned() {
        mFound.clear()
    }

    fun openWebHelpPage() {
        SubDeviceConfigHelpListActivity.actionStart(mContext, mGatewayId)
    }

    fun openFindDevicePage() {
        DeviceScanConfigBeanManager.gatewayId = mGatewayId
        LightningDeviceBindActivity.openLightningBindAction(mContext,
            mFound.map { DeviceScanConfigBean(it.uniqueId, it.icon, it.name) })
    }

    override fun onDestroy() {
        super.onDestroy()
        stopScan()
    }

    companion object {
        private const val TIME_OUT_MS = 120_000L
        private const val CELL_DP = 100
    }
}
