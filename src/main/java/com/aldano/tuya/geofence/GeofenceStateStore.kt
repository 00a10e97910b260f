/*
 * Persists geofence bookkeeping in one private SharedPreferences file, each entry keyed by a
 * prefix plus a place key: the place as JSON, its last decided state, its pending unsent report
 * and its pass/inner timestamps. Global entries hold the registered fence IDs, a registration flag
 * and the last location sample. Writes use apply(), and methods that change related entries share
 * one editor so the entries are committed together. Missing or corrupt entries read back as null
 * or UNKNOWN rather than throwing.
 */
package com.aldano.tuya.geofence

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * 지오펜스 상태 영속 저장소 (SharedPreferences).
 *
 *  - 장소 키 → 장소(lat/lng/enter/exit/fences) 저장.
 *  - 장소 키 → [GeofencePlaceDecider.State] 저장하여 프로세스 재시작 후에도 마지막 상태를 유지.
 *  - 장소 키 → 미전송 리포트 저장.
 */
class GeofenceStateStore(context: Context) : GeofenceReportSender.Store {
    private val prefs = context.applicationContext.getSharedPreferences("geofence_state", Context.MODE_PRIVATE)
    private val trackLastKey = "track_last"   // e.g. "lat,lng,acc,time"

    fun getState(fenceId: String): GeofencePlaceDecider.State {
        val raw = prefs.getString(stateKey(fenceId), null)
        // A missing entry, or a stored name that matches no State constant (valueOf throws and
        // runCatching catches it), yields UNKNOWN.
        return raw?.let { runCatching { GeofencePlaceDecider.State.valueOf(it) }.getOrNull() }
            ?: GeofencePlaceDecider.State.UNKNOWN
    }

    fun saveState(fenceId: String, state: GeofencePlaceDecider.State) =
        prefs.edit().putString(stateKey(fenceId), state.name).apply()

    /**
     * 상태 전이 + 미전송 리포트를 *한 번의 apply()*로 커밋.
     */
    fun saveStateAndUnsent(fenceId: String, state: GeofencePlaceDecider.State, unsent: GeofenceUnsent?) {
        // State and unsent entry go through one editor, so readers never see the new state beside
        // the old report; a null unsent deletes the pending entry.
        val editor = prefs.edit().putString(stateKey(fenceId), state.name)
        val key = unsentKey(fenceId)
        if (unsent == null) editor.remove(key) else editor.putString(key, unsentToJson(unsent))
        editor.apply()
    }

    fun getPlace(fenceId: String): GeofencePlace? {
        val raw = prefs.getString(placeKey(fenceId), null) ?: return null
        // Malformed JSON or a missing field makes placeFromJson throw, which becomes null here;
        // getPlaces then drops that place through mapNotNull.
        return runCatching { placeFromJson(raw) }.getOrNull()
    }

    fun getPlaces(): List<GeofencePlace> =
        getPlaceIds().mapNotNull { getPlace(it) }

    private fun getPlaceIds(): Set<String> =
        prefs.getStringSet(PLACE_IDS_KEY, emptySet())?.toSet() ?: emptySet()

    fun getRegisteredFenceIds(): Set<String> =
        prefs.getStringSet(REGISTERED_FENCE_IDS_KEY, emptySet())?.toSet() ?: emptySet()

    /** 등록 결과로 통째로 교체 — fence ID·장소 스냅샷을 한 번의 apply()로 커밋. */
    fun replaceRegistration(requestIds: Set<String>, places: List<GeofencePlace>) {
        val placeIds = places.map { it.key }.toSet()
        // Keys present before but absent now: old {A,B} and new {B,C} give {A}, so only A loses
        // its place, state and fast_at entries, while B is rewritten and C added.
        val oldPlaceIds = getPlaceIds() - placeIds
        val editor = prefs.edit()
        editor.putStringSet(REGISTERED_FENCE_IDS_KEY, requestIds)
        // The flag is set even when requestIds is empty, and hasRegistrationBeenAttempted reads it
        // before any fallback.
        editor.putBoolean(REGISTERED_OK_KEY, true)
        editor.putStringSet(PLACE_IDS_KEY, placeIds)
        places.forEach { editor.putString(placeKey(it.key), placeToJson(it)) }

        // 더 이상 없는 장소의 키 정리.
        oldPlaceIds.forEach { oldPlaceId ->
            editor.remove(placeKey(oldPlaceId))
            editor.remove(stateKey(oldPlaceId))
            editor.remove(fastAtKey(oldPlaceId))
        }

        // 미전송 리포트와 inside_/seen_ 보조 키는 모두 비운다.
        prefs.all.keys.filter { it.startsWith(UNSENT_KEY_PREFIX) }
            .forEach { editor.remove(it) }
        // Key lists come from prefs.all, which holds values already applied; every unsent report
        // is dropped whatever its place, along with all inside_ and seen_ entries.
        val insidePrefix = "inside_"
        val seenPrefix = "seen_"
        prefs.all.keys.filter { it.startsWith(insidePrefix) || it.startsWith(seenPrefix) }
            .forEach { editor.remove(it) }
        editor.apply()
    }

    // 장소별 기록 시각(0 = 기록 없음).
    fun getPassAt(fenceId: String): Long = prefs.getLong(passAtKey(fenceId), 0L)
    /**
     * 0 is the getter default and means no time recorded.
     */
    fun setPassAt(fenceId: String, ts: Long) = prefs.edit().putLong(passAtKey(fenceId), ts).apply()
    fun getInnerAt(fenceId: String): Long = prefs.getLong(innerAtKey(fenceId), 0L)
    fun setInnerAt(fenceId: String, ts: Long) = prefs.edit().putLong(innerAtKey(fenceId), ts).apply()

