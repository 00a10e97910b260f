package com.aldano.feature.setting.laboratory.logcat

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The laboratory's log viewer shows only lines that LogLine.parse reads from `logcat -v threadtime`. */
class LogLineTest {

    @Test
    fun formattedLineIsSplitIntoItsFields() {
        val line = LogLine.parse("06-19 12:34:56.789 12345 67890 D Tuya/Geo: registered fence")!!
        assertEquals("06-19 12:34:56.789", line.timestamp)
        assertEquals('D', line.level)
        assertEquals("Tuya/Geo", line.tag)
        assertEquals("registered fence", line.message)
    }

    @Test
    fun bufferHeaderIsDropped() {
        assertNull(LogLine.parse("--------- beginning of main"))
    }
}
