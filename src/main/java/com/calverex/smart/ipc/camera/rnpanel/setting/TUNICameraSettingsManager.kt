/*
 * Handles two panel requests, each answered through the success or fail callback via
 * TUNIResultUtil. One asks the camera SDK's config for a device whether talkback mode can be
 * switched. The other turns a thingSmart URL into a router call. Its host must be on the IPC
 * settings allow list, and its query parameters become bundle extras.
 */
package com.calverex.smart.ipc.camera.rnpanel.setting

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.base.utils.Constants
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraSettingManager
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class TUNICameraSettingsManager(reactContext: TUNIContext) : ICameraSettingManager {

    companion object {
        private const val SUPPORT_SCHEME = "thingSmart"
    }

    /**
     * This prefers the hosting activity and falls back to the context from AppUtils when no
     * activity is attached.
     */
    private val context: Context? = reactContext.activity ?: AppUtils.getContext()

    override fun couldChangeTalkbackMode(devId: String?, success: ITUNIChannelCallback<ThingPluginResult<Any>>?, fail: ITUNIChannelCallback<ThingPluginResult<Any>>?) {
        if (TextUtils.isEmpty(devId)) {
            TUNIResultUtil.error(
                fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID
            )
            return
        }
        // A null SDK camera instance and an unknown devId both leave cameraConfig null, which
        // reports a property error.
        val cameraInstance = ThingIPCSdk.getCameraInstance()
        val cameraConfig = cameraInstance?.getCameraConfig(devId)
        if (cameraConfig != null) {
            TUNIResultUtil.success(success, cameraConfig.isSupportChangeTalkBackMode)
        } else {
            TUNIResultUtil.error(
                fail, TUNIPluginError.DEVICEKIT_GET_DEVICE_PROPERTY_ERROR
            )
        }
    }

    @Deprecated("nova subscribe")
    override fun gotoCameraSettingsRouter(
        url: String,
        success: ITUNIChannelCallback<ThingPluginResult<*>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<*>>?
    ) {
        if (TextUtils.isEmpty(url)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_URL_INVALID)
            return
        }

        val uri = Uri.parse(url)
        val requestUrl = uri.scheme ?: ""
        if (SUPPORT_SCHEME.equals(requestUrl, true) || requestUrl.equals(SUPPORT_SCHEME, true)) {
            val routerUrl = uri.host
            // Hosts not in IPC_SETTINGS_ROUTERS fall through to the open-url error below, as do
            // URLs with any other scheme.
            if (Constants.IPC_SETTINGS_ROUTERS.contains(routerUrl)) {
                val keySet = uri.queryParameterNames
                val bundle = Bundle()
                keySet?.takeIf { it.isNotEmpty() }?.let {
                    for (key in keySet) {
                        bundle.putString(key, uri.getQueryParameter(key))
                    }
                }
                // The router gets the host as its target and the full original URL, along with the
                // extras.
                val urlBuilder = UrlBuilder(context, routerUrl ?: "", url)
                urlBuilder.putExtras(bundle)
                UrlRouter.execute(urlBuilder)
                // Success is reported as soon as the router call returns, without waiting for the
                // target screen.
                TUNIResultUtil.success(success)
                return
            }
        }
        TUNIResultUtil.error(
            fail, TUNIPluginError.DEVICEKIT_OPEN_URL_ERROR
        )
    }
}
