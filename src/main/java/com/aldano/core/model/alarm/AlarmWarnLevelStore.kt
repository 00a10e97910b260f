package com.aldano.core.model.alarm

import android.content.Context
import android.content.SharedPreferences
import com.aldano.core.model.security.KeystoreStringCipher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * 디바이스별 최신 warnLevel을 보관하는 작은 store.
 *
 * 다른 컴포넌트는 [warns] StateFlow를 구독해서 사용한다.
 *
 * 영속(persist): [restore]된 경우 디스크(SharedPreferences)에서 즉시 복원하고,
 * [updateWarn]/[clearDevice]/[clearAll]/[replaceAll]이 호출될 때마다 암호화해 저장한다.
 */
object AlarmWarnLevelStore {
    data class DeviceWarn(
        val warnLevel: Int,
        val atMillis: Long,
        val uid: String?,
        /** 이 warn에 대응하는 마지막 prod warn의 id. */
        val lastProdWarnId: Long?,
    )

    private const val PREFS_NAME = "alarm_warn_level_store"
    private const val KEY_WARNS = "warns"
    private const val MAX_ENTRIES = 128 // 보관 상한 — 오래된 것부터 트림

    private val _warns = MutableStateFlow<Map<String, DeviceWarn>>(emptyMap())
    val warns: StateFlow<Map<String, DeviceWarn>> = _warns.asStateFlow()

    private var prefs: SharedPreferences? = null

    /**
     * 디스크에 저장된 entry를 인메모리로 복원한다.
     */
    @Synchronized
    fun restore(context: Context) {
        val p = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs = p
        val plain = p.getString(KEY_WARNS, null)?.let(KeystoreStringCipher::decrypt)
        val restored = if (plain != null) parseWarns(plain) else emptyMap()
        // 이미 메모리에 있는 값이 복원값보다 우선하도록 merge 형태로 채운다.
        if (restored.isNotEmpty()) {
            _warns.value = restored + _warns.value
        }
        Timber.i("[Alarm][Store] install restored=${restored.size}")
    }

    /**
     * 특정 디바이스의 warn 정보를 갱신. 이전 entry보다 atMillis가 오래된 값은 무시한다.
     */
    @Synchronized
    fun updateWarn(
        devId: String,
        warnLevel: Int,
        atMillis: Long,
        uid: String?,
        lastProdWarnId: Long?,
    ) {
        if (devId.isBlank() || warnLevel <= 0) {
            Timber.d("[Alarm][Store] update skip(invalid) dev=${devId.take(8)} level=$warnLevel")
            return
        }
        val prev = _warns.value[devId]
        // 엄격히 less-than만 drop — 같은 atMillis의 갱신은 반영된다.
        if (prev != null && atMillis < prev.atMillis) {
            Timber.i("[Alarm][Store] update skip(older) dev=${devId.take(8)}$atMillis prevAt=${prev.atMillis}")
            return
        }
        Timber.i("[Alarm][Store] update dev=${devId.take(8)} level=$warnLevel$atMillis warnId=$lastProdWarnId")
        _warns.value = _warns.value + (devId to DeviceWarn(
            warnLevel = warnLevel,
            atMillis = atMillis,
            uid = uid ?: prev?.uid,
            // 새 warnId가 있으면 새 값 우선, 없으면 이전 값 유지.
            lastProdWarnId = lastProdWarnId ?: prev?.lastProdWarnId,
        ))
        persist()
    }

    @Synchronized
    fun clearDevice(devId: String) {
        if (!_warns.value.containsKey(devId)) return
        Timber.i("[Alarm][Store] clear dev=${devId.take(8)}")
        _warns.value = _warns.value - devId
        persist()
    }

    @Synchronized
    fun clearAll() {
        Timber.i("[Alarm][Store] clearAll (was=${_warns.value.size})")
        _warns.value = emptyMap()
        persist()
    }

    /**
     * Server-mastered warn sync:
     * - For each device present in [server], the server's entry is adopted unless our local
     *   atMillis is strictly newer.
     * - Anything else that we had locally but isn't in [server] is dropped.
     */
    @Synchronized
    fun replaceAll(server: Map<String, DeviceWarn>) {
        val before = _warns.value
        val merged = server.toMutableMap()
        for ((devId, local) in before) {
            val s = server[devId]
            // Strict greater-than so ties go to the server side.
            if (s != null && local.atMillis > s.atMillis) {
                merged[devId] = local
            }
        }
        _warns.value = merged
        Timber.i(
            "[Alarm][Store] replaceAll server=${server.size} " +
                "localNewer=${merged.count { (k, v) -> server[k] != v }} " +
                "removed=${before.keys.count { it !in merged }}"
        )
        persist()
    }

    private fun persist() {
        val p = prefs ?: return
        val entries = _warns.value.entries
            .sortedByDescending { it.value.atMillis }
            .take(MAX_ENTRIES)
        // atMillis 내림차순 — 디스크 트림 시 최신 entry만 보존. 평문은 항상 암호화해 저장.
        p.edit().putString(KEY_WARNS, KeystoreStringCipher.encrypt(serialize(entries))).apply()
    }

    // 포맷: "devId:warnLevel:atMillis:uid:lastProdWarnId" — 3/4필드 형식도 수용
    private fun serialize(entries: List<Map.Entry<String, DeviceWarn>>): String =
        entries.joinToString(";") { (devId, w) ->
            "$devId:${w.warnLevel}:${w.atMillis}:${w.uid ?: ""}:${w.lastProdWarnId ?: ""}"
        }

    private fun parseWarns(raw: String): Map<String, DeviceWarn> =
        raw.split(';').mapNotNull { entry ->
            val parts = entry.split(':')
            if (parts.size < 3) return@mapNotNull null
            val warnLevel = parts[1].toIntOrNull() ?: return@mapNotNull null
            val atMillis = parts[2].toLongOrNull() ?: return@mapNotNull null
            val uid = parts.getOrNull(3)?.takeIf { it.isNotBlank() }
            val lastProdWarnId = parts.getOrNull(4)?.toLongOrNull()
            val devId = parts[0].takeIf { it.isNotBlank() } ?: return@mapNotNull null
            devId to DeviceWarn(warnLevel, atMillis, uid, lastProdWarnId)
        }.toMap()
}
