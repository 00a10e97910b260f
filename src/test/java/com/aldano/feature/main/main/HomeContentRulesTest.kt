package com.aldano.feature.main.main

import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HRoomBean
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeContentRulesTest {

    private fun home(rooms: List<HRoomBean>) = HHomeBean(
        id = 7,
        name = "Home",
        isAdmin = true,
        inviteName = null,
        homeStatus = 2,
        role = 2,
        rooms = rooms,
        devices = emptyList(),
        sharedDevices = emptyList(),
        scenes = emptyList(),
    )

    @Test
    fun homeWithOnlyTheWholeHomeRoomAndNoDevicesIsEmpty() {
        val empty = home(listOf(HRoomBean(411, "All")))
        assertFalse(isPopulated(empty))
        // Not ready for the home-ready KPI either: it needs more than one room.
        assertFalse(isHomeReadyForKpi(listOf(empty), 7))
    }

    @Test
    fun aRealRoomMakesTheHomePopulatedAndReady() {
        val home = home(listOf(HRoomBean(411, "All"), HRoomBean(1, "Living room")))
        assertTrue(isPopulated(home))
        assertTrue(isHomeReadyForKpi(listOf(home), 7))
        assertFalse(isHomeReadyForKpi(listOf(home), 8))
    }
}
