/*
 * Runs at most one public cloud device list request at a time and decides when to start, drop,
 * queue or retry it. Every entry point checks the in-flight request under lock. startRequest
 * passes a callback to the source, and that callback ends in onRequestComplete. On success the
 * list becomes ready, the backoff resets and the device ids bound to that request are sorted into
 * public and non-public. On failure, or after 15 seconds with no answer, those ids go back to
 * pendingDevIds and the backoff grows.
 */
package com.aldano.tuya.publiccloud

import android.os.SystemClock
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

// 공용 클라우드 장치 목록 요청을 직접 소유·추적한다.
// 한 번에 하나의 요청만 진행하고, 실패하거나 응답이 없으면 전체 요청을 하나의 백오프로 묶어 재시도한다.
// 목록에 없던 장치는 pendingDevIds에 모아 다음 요청에서 다시 확인하고,
// 비공개로 확인된 장치는 확인 시각을 저장해 24시간 동안 다시 확인하지 않는다.
@Singleton
class PublicCloudDeviceListSync internal constructor(
    private val source: PublicCloudDeviceListSource,
    private val nonPublicStore: NonPublicDeviceStore,
    private val nowMs: () -> Long,
    private val wallClockMs: () -> Long,
) {

    // nowMs는 요청 시각/백오프 판단용 elapsedRealtime, wallClockMs는 저장되는 비공개 확인 시각용.
    @Inject
    internal constructor(
        source: PublicCloudDeviceListSource,
        nonPublicStore: NonPublicDeviceStore,
    ) : this(
        source,
        nonPublicStore,
        { SystemClock.elapsedRealtime() },
        { System.currentTimeMillis() },
    )

    /**
     * Becomes true only after a successful merge in onRequestComplete, and false only in reset.
     */
    private val readyState = MutableStateFlow(false)
    val ready: StateFlow<Boolean> = readyState.asStateFlow()
    /**
     * Incremented by reset and onLogin, so observers can tell that the session state changed.
     */
    private val versionState = MutableStateFlow(0)
    val version: StateFlow<Int> = versionState.asStateFlow()

    /**
     * Guards every mutable field below. JVM monitors are reentrant, so a source that calls back
     * synchronously can re-enter it from inside startRequest.
     */
    private val lock = Any()
    /**
     * Non-null while a request is in flight. onRequestComplete compares against it by identity to
     * reject late or dropped results.
     */
    private var pendingRequest: CompletableDeferred<Boolean>? = null
    private var requestStartedMs = 0L
    private var failureCount = 0
    /**
     * Uses the same time base as nowMs. The value 0 means no backoff is active.
     */
    private var retryAfterMs = 0L
    private var refreshQueued = false
    /**
     * The set ignores duplicates and keeps insertion order. Ids wait here until the next
     * startRequest binds them to a request.
     */
    private val pendingDevIds = linkedSetOf<String>()

    // 요청별로 그 요청에 묶여 확인되는 장치 id
    private val requestDevIds = HashMap<CompletableDeferred<Boolean>, Set<String>>()

    /**
     * Loaded on first access. If load throws, the map starts empty, so no device counts as
     * recently non-public.
     */
    private val nonPublicCache: Lazy<MutableMap<String, Long>> = lazy {
        runCatching { nonPublicStore.load().toMutableMap() }.getOrDefault(mutableMapOf())
    }

    fun getNonPublicCache(): MutableMap<String, Long> = nonPublicCache.value

    // ready 전이면 목록을 요청하고, ready 이후에는 목록에 없던 장치가 남아 있을 때만 재요청한다.
    // ignoreBackoff면 직전 실패 백오프를 무시한다.
    fun triggerRefresh(reason: String, ignoreBackoff: Boolean = false) {
        if (!readyState.value) {
            requestIfNotReady(reason, ignoreBackoff)
            return
        }
        // pendingDevIds(목록에 없던 장치)가 남아 있으면 다시 요청한다.
        val retryPendingResponse = synchronized(lock) {
            // Example: with retryAfterMs at 60_000 and nowMs at 45_000, pending ids wait unless
            // ignoreBackoff is set.
            pendingDevIds.isNotEmpty() && (ignoreBackoff || nowMs() >= retryAfterMs)
        }
        if (retryPendingResponse) requestRefresh(reason)
    }

    // 모든 상태와 비공개 캐시를 초기화한다. 진행 중이던 요청은 락 밖에서 false로 완료한다.
    fun reset() {
        val deferred = synchronized(lock) {
            readyState.value = false
            failureCount = 0
            retryAfterMs = 0L
            refreshQueued = false
            pendingDevIds.clear()
            requestDevIds.clear()
            getNonPublicCache().clear()
            runCatching { nonPublicStore.clear() }
            // Takes the in-flight request and clears the field, so it can be completed after the
            // lock is released.
            pendingRequest.also { pendingRequest = null }
        }
        // Wakes any awaiters with false. A callback arriving later for this request no longer
        // matches pendingRequest and is ignored.
        deferred?.complete(false)
        versionState.update { it + 1 }
    }

    // lock을 잡은 상태에서 호출한다. 새 요청을 시작하고 쌓여 있던 pendingDevIds를 이 요청에 묶는다.
    fun startRequest(reason: String): CompletableDeferred<Boolean> {
        val deferred = CompletableDeferred<Boolean>()
        pendingRequest = deferred
        requestStartedMs = nowMs()
        if (pendingDevIds.isNotEmpty()) {
            // Copies the set, so ids seen after this point go to the next request instead.
            requestDevIds[deferred] = pendingDevIds.toSet()
            pendingDevIds.clear()
        }
        timber.log.Timber.i("[DEV-377] public cloud device list request ($reason, failures=$failureCount)")

        // fetchDeviceList가 직접 던지면 실패 결과로 처리한다.
        try {
            // If the source invokes the callback synchronously, onRequestComplete runs here, and
            // the returned deferred may already be complete.
            source.fetchDeviceList { result -> onRequestComplete(deferred, result) }
        } catch (t: Throwable) {
            onRequestComplete(deferred, Result.failure(t))
        }
        return deferred
    }

    // 진행 중인 요청을 돌려준다. 15초 넘게 응답이 없으면 드롭된 것으로 보고 실패 처리 후 null을 돌려준다.
    private fun checkRequestTimeout(): CompletableDeferred<Boolean>? {
        val pending = pendingRequest ?: return null
        // Example: a request started at 10_000 is still pending at 24_999 and counts as dropped
        // from 25_000 on.
        if (nowMs() - requestStartedMs < 15_000L) return pending

        // 드롭된 요청에 묶여 있던 장치를 되돌려 다음 요청에서 다시 확인되게 한다.
        pendingRequest = null
        // When this returns null, callers treat it the same as having no request and start a new
        // one.
        requestDevIds.remove(pending)?.let { pendingDevIds.addAll(it) }
        failureCount++
        retryAfterMs = nowMs() + backoffMs(failureCount)
        timber.log.Timber.w("[DEV-377] public cloud device list request dropped (no response), retry after ${backoffMs(failureCount)}ms")
        pending.complete(false)
        return null
    }

    // 목록이 준비될 때까지(devId가 있으면 그 장치의 확인이 끝날 때까지) 최대 timeoutMs 기다린다.
    // 진행 중인 요청이 있으면 그 요청을 재사용한다.
    suspend fun awaitReady(devId: String? = null, timeoutMs: Long = 3_000L): Boolean {
        // With a devId, only that device matters. An ineligible or recently non-public device
        // counts as ready at once.
        val ready = devId?.let { !isAwaitingDevice(it) } ?: readyState.value
        if (ready) return true
        if (!source.isLoggedIn) return false
        val deferred = synchronized(lock) {
            checkRequestTimeout() ?: startRequest("panel_open")
        }
        // A timeout returns false but does not cancel the request. Its later result still updates
        // the state.
        return withTimeoutOrNull(timeoutMs) { deferred.await() } ?: false
    }

    // checked 중 목록에 없는 장치는 비공개로 확인 시각을 기록하고, 목록에 있는 장치는 기록을 지운다.
    // 24시간이 지난 기록은 정리한 뒤 저장한다.
    fun updateNonPublicStore(checked: Set<String>) {
        if (checked.isEmpty()) return
        // contains is checked against the list the source has just merged.
        val (publicIds, nonPublic) = checked.partition { source.contains(it) }
        val now = wallClockMs()
        val cache = getNonPublicCache()

        nonPublic.forEach { cache[it] = now }
        publicIds.forEach { cache.remove(it) }
        // Example: an entry confirmed at 1_000 is removed once now reaches 86_401_000.
        cache.entries.removeAll { (now - it.value) >= 86_400_000L }
        runCatching { nonPublicStore.saveConfirmedAt(cache.toMap()) }
            .onFailure { timber.log.Timber.w(it, "[DEV-377] non-public device store save failed") }

        if (nonPublic.isNotEmpty()) {
            timber.log.Timber.i("[DEV-377] ${nonPublic.size} device(s) confirmed not public")
        }
    }

    // 24시간 안에 비공개로 확인된 장치인지.
    fun isNonPublicRecently(devId: String): Boolean {
        val confirmedAt = getNonPublicCache()[devId] ?: return false
        return wallClockMs() - confirmedAt < 86_400_000L
    }

    /**
     * Reads both collections without locking, so callers hold lock.
     */
    fun isPendingDevice(devId: String): Boolean =
        devId in pendingDevIds || requestDevIds.values.any { devId in it }

    // ready가 되거나 로그인 상태가 아닐 때까지 백오프를 지키며 반복 요청한다.
    suspend fun keepRequestingUntilReady(reason: String) {
        while (!readyState.value && source.isLoggedIn) {
            val deferred = synchronized(lock) {
                checkRequestTimeout() ?: if (nowMs() >= retryAfterMs) {
                    startRequest(reason)
                } else {
                    null
                }
            }
            if (deferred != null) {
                // The result is not used here. If the request stays silent, checkRequestTimeout
                // drops it on the next pass and sets the backoff.
                withTimeoutOrNull(15_000L) { deferred.await() }
            } else {
                val waitMs = synchronized(lock) { retryAfterMs - nowMs() }
                // Example: 400 ms of remaining backoff still waits 1_000 ms. A negative remainder
                // also waits 1_000 ms.
                delay(waitMs.coerceAtLeast(1_000L))
            }
        }
    }

    // 확인 대상 장치이고 최근 비공개로 확인되지 않은 장치인지.
    fun shouldCheckDevice(devId: String): Boolean {
        if (!isEligibleDevice(devId)) return false
        return synchronized(lock) {
            !isNonPublicRecently(devId)
        }
    }

    fun isAwaitingDevice(devId: String): Boolean {
        if (!shouldCheckDevice(devId)) return false
        // Before the list is ready, every device worth checking counts as awaited.
        if (!readyState.value) return true
        // ready 이후에도 아직 확인 중인 장치면 기다림으로 본다.
        return synchronized(lock) { isPendingDevice(devId) }
    }

    fun onLogin() {
        versionState.update { it + 1 }
        // The version changes before any request, even when the list is already ready and nothing
        // is requested.
        requestIfNotReady("login")
    }

    private fun onRequestComplete(request: CompletableDeferred<Boolean>, result: Result<List<String>>) {
        val succeeded = synchronized(lock) {
            // Also catches results for requests that were dropped by timeout or cleared by reset.
            if (pendingRequest !== request) {
                timber.log.Timber.i("[DEV-377] public cloud device list late result ignored")
                return@synchronized false
            }

            pendingRequest = null
            // These are the ids that were bound to this request in startRequest.
            val checked = requestDevIds.remove(request).orEmpty()
            val merged = runCatching {
                val devIds = result.getOrThrow()
                // If addDevIds returns false, the whole response is treated as a failure.
                check(source.addDevIds(devIds)) { "merge skipped" }
                devIds.size
            }
            if (merged.isSuccess) {
                val devCount = merged.getOrThrow()
                readyState.value = true
                failureCount = 0
                retryAfterMs = 0L
                timber.log.Timber.i("[DEV-377] public cloud device list ready ($devCount)")
                // Only ids bound to this request are classified. This runs while the lock is held.
                updateNonPublicStore(checked)
            }
            merged.exceptionOrNull()?.let {
                pendingDevIds.addAll(checked)
                failureCount++
                retryAfterMs = nowMs() + backoffMs(failureCount)
                timber.log.Timber.w("[DEV-377] public cloud device list failed (${it.message}), retry after ${backoffMs(failureCount)}ms")
            }
            // A queued refresh starts after both success and failure, without checking
            // retryAfterMs.
            if (refreshQueued) {
                refreshQueued = false
                startRequest("refresh_queued")
            }

            merged.isSuccess
        }
        // Completed outside the lock, so awaiting coroutines never resume while it is held.
        request.complete(succeeded)
    }

    // 진행 중인 요청이 있으면 그 응답 뒤에 한 번 더 요청하도록 예약한다.
    fun requestRefresh(reason: String) {
        if (!source.isLoggedIn) return

        synchronized(lock) {
            if (checkRequestTimeout() == null) {
                startRequest(reason)
            } else {
                // The refresh runs once, inside onRequestComplete, after the current response
                // arrives.
                refreshQueued = true
            }
        }
    }

    // ready 이후 목록에 없는 확인 대상 장치를 pendingDevIds에 모으고 필요하면 재요청한다.
    fun onDevicesSeen(devIds: Collection<String>) {
        if (!readyState.value) return

        // Filtered outside the lock, because shouldCheckDevice takes the lock itself.
        val missingCandidates = devIds.filter { shouldCheckDevice(it) && !source.contains(it) }
        val requestNow = synchronized(lock) {
            val toAdd = missingCandidates.filter { !isPendingDevice(it) }
            pendingDevIds.addAll(toAdd)
            if (toAdd.isNotEmpty()) timber.log.Timber.i("[DEV-377] ${toAdd.size} public device(s) missing from list")
            // New missing ids trigger a request at once. Ids that were already pending wait for
            // the backoff to pass.
            toAdd.isNotEmpty() || (pendingDevIds.isNotEmpty() && nowMs() >= retryAfterMs)
        }
        if (requestNow) {
            requestRefresh("new_shared_device")
        }
    }

    // ready 전이고 진행 중인 요청이 없을 때, 백오프가 지났거나 무시하면 요청을 시작한다.
    fun requestIfNotReady(reason: String, ignoreBackoff: Boolean = false) {
        if (readyState.value || !source.isLoggedIn) return
        synchronized(lock) {
            // An in-flight request is left to finish, and no second request starts.
            if (checkRequestTimeout() != null) return
            if (!ignoreBackoff && nowMs() < retryAfterMs) return
            startRequest(reason)
        }
    }

    companion object {
        // 30초에서 실패마다 두 배, 최대 5분
        fun backoffMs(failures: Int): Long {
            if (failures <= 0) return 0L
            // Example: failure counts 1, 2, 3 and 4 give 30_000, 60_000, 120_000 and 240_000.
            // Count 5 would give 480_000 and is capped to 300_000. Limiting the shift to 10 keeps
            // the value from overflowing.
            return (30_000L shl (failures - 1).coerceAtMost(10)).coerceAtMost(300_000L)
        }

        /**
         * Blank ids and ids with the "s8" prefix are never checked.
         */
        fun isEligibleDevice(devId: String): Boolean =
            devId.isNotBlank() && !devId.startsWith("s8")
    }
}