    // 장소별 미전송 리포트. decidedAt이 일치할 때만 지우거나 고친다.
    override fun getUnsent(key: String): GeofenceUnsent? {
        val raw = prefs.getString(unsentKey(key), null) ?: return null
        return runCatching { unsentFromJson(raw) }.getOrNull()
    }

    override fun clearUnsentIfDecided(key: String, decidedAt: Long) {
        val u = getUnsent(key) ?: return
        // Clears only when the stored report has the same decidedAt, so a newer report saved while
        // a send was running is kept.
        if (u.decidedAt == decidedAt) prefs.edit().remove(unsentKey(key)).apply()
    }

    override fun removeUnsentFence(key: String, decidedAt: Long, fenceId: String) {
        val u = getUnsent(key)?.takeIf { it.decidedAt == decidedAt } ?: return
        // Drops one delivered fence from a matching report: {f1,f2} minus f1 leaves {f2}, and when
        // none remain the entry is deleted instead of storing an empty set.
        val remaining = u.fenceIds - fenceId
        prefs.edit().apply {
            if (remaining.isEmpty()) remove(unsentKey(key))
            else putString(unsentKey(key), unsentToJson(u.copy(fenceIds = remaining)))
        }.apply()
    }

    /** 마지막 위치 샘플을 "lat,lng,acc,time" 형식으로 저장. */
    fun saveLastSample(s: GeofencePlaceDecider.Sample) =
        prefs.edit().putString(trackLastKey, "${s.lat},${s.lng},${s.accuracy},${s.timeMs}").apply()

    fun getLastSample(): GeofencePlaceDecider.Sample? {
        val raw = prefs.getString(trackLastKey, null) ?: return null
        val p = raw.split(",")
        // Anything other than four comma-separated parts, or a part that fails to parse, yields
        // null; "37.5,127.0,12.0,1000" gives lat 37.5, lng 127.0, accuracy 12.0, time 1000.
        if (p.size != 4) return null
        return runCatching {
            GeofencePlaceDecider.Sample(p[0].toDouble(), p[1].toDouble(), p[2].toDouble(), p[3].toLong())
        }.getOrNull()
    }

    /**
     * If the flag was never written, the result falls back to whether any registered fence IDs
     * exist; after clearRegistered it is false even while IDs remain.
     */
    fun hasRegistrationBeenAttempted(): Boolean =
        prefs.getBoolean(REGISTERED_OK_KEY, getRegisteredFenceIds().isNotEmpty())

    fun clearRegistered() = prefs.edit().putBoolean(REGISTERED_OK_KEY, false).apply()

    /** 전체 초기화 — 장소·상태·미전송 큐 모두 제거. */
    fun clearAll() = prefs.edit().clear().apply()

    /**
     * getJSONArray, getString, getDouble and getInt throw on missing or mistyped fields, and
     * callers turn that into null through runCatching.
     */
    private fun placeFromJson(json: String): GeofencePlace {
        val obj = JSONObject(json)
        val arr = obj.getJSONArray("fences")
        return GeofencePlace(
            obj.getString("key"),
            obj.getDouble("lat"), obj.getDouble("lng"),
            obj.getInt("enter"), obj.getInt("exit"),
            (0 until arr.length()).map { arr.getString(it) }.toSet(),
        )
    }

    private fun unsentFromJson(json: String): GeofenceUnsent {
        val obj = JSONObject(json)
        val arr = obj.getJSONArray("fences")
        return GeofenceUnsent(
            obj.getString("action"),
            (0 until arr.length()).map { arr.getString(it) }.toSet(),
            obj.getLong("at"),
        )
    }

    /**
     * These field names must match placeFromJson, which reads key, lat, lng, enter, exit and
     * fences.
     */
    private fun placeToJson(place: GeofencePlace): String = JSONObject()
        .put("key", place.key)
        .put("lat", place.lat)
        .put("lng", place.lng)
        .put("enter", place.enterRadiusM)
        .put("exit", place.exitRadiusM)
        .put("fences", JSONArray(place.fenceIds.toList()))
        .toString()

    private fun unsentToJson(u: GeofenceUnsent): String = JSONObject()
        .put("action", u.action)
        .put("fences", JSONArray(u.fenceIds.toList()))
        .put("at", u.decidedAt)
        .toString()

    /**
     * replaceRegistration and the prefix filters depend on these exact prefixes to find and remove
     * per-place entries.
     */
    private fun stateKey(fenceId: String) = "$STATE_KEY_PREFIX$fenceId"
    private fun unsentKey(fenceId: String) = "$UNSENT_KEY_PREFIX$fenceId"
    private fun placeKey(fenceId: String) = "$PLACE_KEY_PREFIX$fenceId"
    private fun passAtKey(fenceId: String) = "$PASS_AT_PREFIX$fenceId"
    private fun innerAtKey(fenceId: String) = "$INNER_AT_PREFIX$fenceId"
    private fun fastAtKey(fenceId: String) = "$FAST_AT_PREFIX$fenceId"

    companion object {
        private const val REGISTERED_FENCE_IDS_KEY = "registered_fence_ids"
        private const val REGISTERED_OK_KEY = "registered_ok"
        private const val STATE_KEY_PREFIX = "state_"
        private const val PLACE_KEY_PREFIX = "place_"
        private const val UNSENT_KEY_PREFIX = "unsent_"
        private const val PASS_AT_PREFIX = "pass_at_"
        private const val INNER_AT_PREFIX = "inner_at_"
        private const val FAST_AT_PREFIX = "fast_at_"
        private const val PLACE_IDS_KEY = "place_keys"
    }
}
