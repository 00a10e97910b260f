package com.aldano.core.repository.cache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * [DeletedSceneRegistry]의 기본 구현체.
 *
 * ### 저장 방식
 * - 키: [sceneIdsKey] (`"deleted_scene_ids"`)
 * - 값: JSON 문자열 (삭제된 sceneId 목록)
 * - 최대 항목 수: [MAX_ENTRIES] (300). 오래된 항목은 자연 만료(FIFO)된다.
 *
 * ### 메모리 캐시 패턴
 * [cachedIds] 를 `@Volatile` 로 선언하고 [decodeIds] 로 DataStore 에서 읽은 뒤 캐시해
 * [isSceneDeleted] 를 DataStore 재접근 없이 동기식으로 응답한다.
 *
 * [markDeleted] 호출 시:
 *   1. 빈 ID 이거나 `cachedIds` 에 이미 있으면 즉시 반환
 *   2. [dataStore.edit] 로 목록에 기록
 *   3. 기록 성공 후 `cachedIds` 를 기록된 목록으로 갱신
 *
 * @param dataStore 씬 삭제 기록을 저장하는 Preferences DataStore.
 * @param json kotlinx.serialization JSON 인스턴스.
 * @param applicationScope 앱 수명과 동일한 CoroutineScope — DataStore 초기화를 블로킹 없이 수행.
 */
@Singleton
class DeletedSceneRegistryImpl @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    private val json: Json,
    applicationScope: CoroutineScope,
) : DeletedSceneRegistry {
    private val sceneIdsKey = stringPreferencesKey("deleted_scene_ids")

    private val listSerializer = ListSerializer(
        elementSerializer = String.serializer(),
    )

    /**
     * 인-프로세스 캐시. [markDeleted] 의 DataStore 기록 후 갱신되고,
     * 앱 시작 시 [applicationScope] 에서 DataStore 로부터 1회 채워진다.
     */
    @Volatile
    private var cachedIds: Set<String> = emptySet()

    /**
     * 앱 시작 시 DataStore 로부터 한 번 읽어 [cachedIds] 를 채운다.
     */
    private val seedJob = applicationScope.launch {
        runCatching {
            val persisted = decodeIds(dataStore.data.first())
            // Merges instead of overwriting, so IDs cached by a record that finished before this
            // read are kept.
            synchronized(this@DeletedSceneRegistryImpl) { cachedIds = cachedIds + persisted }
        }.onFailure { t ->
            Timber.w(t, "DeletedSceneRegistry: seed failed")
        }
    }

    override suspend fun markDeleted(sceneId: String) {
        if (sceneId.isBlank()) return
        // This only checks the cache. Before seeding finishes, an already-stored ID can still
        // reach the edit, which handles the duplicate.
        if (cachedIds.contains(sceneId)) return // 멱등성 — 이미 기록됨

        runCatching {
            // Set inside edit and read afterwards. The cache is only updated if edit returns
            // without throwing.
            var updated = emptyList<String>()
            dataStore.edit { prefs ->
                val existing = decodeIds(prefs)
                // Removing then appending moves a re-recorded ID to the newest end, so it is never
                // stored twice; takeLast then keeps the 300 newest. With 300 stored, a new ID
                // drops the oldest one.
                updated = (existing - sceneId + sceneId) // 재삭제 시 최신 위치로 이동
                    .takeLast(MAX_ENTRIES) // 오래된 항목 자연 만료

                prefs[sceneIdsKey] = json.encodeToString(listSerializer, updated)
            }
            // DataStore 기록 성공 후 cachedIds 를 DataStore 목록으로 갱신.
            synchronized(this@DeletedSceneRegistryImpl) { cachedIds = updated.toSet() }
        }.onFailure { t ->
            Timber.w(t, "DeletedSceneRegistry: record failed")
        }
    }

    /**
     * 인-메모리 캐시를 조회한다. [seedJob] 미완료 시 최대 [SEED_WAIT_TIMEOUT_MS] 동안
     * 블로킹해 DataStore 로드를 기다린 뒤 응답한다.
     */
    override fun isSceneDeleted(sceneId: String): Boolean {
        awaitSeedBriefly()
        return cachedIds.contains(sceneId)
    }

    private fun awaitSeedBriefly() {
        // Once the seed has finished, whether it succeeded or failed, calls never block.
        if (seedJob.isCompleted) return
        runCatching {
            // Blocks the calling thread for up to SEED_WAIT_TIMEOUT_MS. A timeout throws and is
            // caught below, and the answer then comes from whatever the cache holds.
            runBlocking {
                withTimeout(SEED_WAIT_TIMEOUT_MS) { seedJob.join() }
            }
        }.onFailure {
            // 타임아웃 또는 예외: 현재 캐시로 진행.
            Timber.w(
                "DeletedSceneRegistry: seed not ready within %d ms, skip guard",
                SEED_WAIT_TIMEOUT_MS,
            )
        }
    }

    private fun decodeIds(prefs: Preferences): List<String> {
        // A missing key is treated as an empty list.
        val jsonStr = prefs[sceneIdsKey] ?: return emptyList()

        // 역직렬화 실패 시 로깅 후 빈 목록으로 처리한다.
        return runCatching { json.decodeFromString(listSerializer, jsonStr) }
            .onFailure { t ->
                Timber.w(t, "DeletedSceneRegistry: decode failed, treating as empty")
            }
            .getOrElse { emptyList() }
    }

    private companion object {
        /** DataStore 에 기록할 최대 삭제 ID 수. 초과 시 가장 오래된 항목이 자연 만료된다. */
        const val MAX_ENTRIES = 300

        /**
         * 콜드 스타트 첫 [isSceneDeleted] 호출에서 [seedJob] 완료를 대기하는 최대 시간(ms).
         * 그 이후에는 `seedJob.isCompleted` 가드로 즉시 반환된다.
         */
        const val SEED_WAIT_TIMEOUT_MS = 300L
    }
}
