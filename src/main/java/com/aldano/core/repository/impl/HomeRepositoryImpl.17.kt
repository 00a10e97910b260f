/*
 * Tracks the chosen home and exposes home summaries, keeping the choice in step with local
 * storage, the Hejhome backend and the Tuya SDK. updateCurrentHome runs each home switch under
 * homeLock, so the stored flag, currentHomeId and the remote syncs change together. unbindDevice
 * falls back to currentHomeId. Server refreshes of product order and weather log their failures or
 * end on a timeout instead of throwing to callers.
 */
package com.aldano.core.repository.impl

import com.aldano.core.base.error.ErrorCatcher
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.model.alarm.AlarmWarnLevelStore
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HRoomBean
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.cache.DeletedSceneRegistry
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaHomeDataSource
import com.aldano.tuya.datasource.TuyaSceneDataSource
import com.aldano.tuya.geofence.GeofenceOverrideController
import com.aldano.tuya.instance.TuyaSettingInstance
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class HomeRepositoryImpl @Inject constructor(
    private val hejhomeDataSource: HejhomeDataSource,
    private val homeDataSource: HomeDataSource,
    private val tuyaHomeDataSource: TuyaHomeDataSource,
    private val tuyaSceneDataSource: TuyaSceneDataSource,
    private val tuyaDeviceDataSource: TuyaDeviceDataSource,
    private val tuyaSettingInstance: TuyaSettingInstance,
    private val geofenceOverrideController: GeofenceOverrideController,
    private val errorCatcher: ErrorCatcher,
    private val accountRepository: AccountRepository,
    private val deletedSceneRegistry: DeletedSceneRegistry,
    private val coroutineScope: CoroutineScope
) : HomeRepository {

    /**
     * Zero means no home has been chosen yet, and unbindDevice treats 0 as unresolved.
     */
    private val currentHomeId = MutableStateFlow(0L)

    /**
     * Each emission rebuilds every home with the default room first, so a home with rooms [a, b]
     * is seen as [default, a, b].
     */
    private val homeSummaries: Flow<List<HHomeBean>> = observeRawHomeSummaryList()
        .map { homes ->
            homes.map { home ->
                addDefaultRoom(home)
            }
        }

    /**
     * Mutex is not reentrant, so nothing run inside homeLock may try to lock it again.
     */
    private val homeLock = Mutex()

    private suspend fun updateCurrentHome(homeId: Long, homeName: String) {
        // Holding the lock keeps two home switches from interleaving, such as one marking home A
        // while another syncs home B.
        homeLock.withLock {
            homeDataSource.markCurrentHome(homeId)
            currentHomeId.value = homeId

            hejhomeDataSource.syncHomeToHejhome(homeId)
            tuyaHomeDataSource.updateCurrentHome(homeId, homeName)
            refreshWeatherCache()
        }
    }

    override fun observeHomeSummaries(): Flow<List<HHomeBean>> = homeSummaries

    // 방 목록 맨 앞에 id 411인 기본 방을 추가한다.
    private fun addDefaultRoom(home: HHomeBean): HHomeBean {
        return home.copy(
            rooms = listOf(HRoomBean(411L, "")) + home.rooms
        )
    }

    override suspend fun unbindDevice(devId: String) {
        // Captured before clearWarn so its warnId and warnName can still be used after the store
        // entry is removed.
        val cachedWarn = AlarmWarnLevelStore.deviceWarns.value[devId]
        AlarmWarnLevelStore.clearWarn(devId)
        // If the lookup gives null and no home is set, the method logs and returns without sending
        // a request.
        val homeId = getDeviceTimestamp(devId)
            ?: currentHomeId.value.takeIf { it != 0L }
            ?: run {
                Timber.w("[Alarm][WarnRead] skip(homeId unresolved) dev=${devId.take(8)}")
                return
            }
        // A cached warnId avoids a server call. Otherwise the first product warn for this device
        // in the home is used.
        val warnId = cachedWarn?.warnId
            ?: tuyaDeviceDataSource.getProductWarns(homeId).orEmpty()
                .firstOrNull { it.devId == devId }
                ?.warnId
            ?: run {
                Timber.w("[Alarm][WarnRead] skip(warnId unresolved) dev=${devId.take(8)} homeId=$homeId")
                return
            }
        Timber.i("[Alarm][WarnRead] request dev=${devId.take(8)} homeId=$homeId warnId=$warnId")

        tuyaDeviceDataSource.requestWarnRead(
            homeId = homeId,
            devId = devId,
            warnId = warnId,
            warnName = cachedWarn?.warnName.orEmpty()
        )
    }

    private suspend fun applySharedProductOrderFromServer(homeId: Long) {
        try {
            // 공유 정렬 설정이 꺼져 있으면 서버 값으로 덮어쓰지 않는다.
            val sharedOrderEnabled = homeDataSource.isSharedOrderEnabled(homeId)
            if (!sharedOrderEnabled) return

            // 서버 정렬값이 비어 있으면 로컬 데이터를 덮어쓰지 않는다.
            val serverOrders = tuyaHomeDataSource.getProductSorts(homeId)
            if (serverOrders.isEmpty()) return
            homeDataSource.saveProductOrder(homeId, serverOrders)
        } catch (e: Exception) {
            Timber.e(e, "Failed to apply shared product order, keeping cached values. homeId=$homeId")
        }
    }

    /**
     * 정해진 타임아웃 안에서 백그라운드로 날씨 정보를 미리 불러온다.
     */
    private fun warmUpWeather() {
        coroutineScope.launch {
            // withTimeout throws a cancellation exception after 10 seconds, and launch treats it
            // as cancellation, so the warm-up simply stops without reaching the scope's error
            // handling.
            withTimeout(WEATHER_WARMUP_TIMEOUT_MS) {
                refreshWeatherCache()
            }
        }
    }

    /**
     * Data class equality compares all three fields, with the id lists matched element by element
     * in order.
     */
    data class DeviceListenerKey(
        val homeId: Long,
        val deviceIds: List<String>,
        val groupIds: List<Long>
    )

    companion object {
        private const val WEATHER_WARMUP_TIMEOUT_MS = 10_000L
    }
}
