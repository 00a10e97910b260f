/*
 * Builds the weather detail screen state for one home and handles unit changes. Repository flows
 * for weather, three unit settings, home summaries and the current home id are merged with a
 * private LocalState flow into uiState. uiState also splits dashboard items into titled weather
 * rows and device items filtered by the home's devices. Choosing a unit writes it to the
 * repositories, clears the pending picker target and calls refreshDashBoard. That call fetches a
 * new dashboard, keeps it as a local override and saves it to the repository.
 */
package com.aldano.feature.main.weather

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.model.error.ErrorClassifier
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.model.ui.HDashBoardBean
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HWeatherBean
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.HomeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class WeatherDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val homeRepository: HomeRepository,
    private val accountRepository: AccountRepository,
) : ViewModel() {

    /**
     * A missing "homeId" argument gives 0, which makes refreshDashBoard return at once and makes
     * homeDevices use the current home id instead.
     */
    val homeId: Long = savedStateHandle["homeId"] ?: 0L

    /**
     * unitChangeTarget holds the field whose unit picker is open; overrideDashBoard, when
     * non-null, replaces the weather bean's dashboard in uiState.
     */
    data class LocalState(
        val unitChangeTarget: WeatherUnitField? = null,
        val overrideDashBoard: List<HDashBoardBean>? = null,
    )

    private val localState = MutableStateFlow(LocalState())

    val isAdmin: Flow<Boolean> = combine(
        homeRepository.observeHomeSummaries(),
        homeRepository.getCurrentHomeId(),
    ) { homes, currentHomeId ->
        val home = homes.find { it.id == currentHomeId }
        /**
         * True only when the current home is found among the summaries and flagged admin; a
         * missing home gives false.
         */
        home?.isAdmin == true
    }

    val homeDevices = combine(
        homeRepository.observeHomeSummaries(),
        homeRepository.getCurrentHomeId(),
    ) { homes, currentHomeId ->
        val targetId = if (homeId > 0L) homeId else currentHomeId
        val home = homes.find { it.id == targetId }
        (home?.devices ?: emptyList()) + (home?.sharedDevices ?: emptyList())
    }

    /**
     * This combine overload passes values as an array in the order the flows are listed, so each
     * cast below depends on that position; reordering the sources breaks the casts.
     */
    val uiState: StateFlow<WeatherDetailUiState> = combine(
        homeRepository.observeWeather(),
        homeRepository.observeSortOrder(),
        homeRepository.observeGridColumns(),
        homeRepository.observeViewMode(),
        localState,
        isAdmin,
        homeDevices,
    ) { values ->
        val weatherBean = values[0] as HWeatherBean?
        val tempUnit = values[1] as Int
        val pressureUnit = values[2] as Int
        val windspeedUnit = values[3] as Int
        val state = values[4] as LocalState
        val admin = values[5] as Boolean
        @Suppress("UNCHECKED_CAST")
        val devices = values[6] as List<HDeviceBean>

        // Priority is the local override, then the weather bean's dashboard, then an empty list,
        // so a null weather still yields a valid state.
        val dashBoard = (state.overrideDashBoard ?: weatherBean?.dashBoard ?: emptyList())

        // Items with a non-blank fieldName become weather rows; blank ones are treated as device
        // icons and kept or dropped by filterWeatherSensors against the home's devices.
        val titleItems = dashBoard.filter { it.fieldName.isNotBlank() }
        val iconItems = dashBoard.filter { it.fieldName.isBlank() }
        val filteredIconItems = filterWeatherSensors(iconItems, devices)

        WeatherDetailUiState(
            weather = weatherBean,
            weatherItems = titleItems,
            deviceItems = filteredIconItems,
            tempUnit = tempUnit,
            pressureUnit = pressureUnit,
            windspeedUnit = windspeedUnit,
            unitChangeTarget = state.unitChangeTarget,
            isAdmin = admin,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = WeatherDetailUiState(),
    )

    /**
     * Sequential: the home cache is cleared only after refreshUserInfo returns.
     */
    init {
        viewModelScope.launch {
            accountRepository.refreshUserInfo()
            homeRepository.clearHomeCache()
        }
    }

    suspend fun refreshDashBoard() {
        // No fetch happens without a positive home id.
        if (homeId <= 0L) return
        try {
            // Units are read from the same repository sources as the UI state, so a unit written
            // just before this call is used.
            val sensorTypeMap = mapOf(
                "tempUnit" to homeRepository.observeSortOrder().first(),
                "pressureUnit" to homeRepository.observeGridColumns().first(),
                "windspeedUnit" to homeRepository.observeViewMode().first(),
            )
            val result = homeRepository.fetchDashBoard(homeId, sensorTypeMap)
            localState.update { it.copy(overrideDashBoard = result) }
            homeRepository.setDashboard(result)
        } catch (e: Exception) {
            // Failures are not rethrown; they are logged only when the classifier does not mark
            // them to be swallowed.
            if (!ErrorClassifier.classify(e).shouldSwallow()) {
                Timber.e(e, "refreshDashBoard failed")
            }
        }
    }

    fun clearLocalState() {
        // Only the picker target is cleared; any dashboard override stays in place.
        localState.update { it.copy(unitChangeTarget = null) }
    }

    fun setUnitChangeTarget(field: WeatherUnitField) {
        localState.update { it.copy(unitChangeTarget = field) }
    }

    fun selectUnit(field: WeatherUnitField, unitValue: Int) {
        viewModelScope.launch {
            try {
                when (field) {
                    WeatherUnitField.TEMP -> {
                        // For TEMP, a unitValue of 1 sets the account temperature flag to true;
                        // any other value sets it false.
                        accountRepository.setTemperatureUnit(unitValue == 1)
                        homeRepository.setTempUnit(unitValue)
                    }
                    WeatherUnitField.PRESSURE -> {
                        homeRepository.setGridColumns(unitValue)
                    }
                    WeatherUnitField.WINDSPEED -> {
                        homeRepository.setSortOrder(unitValue)
                    }
                }
                // Reached only after the repository writes succeed, so a failed write leaves the
                // picker target set.
                localState.update { it.copy(unitChangeTarget = null) }
                refreshDashBoard()
            } catch (e: Exception) {
                if (!ErrorClassifier.classify(e).shouldSwallow()) {
                    Timber.e(e, "selectUnit failed")
                }
            }
        }
    }
}
