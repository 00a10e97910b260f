package com.calverex.smart.activator

import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.TimeZoneUtils

/**
 * Pairing, the device's UTC offset: a zone whose display name carries no sign (e.g. "India
 * Standard Time") gives the zone's own offset.
 */
@RunWith(RobolectricTestRunner::class)
class TimeZoneOffsetTest {

    @Test
    fun aZoneNamedWithoutASignGivesItsOwnOffset() {
        val saved = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
            assertEquals("+05:30", TimeZoneUtils.utcOffset())
        } finally {
            TimeZone.setDefault(saved)
        }
    }
}
