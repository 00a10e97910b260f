/*
 * Maps a switch type to and from its Int column value, and a null type is stored as a null column.
 */
package com.aldano.core.data.local.room.converter

import androidx.room.TypeConverter
import com.aldano.core.model.ui.HSwitchType

class SwitchConverters {
    @TypeConverter
    fun switchTypeToValue(type: HSwitchType?): Int? = type?.value

    @TypeConverter
    fun valueToSwitchType(value: Int): HSwitchType = HSwitchType.fromValue(value)
}
