package com.calverex.smart.scene.edit.plug.api.rn

/**
 * Answer of a plug-in's scene page back to the RN panel that opened it.
 */
interface Callback {
    fun failure(vararg args: Any?)

    fun success(vararg args: Any?)
}
