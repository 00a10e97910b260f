package com.calverex.smart.activator.search.result.enums

/**
 * The steps of one activation as the pairing page follows them: the device found, bound to the
 * cloud, the Matter commissioning steps, then success, limit, error or the end of the activation.
 */
enum class ThingDeviceActiveState {
    DEVICE_FIND,
    DEVICE_BIND,
    MATTER_ACTIVATING,
    MATTER_NOCSIGNING,
    MATTER_COMMISSION,
    DEVICE_ACTIVE_SUCCESS,
    DEVICE_ACTIVE_LIMIT,
    DEVICE_ACTIVE_ERROR,
    DEVICE_ACTIVE_FINISH
}
