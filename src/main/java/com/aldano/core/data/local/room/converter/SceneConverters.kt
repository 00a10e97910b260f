/*
 * Lets Room keep a list of image summaries as one JSON text column and a scene type as its integer
 * index, converting in both directions.
 */
package com.aldano.core.data.local.room.converter

import androidx.room.TypeConverter
import com.aldano.core.model.ui.HImageSummary
import com.aldano.core.model.ui.HSceneType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class SceneConverters {
    @TypeConverter
    fun summariesToJson(summaries: List<HImageSummary>): String {
        val serializer = ListSerializer(HImageSummary.serializer())
        return Json.encodeToString(serializer, summaries)
    }

    @TypeConverter
    fun jsonToSummaries(jsonString: String): List<HImageSummary> {
        val serializer = ListSerializer(HImageSummary.serializer())
        // Malformed JSON makes this decode throw rather than return an empty list.
        return Json.decodeFromString(serializer, jsonString)
    }

    @TypeConverter
    fun sceneTypeToIndex(type: HSceneType): Int = type.index

    /**
     * An index that matches no entry reads back as SCENE_TYPE_MANUAL instead of throwing.
     */
    @TypeConverter
    fun indexToSceneType(index: Int): HSceneType =
        HSceneType.entries.firstOrNull { it.index == index } ?: HSceneType.SCENE_TYPE_MANUAL
}
