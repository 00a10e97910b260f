package com.calverex.smart.activator.search.result.plug.api.enums

/**
 * What a device row of the pairing result shows: ready to add, adding (queued or in progress),
 * fetching the device's Wi-Fi list, paused, failed (retry, or retry with another Wi-Fi), done.
 */
enum class ThingDeviceStateEnum {
    DEVICE_ADD_STATE,
    DEVICE_PROCESS_STATE,
    DEVICE_PROCESSING_STATE,
    DEVICE_FETCH_WIFI_STATE,
    DEVICE_PAUSE_STATE,
    DEVICE_FAIL_STATE,
    DEVICE_RETRY_STATE,
    DEVICE_WIFI_RETRY_STATE,
    DEVICE_COMPLETE_STATE
}
