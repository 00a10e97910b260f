/*
 * Renames a router target from an old route name to its replacement before navigation continues.
 * The annotation lists the same nineteen keys that interceptorRouteMap holds, so the two lists
 * must be edited together when a route is added or removed. intercept reads the target, swaps it
 * through the map if a key matches, and hands back the same builder.
 */
package com.calverex.smart.anonymous

import androidx.annotation.Keep
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.api.router.RouterInterceptor
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.thingmodule_annotation.ThingRouteInterceptor

@Keep
@ThingRouteInterceptor(
    "ty_add_scene",
    "ty_url_plugin_muti_route",
    "ty_user_center",
    "ty_emergency_select",
    "ty_emergency_edit",
    "ty_emergency_notification",
    "ty_google_binding",
    "ty_light_scene_mini_app",
    "ty_single_device_share",
    "ty_single_group_share",
    "ty_home_security_page",
    "tysh_receive_share",
    "tysh_family_add_member_rn",
    "tysh_family_link_member_rn",
    "tysh_family_setting",
    "tuya_map_tool_cmp",
    "tuyaPushAction",
    "tuyaPushAggregationAction",
    "tuyaweb"
)
class AnonymousRouterInterceptor : RouterInterceptor {
    /**
     * Exact, case-sensitive lookup from incoming target to replacement, e.g. "tuyaweb" becomes
     * "thingweb" and "tysh_family_setting" becomes "thingsh_family_setting"; any target not listed
     * passes through untouched.
     */
    private val interceptorRouteMap = mapOf(
        "ty_add_scene" to "thing_add_scene",
        "ty_url_plugin_muti_route" to "thing_url_plugin_muti_route",
        "ty_user_center" to "thing_user_center",
        "ty_emergency_select" to "thing_emergency_select",
        "ty_emergency_edit" to "thing_emergency_edit",
        "ty_emergency_notification" to "thing_emergency_notification",
        "ty_google_binding" to "thing_google_binding",
        "ty_light_scene_mini_app" to "thing_light_scene_mini_app",
        "ty_single_device_share" to "thing_single_device_share",
        "ty_single_group_share" to "thing_single_group_share",
        "ty_home_security_page" to "thing_home_security_page",
        "tysh_receive_share" to "thingsh_receive_share",
        "tysh_family_add_member_rn" to "thingsh_family_add_member_rn",
        "tysh_family_link_member_rn" to "thingsh_family_link_member_rn",
        "tysh_family_setting" to "thingsh_family_setting",
        "tuya_map_tool_cmp" to "thing_map_tool_cmp",
        "tuyaPushAction" to "thingPushAction",
        "tuyaPushAggregationAction" to "thingPushAggregationAction",
        "tuyaweb" to "thingweb"
    )

    /**
     * Mutates the given builder in place and returns that same object; a null builder is logged
     * and returned as null.
     */
    override fun intercept(origin: UrlBuilder?): UrlBuilder? {
        LogUtil.i(TAG, "intercept target: -> ${origin?.target}")
        origin?.let {
            // The containsKey check matters because a map lookup on a missing key yields null,
            // which would otherwise wipe the target.
            if (interceptorRouteMap.containsKey(origin.target)) {
                val originTarget = origin.target
                origin.target = interceptorRouteMap[originTarget]
                LogUtil.e(TAG, "Redirect $originTarget to ${origin.target}")
            }
        }
        return origin
    }

    companion object {
        const val TAG = "AnonymousRouterInterceptor"
    }
}
