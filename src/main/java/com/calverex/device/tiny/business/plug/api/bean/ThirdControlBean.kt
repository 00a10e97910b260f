package com.calverex.device.tiny.business.plug.api.bean

/**
 * One third-party control entry of a device (a voice assistant or another platform): the device
 * attribute bit that says the device supports it, its icon and name, and the pages it opens.
 */
data class ThirdControlBean(
    var id: Int = 0,
    var attributeKey: String = "",
    var attributeSign: Int = 0,
    var icon: String? = null,
    var remark: String? = null,
    var url: String? = null,
    var widgetUrl: String? = null,
    var group: String? = null,
)
