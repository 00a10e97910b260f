/*
 * Caches one process-wide sub-device list. A non-empty cached list is returned synchronously, with
 * no fetch and no dialog, until clearSubDevList resets it. Otherwise the list is fetched through
 * DeviceInfoUtils; a loading dialog is shown when the context resolves to an activity and is
 * hidden on both success and failure.
 */
package com.calverex.smart.camera.base.utils

import android.content.Context

import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.extend.getActivity
import com.calverex.smart.sdk.bean.DeviceBean

import kotlin.jvm.JvmStatic

object BinocularUtils {

    private var subDevList: List<DeviceBean>? = null

    @JvmStatic
    fun getSubDevList(
        devId: String?,
        success: ((List<DeviceBean>) -> Unit)?,
        fail: ((String?, String?) -> Unit)? = null
    ) {
        // Passes no context, so no loading dialog is shown.
        getSubDevList(null, devId, success, fail)
    }

    @JvmStatic
    fun getSubDevList(
        context: Context?,
        devId: String?,
        success: ((List<DeviceBean>) -> Unit)?,
        fail: ((String?, String?) -> Unit)? = null
    ) {
        // An empty list counts as not cached, so an empty result is fetched again on every call.
        if (subDevList.isNullOrEmpty().not()) {
            success?.invoke(subDevList!!)
            return
        }

        context.getActivity()?.let {
            CameraDialogUtil.getInstance().showLoadingDialog(it,"",true)
        }

        DeviceInfoUtils.getSubDevList(devId,{
            CameraDialogUtil.getInstance().hideLoadingDialog()
            // Only successful results are stored; a failure leaves the cache as it was.
            subDevList = it
            success?.invoke(it)
        },{errorCode,errMsg ->
            CameraDialogUtil.getInstance().hideLoadingDialog()
            fail?.invoke(errorCode, errMsg)
        })
    }

    @JvmStatic
    fun clearSubDevList() {
        subDevList = null
    }
}
