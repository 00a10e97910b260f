package com.calverex.smart.scene.repository.db

import androidx.room.TypeConverter
import com.calverex.smart.scene.model.log.LogDetail
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Room converters of the scene and log tables: each list column is stored as JSON text, and a
 * null list as NULL.
 */
class Converters {
    private val gson = Gson()

    @TypeConverter
    fun fromConditionList(list: List<ConditionEntity>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun toConditionList(json: String?): List<ConditionEntity>? =
        json?.let { gson.fromJson(it, object : TypeToken<List<ConditionEntity>>() {}.type) }

    @TypeConverter
    fun fromActionList(list: List<ActionEntity>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun toActionList(json: String?): List<ActionEntity>? =
        json?.let { gson.fromJson(it, object : TypeToken<List<ActionEntity>>() {}.type) }

    @TypeConverter
    fun fromPreConditionList(list: List<PreConditionEntity>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun toPreConditionList(json: String?): List<PreConditionEntity>? =
        json?.let { gson.fromJson(it, object : TypeToken<List<PreConditionEntity>>() {}.type) }

    @TypeConverter
    fun fromRoomIdsList(list: List<String>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun toRoomIdsList(json: String?): List<String>? =
        json?.let { gson.fromJson(it, object : TypeToken<List<String>>() {}.type) }

    @TypeConverter
    fun fromLogDetailList(list: List<LogDetail>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun toLogDetailList(json: String?): List<LogDetail>? =
        json?.let { gson.fromJson(it, object : TypeToken<List<LogDetail>>() {}.type) }
}
