/*
 * Emits the weather state for one home into a flow. It emits null when the home is missing, is at
 * the default location, or returns no weather info. Otherwise it emits any cached weather first on
 * a home switch, then a freshly built HWeatherBean, which it saves to weatherCacheStore by home
 * and locale. Shared repository fields carry state between calls: lastWeatherLoadId is the home
 * last requested, lastDashboardLoadId is the home whose weather is shown (-1 for none), and
 * isSyncing gates the user-info refresh.
 */
package com.aldano.core.repository.impl

import com.aldano.core.model.ui.HDashBoardBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HWeatherBean
import com.aldano.core.model.ui.WeatherCondition
import com.aldano.core.model.ui.WeatherMark
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import timber.log.Timber

internal suspend fun FlowCollector<HWeatherBean?>.emitWeatherFlow(
    homeId: Long,
    repository: HomeRepositoryImpl,
    home: HHomeBean?,
    localeTag: String,
) {
    // Comparing with the last requested home limits the state reset and the cache read to the
    // first call after a switch of home.
    val isNewHome = homeId != repository.lastWeatherLoadId.get()
    if (isNewHome) {
        // After this reset the dashboard list built below is not published until something else
        // makes this flow non-null.
        repository.dashboardStateFlow.value = null
        repository.lastWeatherLoadId.set(homeId)
    }
    if (home == null) {
        Timber.d("weather, not found home..")
        // Setting -1 marks that no weather is shown, so a later failure for any real home id emits
        // null.
        repository.lastDashboardLoadId.set(-1)
        emit(null)
        return
    }
    // These default coordinates mean the home location was never set
    if (home.lat == 37.57 && home.lon == 126.98) {
        Timber.d("weather, location not set (default coordinates), showing welcome state")
        repository.lastDashboardLoadId.set(-1)
        emit(null)
        return
    }

    if (isNewHome) {
        val initialCache = repository.weatherCacheStore.load(homeId, localeTag)
        // For example, if home 5 has no cache, this stores -1, so a failed fetch later still emits
        // null.
        repository.lastDashboardLoadId.set(homeId.takeIf { initialCache != null } ?: -1)
        emit(initialCache)
    }

    try {
        // The flag is set but never cleared here, so later calls skip refreshUserInfo until other
        // code resets it.
        if (repository.isSyncing.not()) {
            repository.isSyncing = true
            repository.accountRepository.refreshUserInfo()
        }
        val showRooms = repository.resolveWeatherTempUnit()
        // A missing unit preference falls back to 1 for both units.
        val unitT = (repository.hejhomeDataSource.getPressureUnit().first() ?: 1)
        val unitP = (repository.hejhomeDataSource.getWindSpeedUnit().first() ?: 1)
        val dashBoardList =
            repository.tuyaHomeDataSource
                .getDashBoards(
                    homeId = homeId,
                    units =
                        mapOf(
                            "tempUnit" to showRooms,
                            "pressureUnit" to unitT,
                            "windspeedUnit" to unitP,
                        ),
                )

        val info =
            repository.tuyaHomeDataSource.getWeather(
                homeId,
                home.lon,
                home.lat,
            ) ?: run {
                Timber.d("weather, information null..")
                repository.lastDashboardLoadId.set(-1)
                emit(null)
                return
            }

        val dashBoards =
            dashBoardList.map {
                HDashBoardBean(
                    id = it.id,
                    roomName = it.roomName,
                    name = it.name,
                    unit = it.unit,
                    value = it.value,
                    icon = it.icon,
                    fieldName = it.fieldName,
                    show = it.show,
                )
            }

        // Only a list that is already published gets replaced, so after a home switch the flow
        // stays null.
        if (repository.dashboardStateFlow.value != null) {
            repository.dashboardStateFlow.value = dashBoards
        }
        val weather =
            HWeatherBean(
                condition = info.condition ?: return,
                temp = repository.formatHomeIds(dashBoards) ?: info.temp ?: return,
                iconUrl = info.iconUrl ?: return,
                inIconUrl = info.inIconUrl ?: return,
                dashBoard = dashBoards,
                mark = WeatherMark.fromValue(info.mark),
                conditionDetail = WeatherCondition.fromIconUrl(info.iconUrl),
            )
        emit(weather)
        // This is set only after a successful emit, so a later failure for this home keeps the
        // shown weather.
        repository.lastDashboardLoadId.set(homeId)
        repository.weatherCacheStore.save(
            homeId = homeId,
            localeTag = localeTag,
            weather = weather,
        )
    } catch (ce: CancellationException) {
        // Cancellation is rethrown so the collecting coroutine stops instead of logging it as a
        // load failure.
        throw ce
    } catch (t: Exception) {
        Timber.e(t, "weather load failed, homeId=$homeId")
        // Null is emitted only when nothing is shown for this home. If cached or fresh weather was
        // emitted, the error is only logged.
        if (repository.lastDashboardLoadId.get() != homeId) {
            emit(null)
        }
    }
}
