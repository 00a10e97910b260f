package com.aldano.feature.main.home

import com.aldano.core.model.ui.HDeviceBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeDeviceFilterTest {

    private fun device(id: String, roomId: Long?, hidden: Boolean = false, parent: String? = null) = HDeviceBean(
        isOnline = true,
        id = id,
        name = id,
        iconUrl = "",
        deviceCategory = "sp",
        roomId = roomId,
        operableDps = emptyList(),
        isHidden = hidden,
        parentDevId = parent,
    )

    private val devices = listOf(
        device("lamp", roomId = 1),
        device("plug", roomId = 2),
        device("fan", roomId = 1, hidden = true),
        device("cam-sub", roomId = 1, parent = "cam"),
    )

    @Test
    fun roomTabShowsOnlyVisibleDevicesOfThatRoom() {
        assertEquals(listOf("lamp"), filterDevicesByRoomUnmarked(devices, 1L).map { it.id })
        // Room 411 is the whole home.
        assertEquals(listOf("lamp", "plug"), filterDevicesByRoomUnmarked(devices, 411L).map { it.id })
    }

    @Test
    fun hiddenSectionHoldsOnlyHiddenDevices() {
        assertEquals(listOf("fan"), filterDevicesByRoomMarked(devices, 411L).map { it.id })
        assertEquals(emptyList<String>(), filterDevicesByRoomMarked(devices, 2L).map { it.id })
    }
}
