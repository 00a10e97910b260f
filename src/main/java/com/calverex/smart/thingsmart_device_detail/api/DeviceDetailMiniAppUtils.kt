package com.calverex.smart.thingsmart_device_detail.api

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter

/**
 * The device detail page as a mini program: used when the app names a device detail mini program
 * (meta-data [META_MINI_APP_ID] in its manifest); otherwise the native page opens.
 */
object DeviceDetailMiniAppUtils {
    const val META_MINI_APP_ID = "device_detail_mini_app_id"

    private fun miniAppId(context: Context?): String? {
        if (context == null) return null
        return try {
            context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString(META_MINI_APP_ID)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    @JvmStatic
    fun isOpenMiniApp(context: Context?): Boolean = !miniAppId(context).isNullOrEmpty()

    @JvmStatic
    fun gotoDeviceDetailMiniApp(context: Context?, devId: String?, groupId: Long, data: Bundle?) {
        val bundle = Bundle()
        data?.let { bundle.putAll(it) }
        bundle.putString("miniAppId", miniAppId(context))
        if (!devId.isNullOrEmpty()) bundle.putString("deviceId", devId)
        if (groupId > 0L) bundle.putString("groupId", groupId.toString())
        UrlRouter.execute(UrlRouter.makeBuilder(context, "miniApp", bundle))
    }
}
