package com.calverex.smart.activator.ui.kit

/**
 * Extra features of the pairing result list: renaming a device and choosing its room there.
 */
object ActivatorExtraFeatureManager {
    var enableDeviceNameEdit: Boolean = true
    var supportSubRelationEdit: Boolean = true
}
