package com.calverex.smart.activator.panel.search.sub.search

import android.content.Context
import android.graphics.Rect
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.panel.search.sub.bean.DeviceSupportBean
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.ArrayList

/**
 * Searches the gateway's sub-devices: the gateway lets the sub-devices waiting to join pair, and
 * each one that joins is placed on the search page, three to a row.
 */
class SubDeviceConfigSearchPresenter(private val mContext: Context, private val mView: Contract.View) :
    BasePresenter(), Contract.Presenter {

    private val mModel: Contract.Model = SubDeviceConfigSearchModel()
    private var mActivator: IThingActivator? = null
    private var mSupportList: List<DeviceSupportBean> = emptyList()

    /** The sub-devices that joined the gateway in this search. */
    val mDeviceList = ArrayList<DeviceBean>()

    val roomCount: Int
        get() = ThingActivatorDeviceCoreKit.getDataInstance().getHomeRoomList(SDKOperateManager.getSpaceId())?.size ?: 0

    /** True when every joined sub-device's product can be put in a room. */
    val isSubDevicesSupportRoom: Boolean
        get() = mDeviceList.isNotEmpty() && mDeviceList.all { dev ->
            mSupportList.any { it.supportRoom && it.productId == dev.productId }
        }

    override fun startScanGWSubDevice(gatewayId: String) {
        mActivator?.stop()
        val builder = ThingGwSubDevActivatorBuilder()
            .setDevId(gatewayId)
            .setTimeOut(TIME_OUT)
            .setListener(object : IThingSmartActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    if (mDeviceList.any { it.devId == deviceBean.devId }) return
                    mDeviceList.add(deviceBean)
                    val bean = DeviceScanConfigBean(deviceBean.devId, deviceBean.iconUrl, deviceBean.name)
                    mView.showScanResult(bean, rectOf(mDeviceList.size - 1), mDeviceList.size)
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    mView.showScanFailureMsg(errorMsg ?: errorCode.orEmpty())
                }
            })
        mActivator = ThingActivatorDeviceCoreKit.getActivatorInstance().newThingGwActivator().newSubDevActivator(builder)
        mActivator?.start()
    }

    override fun stopScanGWSubDevice() {
        mActivator?.stop()
        mActivator = null
    }

    fun getDevicePidSupport(gatewayId: String) {
        mModel.getDevicePidSupport(gatewayId, object : IThingResultCallback<ArrayList<DeviceSupportBean>> {
            override fun onSuccess(result: ArrayList<DeviceSupportBean>?) {
                mSupportList = result ?: emptyList()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                loge("getDevicePidSupport: $errorCode $errorMessage")
            }
        })
    }

    /** The place of the [index]th found device: rows of three cells of 100 dp. */
    private fun rectOf(index: Int): Rect {
        val cell = (CELL_DP * mContext.resources.displayMetrics.density).toInt()
        val left = index % 3 * cell
        val top = index / 3 * cell
        return Rect(left, top, left + cell, top + cell)
    }

    override fun onDestroy() {
        super.onDestroy()
        mActivator?.onDestroy()
    }

    companion object {
        private const val TIME_OUT = 100L
        private const val CELL_DP = 100
    }
}
