package com.calverex.smart.scene.device.datapoint

/** Navigation to the page of a data point's duration rule. */
sealed class CalTypeNav {
    class CalTypePir(val datapointKey: String) : CalTypeNav()
}
