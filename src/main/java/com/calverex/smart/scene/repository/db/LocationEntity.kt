package com.calverex.smart.scene.repository.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import com.calverex.smart.scene.model.condition.LocationCity

/** One cached city of a country, searchable by any column. */
@Entity(tableName = "locationFts")
@Fts4
data class LocationEntity(
    @ColumnInfo(name = "area") val area: String?,
    @ColumnInfo(name = "province") val province: String?,
    @ColumnInfo(name = "city_name") val city: String?,
    @ColumnInfo(name = "city_id") val cityId: String?,
    @ColumnInfo(name = "pinyin") val pinyin: String?,
    @ColumnInfo(name = "country_code") val countryCode: String?
) {
    fun mapToLocation(): LocationCity = LocationCity(area, province, city, cityId, pinyin)
}
