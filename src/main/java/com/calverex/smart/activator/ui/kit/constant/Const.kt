package com.calverex.smart.activator.ui.kit.constant

import com.calverex.smart.android.ble.api.ScanType

/** The BLE advertisements a pairing scan listens for unless a page asks for others (QR-only). */
val blueScanDefaultTypeList: List<ScanType> = listOf(
    ScanType.SINGLE,
    ScanType.MESH,
    ScanType.SIG_MESH,
    ScanType.NORMAL,
    ScanType.BEACON,
    ScanType.THING_BEACON
)
