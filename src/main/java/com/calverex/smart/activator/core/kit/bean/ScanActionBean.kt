package com.calverex.smart.activator.core.kit.bean

/** The cloud's reading of a scanned QR code: what to do with it and that action's data. */
class ScanActionBean {
    var actionName: String? = null
    var actionData: Any? = null
}
