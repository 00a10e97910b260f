/*
 * Routes navigation targets for the device detail module: route starts the activity mapped in
 * activityMap when the target is there, and otherwise matches the target against the panel,
 * link-management and panelAction cases. Both panelMore targets and the gotoPanelMore action go
 * through gotoDeviceDetail, which reads the panel extras and opens either the device detail mini
 * app or DeviceDetailActivity. Targets and actions that match no case do nothing.
 */
package com.calverex.smart.device_detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.device_detail.utils.ClickUtils
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.device_detail.utils.ElectionGatewayUtils
import com.calverex.smart.panel.base.event.GeneralEventModel
import com.calverex.smart.thingmodule_annotation.ThingRouter
import com.calverex.smart.thingsmart_device_detail.api.DeviceDetailMiniAppUtils

@ThingRouter(
    "panelMoreNew",
    "panelMore",
    "panelAction",
    "galaxy_link_management"
)
class DeviceDetailModuleApp : ModuleApp() {

    /**
     * Mapped targets are launched directly, with the caller's bundle copied in as extras, before
     * any of the string cases in route are checked.
     */
    val activityMap: Map<String, Class<out Activity>> = mapOf(
        "deviceDetail" to DeviceDetailActivity::class.java,
    )

    private fun gotoDeviceDetail(context: Context?, bundle: Bundle) {
        var type = bundle.getInt(DeviceDetailConstant.EXTRA_PANEL_MORE_TYPE)
        var devId = bundle.getString(DeviceDetailConstant.EXTRA_PANEL_DEV_ID)
        // getLong gives 0 when the key is missing or holds another type, and that 0 triggers the
        // string fallback below: "1024" becomes 1024, while "abc" or a missing value gives 0.
        var groupId = bundle.getLong(DeviceDetailConstant.EXTRA_PANEL_GROUP_ID)
        var miniAppId = bundle.getString(DeviceDetailConstant.EXTRA_MINI_APP_ID)
        var extraData = bundle.getBundle(DeviceDetailConstant.EXTRA_DATA)
        if (groupId <= 0L) {
            // the group id may also arrive as a string
            groupId = bundle.getString(DeviceDetailConstant.EXTRA_PANEL_GROUP_ID)?.toLongOrNull()
                ?: 0L
        }
        // The mini app receives devId, groupId and extraData, while the activity receives type,
        // name and miniAppId instead. The mini app opens only when ClickUtils.isClickValid()
        // returns true.
        if (DeviceDetailMiniAppUtils.isOpenMiniApp(context)) {
            if (ClickUtils.isClickValid()) {
                DeviceDetailMiniAppUtils.gotoDeviceDetailMiniApp(
                    context,
                    devId,
                    groupId,
                    extraData
                )
            }
        } else {
            DeviceDetailActivity.goDeviceDetailActivity(
                context!!,
                type,
                devId,
                bundle.getString(DeviceDetailConstant.EXTRA_PANEL_NAME),
                groupId as Long,
                miniAppId

            )
        }
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        val clazz: Class<out Activity>? = activityMap[target]
        if (clazz != null && context != null) {
            val intent = Intent(context, clazz)
            intent.putExtras(bundle!!)
            // Starting an activity from a context that is not an activity, such as an application
            // context, requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            val isActivity = context is Activity
            // A result is requested only when the caller is an activity and requestCode is
            // positive.
            if (isActivity && requestCode > 0) {
                (context as Activity).startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        } else if (target == "panelMoreNew" || target == "panelMore") {
            gotoDeviceDetail(context, bundle!!)
        } else if (target == "galaxy_link_management") {
            ElectionGatewayUtils.router(context)
        } else if (target == "panelAction") {
            val action = bundle!!.getString("action")!!
            when (action) {
                "createFamilyMember",
                "linkMember" -> {
                    ThingSmartSdk.getEventBus().post(GeneralEventModel(bundle))
                }
                "gotoPanelMore" -> {
                    gotoDeviceDetail(context,bundle)
                }
            }
        }
    }

}
