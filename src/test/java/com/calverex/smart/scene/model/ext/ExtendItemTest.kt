package com.calverex.smart.scene.model.ext

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** Extension items read from data that leaves some fields out. */
class ExtendItemTest {

    @Test
    fun itemsMissingFieldsCompareByTheFieldsTheyHave() {
        val item = ExtendItem("Alarm", null, "url", "https://example.com/alarm", null)
        val same = ExtendItem("Alarm", null, "url", "https://example.com/alarm", null)
        assertEquals(item, same)
        assertEquals(item.hashCode(), same.hashCode())
        assertNotEquals(item, ExtendItem("Alarm", "Sounds the siren", "url", "https://example.com/alarm", null))
    }
}
