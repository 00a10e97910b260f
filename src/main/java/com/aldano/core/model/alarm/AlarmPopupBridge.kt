package com.aldano.core.model.alarm

import android.content.Context
import android.content.SharedPreferences
import com.aldano.core.model.security.KeystoreStringCipher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject
import timber.log.Timber

/**
 * Holds the alarm popup waiting to be shown together with the ids of alarms that
 * were already handled, consumed or tap-routed.
 *
 * **Process-death persistence** — pendingState, the id sets and highWaterMillis
 * are persisted (encrypted) to SharedPreferences on mutation via [install] +
 * [persistState].
 * Pending alarm expires after 24h.
 */
object AlarmPopupBridge {

    private val pendingState = MutableStateFlow<AlarmPopupData?>(null)
    val pending: StateFlow<AlarmPopupData?> = pendingState.asStateFlow()

    // Insertion-ordered id sets; the oldest entries are evicted beyond MAX_HANDLED_IDS.
    private val handledAlarmIds = mutableSetOf<String>()
    private val consumedAlarmEvents = mutableSetOf<String>()

    // Alarm ids whose notification tap has already been routed.
    private val routedTapAlarmIds = mutableSetOf<String>()

    // Latest accepted alarm time; alarms at or before it are skipped.
    private var highWaterMillis: Long = 0L

    /**
     * Clears all in-memory state and the persisted prefs.
     */
    @Synchronized
    fun clearSession() {
        Timber.i("[Alarm][Bridge] clearSession")
        handledAlarmIds.clear()
        consumedAlarmEvents.clear()
        routedTapAlarmIds.clear()
        highWaterMillis = 0L
        // Before install, prefs is null and only the in-memory state is cleared.
        prefs?.edit()
            ?.remove(PREF_KEY_HANDLED)
            ?.remove(PREF_KEY_CONSUMED)
            ?.remove(PREF_KEY_ROUTED_TAPS)
            ?.remove(PREF_KEY_LAST_AT)
            ?.remove(PREF_KEY_PENDING)
            ?.apply()
        // Cleared last, so observers see null only after the persisted state has been removed.
        pendingState.value = null
    }

    /**
     * Atomic: mark handled + clear a matching pending popup in a single mutation.
     */
    @Synchronized
    fun consumeAlarm(alarmId: String, devId: String?, occurredAtMillis: Long?) {
        Timber.i("[Alarm][Bridge] consume id=$alarmId dev=${devId?.take(8)} at=$occurredAtMillis")
        handledAlarmIds.add(alarmId)
        // mutableSetOf keeps insertion order, so iterator().next() is the oldest id. Adding an id
        // that is already present does not move it.
        while (handledAlarmIds.size > MAX_HANDLED_IDS) {
            handledAlarmIds.remove(handledAlarmIds.iterator().next())
        }
        if (devId != null && occurredAtMillis != null) {
            // The key is the device id and the time joined by a pipe, for example "d1|5000".
            consumedAlarmEvents.add("$devId|$occurredAtMillis")
            while (consumedAlarmEvents.size > MAX_HANDLED_IDS) {
                consumedAlarmEvents.remove(consumedAlarmEvents.iterator().next())
            }
            // highWaterMillis only moves forward, so an older consumed time never lowers it.
            if (occurredAtMillis > highWaterMillis) highWaterMillis = occurredAtMillis
        }
        // The pending popup is cleared only when it belongs to this alarm. A different pending
        // alarm is left in place.
        if (pendingState.value?.alarmId == alarmId) pendingState.value = null
        persistState()
    }

    /** Parses a persisted alarm JSON; returns null when it is malformed. */
    @Suppress("TooGenericExceptionCaught")
    fun parseAlarmPopupData(raw: String): AlarmPopupData? = runCatching {
        val json = JSONObject(raw)
        AlarmPopupData(
            devId = json.getString("devId"),
            typeContent = json.optString("type"),
            occurredAtMillis = json.getLong("at"),
            alarmId = json.getString("id"),
            deviceName = json.optString("dn").ifBlank { null },
            homeName = json.optString("gn").ifBlank { null },
        )
    }.getOrNull()

    /**
     * putOpt skips null values, so a missing "dn" or "gn" parses back as null. timeFromServer is
     * not stored.
     */
    private fun AlarmPopupData.toJson(): String = JSONObject()
        .put("devId", devId)
        .put("type", typeContent)
        .put("at", occurredAtMillis)
        .put("id", alarmId)
        .putOpt("dn", deviceName)
        .putOpt("gn", homeName)
        .toString()

    private var prefs: SharedPreferences? = null

