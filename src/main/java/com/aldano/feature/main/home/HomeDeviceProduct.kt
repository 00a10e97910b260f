/*
 * Wraps a device as a home list item whose key is "device_" followed by the device id, so an id
 * rendered as 7 yields device_7.
 */
package com.aldano.feature.main.home

import androidx.compose.runtime.Immutable
import com.aldano.core.model.ui.HDeviceBean

@Immutable
internal data class HomeDeviceProduct(
    val device: HDeviceBean,
    override val sortOrder: Int,
) : HomeProductItem {
    override val key: String = "device_${device.id}"
}
