package com.calverex.smart.scene.model.device

/** A sub-function of a light's advanced ability: its name and data points. */
class ActionDeviceDataPointList(val functionName: String?, val dataPoints: List<DeviceActionData>?)
