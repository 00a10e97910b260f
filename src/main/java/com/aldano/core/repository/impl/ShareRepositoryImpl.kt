package com.aldano.core.repository.impl

import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.SharedMember
import com.aldano.core.model.ui.SharerDetail
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.ShareRepository
import com.aldano.core.repository.session.SessionEvent
import com.aldano.core.repository.session.SessionEventBus
import com.aldano.tuya.datasource.TuyaShareDataSource
import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Tuya Home SDK 의 공유 기능을 감싼다.
 *
 * 1. **공유 그래프 구성** — `getSharedUsers` → 사용자별 `getShareReceivedUserDetail`
 *    (그 사용자에게 공유된 `devices`)로 이어지는 그래프를 한 번에 구성한다.
 * 2. **새로고침** — `refreshMutex` 로 새로고침 시작을 직렬화하고, 진행 중인 새로고침이 있으면
 *    그 결과를 공유한다. 실패 시에는 마지막 성공 결과를 유지한다.
 */
@Singleton
class ShareRepositoryImpl @Inject constructor(
    private val homeRepository: HomeRepository,
    private val tuyaShareDataSource: TuyaShareDataSource,
    private val appScope: CoroutineScope,
    sessionEventBus: SessionEventBus,
) : ShareRepository {

    /**
     * 인메모리 공유 그래프. `null` = 아직 불러오지 못했거나 로그아웃됨. 새로고침이 실패해도
     * 이전 값을 유지한다.
     */
    private val graphState = MutableStateFlow<ShareGraph?>(null)
    private val refreshMutex = Mutex()
    private var refreshJob: Deferred<ShareGraph?>? = null
    private var refreshGeneration = 0L

    init {
        sessionEventBus.events
            .onEach { event ->
                if (event is SessionEvent.LoggedOut) {
                    // Cancelling under the lock keeps a concurrent trigger from picking up the job
                    // being cancelled. Afterwards graphState is null, so getSharedMembers stops
                    // emitting until a later refresh succeeds.
                    refreshMutex.withLock {
                        refreshJob?.cancel()
                        refreshJob = null
                    }
                    graphState.value = null
                }
            }
            .launchIn(appScope)
    }

    override suspend fun addSharer(homeId: Long, memberId: String, name: String): Boolean {
        val sharerId = memberId.toLongOrNull() ?: run {
            Timber.w("updateMemberName: 잘못된 memberId=$memberId — rename skip")
            return false
        }
        // Any exception from the rename or the home refresh returns false, even if the rename
        // already succeeded.
        return runCatching {
            tuyaShareDataSource.renameShareMember(sharerId, name)
            homeRepository.syncHomeDetails(homeId)
            // 이름 변경 후 공유 그래프를 재조회한다.
            forceRefreshGraph()
            true
        }.getOrElse {
            Timber.e(it, "updateMemberName: renameReceivedShareNickname 실패 (memberId=$sharerId)")
            false
        }
    }

    override suspend fun updateSharedMember(homeId: Long, member: SharedMember) {
        // 멤버에게 공유된 기기를 하나씩 공유 해제한다. 개별 실패는 기록만 하고 계속한다.
        for (device in member.devices) {
            try {
                tuyaShareDataSource.unshareDevice(device.id)
            } catch (e: Exception) {
                Timber.e(e, "Failed to remove shared device: ${device.id}")
            }
        }
        // The home and graph are refreshed even when every unshare failed.
        homeRepository.syncHomeDetails(homeId)
        // 멤버 삭제 후 공유 그래프를 재조회한다.
        forceRefreshGraph()
    }

    override fun clearSharers() {
        // 아직 불러온 그래프가 없을 때만 백그라운드 새로고침을 시작한다.
        if (graphState.value == null) {
            // Does nothing once a graph exists; an existing graph is not reloaded.
            launchRefresh()
        }
    }

    override fun findSharerDetail(memberId: String): SharerDetail? {
        val shareUserId = memberId.toLongOrNull() ?: return null
        // Reads only the cache. Returns null when no graph exists yet or when that user's detail
        // lookup failed.
        val bean = graphState.value?.detailByMember?.get(shareUserId) ?: return null
        return bean.toSharerDetail()
    }

    override suspend fun fetchSharerDetail(memberId: String): SharerDetail? {
        val shareUserId = memberId.toLongOrNull() ?: return null
        val detail = tuyaShareDataSource.getShareReceivedUserDetail(shareUserId) ?: return null
        // 그래프가 있으면 해당 사용자의 상세만 갱신한다.
        graphState.update { current ->
            current?.copy(detailByMember = current.detailByMember + (shareUserId to detail))
        }
        return detail.toSharerDetail()
    }

    /**
     * 공유 멤버 목록 관찰.
     *
     * [homeId] 홈의 공유 기기 목록과 [graphState](공유 그래프)를 기기 ID 기준으로 조인해
     * 사용자별로 묶는다. 구독을 시작할 때마다 그래프 새로고침을 트리거하고, 그래프가 아직
     * 없으면 방출하지 않는다.
     */
    override fun observeSharedMembers(homeId: Long): Flow<List<SharedMember>> =
        combine(
            sharedDevicesFlow(homeId),
            graphState,
        ) { sharedDevices, graph -> sharedDevices to graph }
            .onStart {
                // Every new collector triggers a refresh, and joins one that is already running.
                launchRefresh()
            }
            .filter { (_, graph) -> graph != null }
            .map { (sharedDevices, graph) -> buildSharedMembers(sharedDevices, requireNotNull(graph)) }
            .distinctUntilChanged()

    /** [homeId] 홈의 공유 기기 목록. 홈을 찾지 못하면 빈 목록이다. */
    private fun sharedDevicesFlow(homeId: Long): Flow<List<HDeviceBean>> =
        homeRepository
            .observeHomeSummaries()
            .map { homes -> findHomeDevices(homes, homeId) }
            .distinctUntilChanged()

    private fun findHomeDevices(homes: List<HHomeBean>, homeId: Long): List<HDeviceBean> =
        homes.firstOrNull { it.id == homeId }?.sharedDevices.orEmpty()

    /**
     * 공유 기기 목록과 공유 그래프를 조인해 멤버 목록을 만든다. 공유 기기가 없으면 빈 목록이다.
     * 멤버 이름은 remarkName, 비어 있으면 userName 을 쓴다.
     */
    private fun buildSharedMembers(sharedDevices: List<HDeviceBean>, graph: ShareGraph): List<SharedMember> {
        // With no shared devices, no members are returned, even if the graph has users.
        if (sharedDevices.isEmpty()) return emptyList()
        val devicesById = sharedDevices.associateBy { it.id }
        return graph.users.map { user ->
            val detail = graph.detailByMember[user.memeberId]
            val ids = detail?.devices.orEmpty()
            // Only devices shared in this home count. For example, home devices d1 and d2 with
            // detail devices d2 and d3 give [d2]. A user with no match is still listed with no
            // devices.
            val memberDevices = ids.mapNotNull { devicesById[it.devId] }
            // 그룹 정보는 제공되지 않아 빈 목록으로 둔다.
            SharedMember(
                memberId = user.memeberId.toString(),
                name = user.remarkName.orEmpty().ifEmpty{ user.userName.orEmpty() },
                devices = memberDevices,
                groups = emptyList(),
            )
        }
    }

    /** 한 번의 조회로 함께 확보하는 공유 그래프(멤버 목록 + 사용자별 상세). */
    data class ShareGraph(
        val users: List<SharedUserInfoBean>,
        val detailByMember: Map<Long, ShareReceivedUserDetailBean?>,
    )

    /**
     * 공유 멤버 목록을 불러와 사용자별 `getShareReceivedUserDetail` 조회를 병렬로 수행한다.
     * 개별 조회 실패는 해당 사용자 상세만 `null` 로 둔다.
     */
    private suspend fun fetchGraph(): ShareGraph = coroutineScope {
        /**
         * A failure in getSharedUsers fails the whole fetch. Per-user detail failures are isolated
         * below.
         */
        val users = tuyaShareDataSource.getSharedUsers()
            // memberId 기준으로 중복 항목을 제거한다.
            .distinctBy { it.memeberId }
        /**
         * Keys are already unique after distinctBy, so toMap drops nothing. For example, users 1,
         * 1, 2 produce two detail requests.
         */
        val details = users
            .map { user ->
                async {
                    val detail = runCatching { tuyaShareDataSource.getShareReceivedUserDetail(user.memeberId) }
                        .getOrNull() // 실패 격리: 해당 사용자 detail 만 null(=미제공)로 처리
                    user.memeberId to detail
                }
            }
            .awaitAll()
            .toMap()
        ShareGraph(users = users, detailByMember = details)
    }

    /** 공유 그래프를 새로 조회하고 완료될 때까지 기다린다. */
    private suspend fun forceRefreshGraph() {
        // The lock only covers starting the job. The await runs after the lock is released, so
        // other callers are not blocked during the fetch, and this call always starts a new fetch
        // instead of reusing the one in progress.
        refreshMutex.withLock {
            startRefreshLocked()
        }.await()
    }

    private fun launchRefresh() {
        appScope.launch {
            // Only cancellation is rethrown. Any other refresh failure is dropped, because nobody
            // awaits this launch.
            runCatching {
                triggerRefresh()
            }.onFailure { if (it is CancellationException) throw it }
        }
    }

    /**
     * 공유 그래프 재조회를 트리거한다. 진행 중인 새로고침이 있으면 그 결과를 공유하고,
     * 없으면 새로 시작한다.
     */
    private suspend fun triggerRefresh() {
        // Reading and assigning refreshJob under the same lock means two callers never start
        // parallel fetches. A second caller awaits the active job instead.
        refreshMutex.withLock {
            // 참조 확인과 새 작업 시작은 mutex 안에서 한다.
            val job = refreshJob?.takeIf { it.isActive } ?: startRefreshLocked()
            // mutex 해제 후 await
            job
        }.await()
    }

    /**
     * [refreshMutex] 보유 상태에서만 호출해야 한다. 성공 결과만 [graphState]에 반영하고,
     * 실패하면 기록 후 `null` 을 돌려준다.
     */
    private fun startRefreshLocked(): Deferred<ShareGraph?> {
        // The fetch runs in appScope, not the caller's scope. Cancelling one waiting caller does
        // not cancel the shared job for the others. Only the most recently started job writes
        // its result to graphState.
        val generation = ++refreshGeneration
        val job: Deferred<ShareGraph?> =
            appScope.async {
                try {
                    fetchGraph().also { graph ->
                        refreshMutex.withLock {
                            if (generation == refreshGeneration) graphState.value = graph
                        }
                    }
                } catch (cause: CancellationException) {
                    // 취소는 삼키지 않고 전파한다.
                    throw cause
                } catch (e: Exception) {
                    Timber.e(e, "공유 그래프 새로고침 실패 — 마지막 캐시 유지")
                    // Failure resolves to null instead of throwing, so awaiting callers do not
                    // fail and graphState keeps its last successful graph.
                    null
                }
            }
        refreshJob = job
        return job
    }

    // SDK 응답의 누락 필드는 빈 값으로 대체하고, devId 가 없는 기기 항목은 제외한다.
    private fun ShareReceivedUserDetailBean.toSharerDetail(): SharerDetail = SharerDetail(
        accountName = remarkName.orEmpty().ifEmpty { nameWithoutRemark.orEmpty() },
        homeName = "",
        deviceIds = devices?.mapNotNull { it.devId } ?: emptyList(),
    )
}
