package com.calverex.smart.scene.list.plug.api.servicehook

/**
 * What a plug-in hands the scene list for one of its hooks: [result] is the plug-in's own
 * business service, and [isConsume] says whether the plug-in took the hook over (the list's own
 * behaviour stays when it did not).
 */
class PlugSceneResponse<T>(
    private val businessService: T? = null,
    val isConsume: Boolean = businessService != null
) {
    val result: T?
        get() = businessService
}
