package com.calverex.smart.device.bean

/** A change of a device's detail (its edit, its groups' devices) told on the event bus. */
class DeviceDetailEventModel {
    var id: String? = null
    var data: Map<String, Any>? = null
}