    /**
     * Rehydrates the id sets, highWaterMillis and pendingState from SharedPreferences.
     * State is only persisted once this has been called.
     */
    @Synchronized
    fun install(context: Context) {
        // The application context is kept instead of the caller's, so no activity is held. prefs
        // is set first, so later mutations persist.
        val p = context.applicationContext
            .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .also { prefs = it }
        // The stored ids are merged into any in-memory ids. If decryption fails, nothing is added.
        p.getString(PREF_KEY_HANDLED, null)?.let { raw ->
            handledAlarmIds.addAll(KeystoreStringCipher.decrypt(raw)?.split(',')?.filter { it.isNotBlank() }.orEmpty())
        }
        p.getString(PREF_KEY_CONSUMED, null)?.let { raw ->
            consumedAlarmEvents.addAll(KeystoreStringCipher.decrypt(raw)?.split(',')?.filter { it.isNotBlank() }.orEmpty())
        }
        p.getString(PREF_KEY_ROUTED_TAPS, null)?.let { raw ->
            routedTapAlarmIds.addAll(KeystoreStringCipher.decrypt(raw)?.split(',')?.filter { it.isNotBlank() }.orEmpty())
        }
        // This replaces the in-memory value rather than taking the larger of the two.
        highWaterMillis = p.getLong(PREF_KEY_LAST_AT, 0L)
        // A popup that is already pending in memory wins over the stored one.
        if (pendingState.value == null) {
            val restored = p.getString(PREF_KEY_PENDING, null)
                ?.let { raw -> KeystoreStringCipher.decrypt(raw)?.let { parseAlarmPopupData(it) } }
                ?.takeIf { it.alarmId !in handledAlarmIds }
                ?.takeIf { System.currentTimeMillis() - it.occurredAtMillis <= PENDING_STALE_MS }
            pendingState.value = restored
        }
        Timber.i(
            "[Alarm][Bridge] install handled=${handledAlarmIds.size} consumed=${consumedAlarmEvents.size} " +
                "highWater=$highWaterMillis restoredPending=${pendingState.value?.alarmId}",
        )
    }

    /** Records that the notification tap of this alarm has been routed. */
    @Synchronized
    fun markTapRouted(alarmId: String) {
        Timber.i("[Alarm][Bridge] markTapRouted id=$alarmId")
        routedTapAlarmIds.add(alarmId)
        while (routedTapAlarmIds.size > MAX_HANDLED_IDS) {
            routedTapAlarmIds.remove(routedTapAlarmIds.iterator().next())
        }
        persistState()
    }

    /**
     * Gate fire/tap paths with full state awareness. Rejects when:
     * - alarmId already handled
     * - alarm older than [STALE_THRESHOLD_MS]
     * - at <= highWaterMillis
     * If a popup is already pending, the new alarm is accepted but not shown.
     *
     * Updates highWaterMillis only when [AlarmPopupData.timeFromServer] is true.
     */
    @Synchronized
    fun acceptPending(data: AlarmPopupData) {
        val tag = "id=${data.alarmId} dev=${data.devId.take(8)} at=${data.occurredAtMillis}"
        when {
            data.alarmId in handledAlarmIds -> {
                Timber.i("[Alarm][Bridge] skip(handled) $tag")
                return
            }
            // The time difference is negative for future times, so those alarms pass this check.
            // For example, an alarm 25h old is skipped.
            System.currentTimeMillis() - data.occurredAtMillis > STALE_THRESHOLD_MS -> {
                Timber.i("[Alarm][Bridge] skip(stale>24h) $tag")
                return
            }
            data.occurredAtMillis <= highWaterMillis -> {
                Timber.i("[Alarm][Bridge] skip(highWater=$highWaterMillis) $tag")
                return
            }
            else -> {
                // Times taken from the device clock never advance highWaterMillis.
                if (data.timeFromServer) {
                    highWaterMillis = data.occurredAtMillis
                }
                // An alarm accepted while another is pending is neither shown nor queued. It is
                // also not marked handled, but a server time still advances highWaterMillis.
                if (pendingState.value == null) {
                    pendingState.value = data
                    Timber.i("[Alarm][Bridge] accept(pending set) $tag")
                } else {
                    Timber.i("[Alarm][Bridge] accept(pending occupied — 표시 안 함, 고수위만 전진) $tag")
                }
                persistState()
            }
        }
    }

    @Synchronized
    fun isTapRouted(alarmId: String): Boolean = alarmId in routedTapAlarmIds

    /** Writes the current state to SharedPreferences; does nothing before [install]. */
    private fun persistState() {
        // Before install, changes stay in memory only and are lost on process death.
        val p = prefs ?: return
        p.edit()
            .putString(PREF_KEY_HANDLED, KeystoreStringCipher.encrypt(handledAlarmIds.joinToString(",")))
            .putString(PREF_KEY_CONSUMED, KeystoreStringCipher.encrypt(consumedAlarmEvents.joinToString(",")))
            .putString(PREF_KEY_ROUTED_TAPS, KeystoreStringCipher.encrypt(routedTapAlarmIds.joinToString(",")))
            .putLong(PREF_KEY_LAST_AT, highWaterMillis)
            .apply {
                // Kotlin's apply scope runs on the editor here. The final apply() is the editor's
                // asynchronous write.
                pendingState.value?.let {
                    putString(PREF_KEY_PENDING, KeystoreStringCipher.encrypt(it.toJson()))
                } ?: remove(PREF_KEY_PENDING)
            }
            .apply()
    }

    private const val PREF_NAME = "alarm_popup_bridge"
    private const val PREF_KEY_HANDLED = "handled_alarm_ids"
    private const val PREF_KEY_CONSUMED = "consumed_alarm_events"
    private const val PREF_KEY_ROUTED_TAPS = "routed_tap_alarm_ids"
    private const val PREF_KEY_LAST_AT = "last_alarm_at"
    private const val PREF_KEY_PENDING = "pending_alarm"
    // A restored pending alarm older than 24h is dropped.
    private const val PENDING_STALE_MS = 24 * 60 * 60 * 1000L

    // Upper bound of each id set; the oldest ids are evicted first (insertion order).
    private const val MAX_HANDLED_IDS = 64

    // 24 hours — alarms older than this are not accepted.
    private const val STALE_THRESHOLD_MS = 24 * 60 * 60 * 1000L
}
