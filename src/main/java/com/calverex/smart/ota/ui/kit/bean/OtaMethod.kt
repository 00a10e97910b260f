package com.calverex.smart.ota.ui.kit.bean

/**
 * How a device receives its firmware: over Wi-Fi, directly over the local network (AP-direct),
 * through a mesh, a beacon, a single Bluetooth link, or a GalaxyLink gateway.
 */
sealed class OtaMethod

object WifiMethod : OtaMethod()

object DirectConnectionMethod : OtaMethod()

object MeshMethod : OtaMethod()

object BeaconMethod : OtaMethod()

object SingleBleMethod : OtaMethod()

object GalaxyLinkMethod : OtaMethod()
