package com.aldano.core.repository.cache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.aldano.core.model.dialog.Dialog
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json

/**
 * Keeps one [DialogExposureRecord] per dialog id in the preferences store and answers whether a
 * dialog may be shown under its exposure limits. A dialog blocked for today stays hidden until
 * the date changes, whatever its limits.
 */
@Singleton
class DialogExposureTracker @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    private val json: Json,
) {

    suspend fun canShow(dialog: Dialog): Boolean {
        val record = read(dialog.id)
        val today = today()
        val todayCount = if (record.dailyDate == today) record.dailyCount else 0
        if (todayCount == BLOCKED_FOR_TODAY) return false
        val config = dialog.exposureConfig ?: return true
        config.maxExposureCount?.let { if (record.totalCount >= it) return false }
        config.dailyExposureCount?.let { if (todayCount >= it) return false }
        config.reExposureIntervalHours?.let { hours ->
            if (record.lastShownTimestamp > 0L &&
                System.currentTimeMillis() - record.lastShownTimestamp < hours * 3_600_000L
            ) return false
        }
        return true
    }

    suspend fun recordShown(dialog: Dialog) {
        update(dialog.id) { record ->
            val today = today()
            val todayCount = if (record.dailyDate == today) record.dailyCount else 0
            record.copy(
                totalCount = record.totalCount + 1,
                // A dialog blocked for today keeps its block.
                dailyCount = if (todayCount == BLOCKED_FOR_TODAY) todayCount else todayCount + 1,
                dailyDate = today,
                lastShownTimestamp = System.currentTimeMillis(),
            )
        }
    }

    suspend fun blockToday(dialog: Dialog) {
        update(dialog.id) { record -> record.copy(dailyCount = BLOCKED_FOR_TODAY, dailyDate = today()) }
    }

    private suspend fun read(id: String): DialogExposureRecord {
        val raw = dataStore.data.first()[keyOf(id)] ?: return DialogExposureRecord()
        return runCatching { json.decodeFromString(DialogExposureRecord.serializer(), raw) }
            .getOrDefault(DialogExposureRecord())
    }

    private suspend fun update(id: String, change: (DialogExposureRecord) -> DialogExposureRecord) {
        dataStore.edit { prefs ->
            val current = prefs[keyOf(id)]
                ?.let { runCatching { json.decodeFromString(DialogExposureRecord.serializer(), it) }.getOrNull() }
                ?: DialogExposureRecord()
            prefs[keyOf(id)] = json.encodeToString(DialogExposureRecord.serializer(), change(current))
        }
    }

    private fun today(): String = LocalDate.now().toString()

    private fun keyOf(id: String) = stringPreferencesKey("dialog_exposure_$id")

    private companion object {
        /** Stored as today's count to hide a dialog for the rest of the day. */
        const val BLOCKED_FOR_TODAY = Int.MAX_VALUE
    }
}
