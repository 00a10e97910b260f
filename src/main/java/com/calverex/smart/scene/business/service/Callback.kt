package com.calverex.smart.scene.business.service

/**
 * Answer of a scene router call back to its caller (an RN page or a plugin).
 */
interface Callback {
    fun failure(vararg args: Any?)

    fun success(vararg args: Any?)
}
