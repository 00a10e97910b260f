/*
 * Models a hardware module's state as open, closed, available with a degree, or unavailable with
 * an error code, tagged through moduleType with one of the MODULE_ codes.
 */
package com.calverex.smart.activator.ui.kit.enums

/**
 * Open and Closed are single shared objects, so a moduleType set on either is seen by every holder
 * of that state.
 */
sealed class HardwareModuleState(var moduleType: Int = MODULE_NONE) {

    //open 开关状态

    object Open : HardwareModuleState()
    object Closed : HardwareModuleState()

    data class Available(var degree: Int = DEFAULT_DEGREE) : HardwareModuleState()

    data class Unavailable(
        var errorCode: Int = UNAVAILABLE_UNKNOWN
    ) : HardwareModuleState()

    companion object {
        const val MODULE_NONE = 99
        const val MODULE_LOCATION = 100
        const val MODULE_BLUETOOTH = 101
        const val MODULE_WIFI = 102
        const val DEFAULT_DEGREE = 0
        const val UNAVAILABLE_UNKNOWN = 9
        const val PERMISSION_GRANTED_DEGREE = 1
        const val UNAVAILABLE_DISCONNECTED = 10
        const val UNAVAILABLE_NO_PERMISSION = 11
    }
}
