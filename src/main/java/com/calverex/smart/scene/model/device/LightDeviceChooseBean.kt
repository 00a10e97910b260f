package com.calverex.smart.scene.model.device

/** The values a light action sets: old or new colour format, brightness and colour temperature. */
class LightDeviceChooseBean {
    var colorOldRgb: String? = null
    var colorNewStr: String? = null
    var brightness: Int? = null
    var temp: Int? = null
}
