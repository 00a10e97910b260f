/*
 * Keeps the last weather card for each home in a Preferences DataStore, storing all homes as one
 * JSON map under a single string key, keyed by homeId as a decimal string. save turns an
 * HWeatherBean into a serializable CachedWeatherEntry, with enums reduced to their names, and
 * merges it into the stored map. load reads the map, picks the home's entry and rebuilds the bean.
 * Both methods catch failures and log a warning, and load returns null instead of throwing.
 */
package com.aldano.core.repository.cache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import com.aldano.core.model.ui.HDashBoardBean
import com.aldano.core.model.ui.HWeatherBean
import com.aldano.core.model.ui.WeatherCondition
import com.aldano.core.model.ui.WeatherMark

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

import timber.log.Timber

/**
 * [WeatherCacheStore] Preferences DataStore 구현. 단일 키에 entry 맵을 JSON 으로 직렬화한다.
 */
@Singleton
class WeatherCacheStoreImpl @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    private val json: Json,
) : WeatherCacheStore {

    /**
     * One key holds every home's entry, so each save rewrites the whole map.
     */
    private val cacheKey = stringPreferencesKey("cached_weather_by_home")
    private val mapSerializer = MapSerializer(String.serializer(), CachedWeatherEntry.serializer())

    override suspend fun save(homeId: Long, localeTag: String, weather: HWeatherBean) {
        // Any failure while building or writing the entry is logged and dropped, and the stored
        // data is left unchanged.
        runCatching {
            val entry = CachedWeatherEntry(
                localeTag = localeTag,
                condition = weather.condition,
                temp = weather.temp,
                iconUrl = weather.iconUrl,
                inIconUrl = weather.inIconUrl,
                mark = weather.mark?.name,
                conditionDetail = weather.conditionDetail?.name,
                dashBoard = weather.dashBoard.map { item ->
                    CachedDashBoardItem(
                        id = item.id,
                        roomName = item.roomName,
                        name = item.name,
                        unit = item.unit,
                        value = item.value,
                        icon = item.icon,
                        fieldName = item.fieldName,
                        show = item.show,
                    )
                },
            )
            // The read-modify-write happens inside edit, so the merge works on the latest stored
            // map. If the stored JSON can't be decoded, it is replaced by a map that holds only
            // this entry, and other homes' entries are lost.
            dataStore.edit { prefs ->
                val current = prefs[cacheKey]?.let { raw ->
                    runCatching { json.decodeFromString(mapSerializer, raw) }.getOrNull()
                } ?: emptyMap()
                // The plus operator replaces an existing entry for the same home. For example,
                // saving homeId 7 twice keeps only the second entry under "7".
                prefs[cacheKey] = json.encodeToString(
                    mapSerializer,
                    current + (homeId.toString() to entry),
                )
            }
        }.onFailure { Timber.w(it, "weather cache save failed, homeId=$homeId") }
    }

    override suspend fun load(homeId: Long, localeTag: String): HWeatherBean? = runCatching {
        // first() takes the current snapshot, and a missing key means nothing is cached.
        val raw = dataStore.data.first()[cacheKey] ?: return@runCatching null
        val entry = json.decodeFromString(mapSerializer, raw)[homeId.toString()] ?: return@runCatching null
        // An entry saved under a different locale counts as a cache miss.
        if (entry.localeTag != localeTag) return@runCatching null
        // Stored enum names that match no current constant become null rather than failing the
        // load.
        HWeatherBean(
            condition = entry.condition,
            temp = entry.temp,
            iconUrl = entry.iconUrl,
            inIconUrl = entry.inIconUrl,
            dashBoard = entry.dashBoard.map { item ->
                HDashBoardBean(
                    id = item.id,
                    roomName = item.roomName,
                    name = item.name,
                    unit = item.unit,
                    value = item.value,
                    icon = item.icon,
                    fieldName = item.fieldName,
                    show = item.show,
                )
            },
            mark = entry.mark?.let { name -> WeatherMark.entries.firstOrNull { it.name == name } },
            conditionDetail = entry.conditionDetail?.let { name ->
                WeatherCondition.entries.firstOrNull { it.name == name }
            },
        )
    }.onFailure {
        // Decode errors end up here, so a corrupt map is read as a cache miss.
        Timber.w(it, "weather cache load failed, homeId=$homeId")
    }.getOrNull()
}
