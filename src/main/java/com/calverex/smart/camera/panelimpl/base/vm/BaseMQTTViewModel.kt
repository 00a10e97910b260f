/*
 * Base ViewModel for a single device. It creates an MQTT camera manager with itself as the
 * device-change listener and keeps a DeviceBean loaded from the home data. Device info and status
 * changes reload the bean, device removal opens a dialog through the router, and onCleared
 * unregisters and destroys the camera manager.
 */
package com.calverex.smart.camera.panelimpl.base.vm

import androidx.lifecycle.ViewModel
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.R
import com.calverex.smart.p2p.ThingP2PSdk
import com.calverex.smart.sdk.bean.DeviceBean

abstract class BaseMQTTViewModel(val mDevId: String) : ViewModel(), OnDeviceChangedListener {

    var mMQTTCamera: IThingMqttCameraDeviceManager?=null

    companion object {
        private const val TAG = "BaseMQTTViewModel"
    }
    lateinit var  mDeviceBean: DeviceBean

    /**
     * The camera manager is created and registered before mDeviceBean is set. If the device is
     * missing, the camera screen is finished, but mDeviceBean stays uninitialized, and any read of
     * it throws UninitializedPropertyAccessException.
     */
    init {
        mMQTTCamera=MqttIPCCameraDeviceManager(mDevId, this, 0,this)
        mMQTTCamera?.registorThingDeviceListener()
        if (!resetDeviceBean()) {
            ActivityUtils.finishCamera()
            L.e(TAG, "can not find device:$mDevId")
        }
    }

    /**
     * On failure, the previously loaded bean is kept, so refresh callbacks never clear it.
     */
    private fun resetDeviceBean(): Boolean {
        val bean: DeviceBean? = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(mDevId)
        if (bean != null) {
            mDeviceBean = bean
            return true
        }
        L.e(TAG, "resetDeviceBean fail")
        return false
    }

    public override fun onCleared() {
        //取消监听
        mMQTTCamera?.unRegistorThingDeviceListener()
        mMQTTCamera?.onDestroy()
    }

    override fun onDeviceDpUpdate(dpCode: String?) {
        L.d(TAG, "onDeviceDpUpdate:$dpCode")
    }

    /**
     * The bean is refreshed first, then the P2P video offer is sent again for the same device id.
     */
    override fun onDeviceInfoUpdate() {
        L.d(TAG, "onDeviceInfoUpdate")
        //尝试重新设置device
        resetDeviceBean()
        //尝试重新协商视频连接
        ThingP2PSdk.getP2P().resendOffer(mDevId)
    }

    override fun onDeviceNetworkStatusChanged(status: Boolean) {
        L.d(TAG, "onDeviceNetworkStatusChanged:$status")
    }

    /**
     * Routes to the "home" target with an event asking it to show the device-removed dialog; this
     * ViewModel itself is not cleared here.
     */
    override fun onDeviceRemoved() {
        L.d(TAG, "onDeviceRemoved")
        //提示并返回
        val builder = UrlBuilder(AppUtils.getContext(), "home")
        builder.putString("event_type", "show_dialog")
        builder.putString("dialog_id", "devRemove")
        builder.putString(
            "dialog_txt",
            AppUtils.getContext().getString(R.string.device_has_unbinded)
        )
        UrlRouter.execute(builder)
    }

    override fun onDeviceStatusChanged(online: Boolean) {
        L.d(TAG, "onDeviceStatusChanged:$online")
        resetDeviceBean()
    }
}
