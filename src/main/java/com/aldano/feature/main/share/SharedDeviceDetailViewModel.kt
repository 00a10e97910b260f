/*
 * Builds the shared-device screen state by combining the home list, the current home id and a
 * locally held sharer detail into one StateFlow. The sharer detail is seeded synchronously in init
 * and then replaced by a coroutine fetch, and each replacement re-runs the combine. Devices are
 * resolved by matching the detail's device ids against the current home's shared devices.
 */
package com.aldano.feature.main.share

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.model.ui.SharerDetail
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.ShareRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Shows the devices of the current home that are shared with one member.
 * The sharer detail is first taken from [ShareRepository.findSharerDetail];
 * [refreshSharerName] then re-fetches it on entry.
 */
@HiltViewModel
class SharedDeviceDetailViewModel
    @Inject
    constructor(
        savedStateHandle: SavedStateHandle,
        private val homeRepository: HomeRepository,
        private val shareRepository: ShareRepository,
    ) : ViewModel() {
        // A missing navigation argument falls back to an empty id, which is still passed to both
        // repository lookups.
        private val memberId: String = savedStateHandle.get<String>("memberId") ?: ""

        // While this is null, the emitted state reports loading and lists no devices or names.
        private val sharerDetail = MutableStateFlow<SharerDetail?>(null)

        val uiState: StateFlow<SharedDeviceDetailUiState> =
            combine(
                homeRepository.observeHomeSummaries(),
                homeRepository.getCurrentHomeId(),
                sharerDetail,
            ) { homes, homeId, detail ->
                val devicesById =
                    homes
                        .firstOrNull { it.id == homeId }
                        ?.sharedDevices
                        ?.associateBy { it.id } ?: emptyMap()
                // This keeps the order of deviceIds and drops ids that are not among the home's
                // shared devices. For example, ids [3, 9] with shared devices {3} yield one
                // device.
                val devices = detail?.deviceIds?.mapNotNull { devicesById[it] } ?: emptyList()
                SharedDeviceDetailUiState(
                    memberId = memberId,
                    memberName = detail?.accountName ?: "",
                    spaceName = detail?.homeName ?: "",
                    devices = devices,
                    isLoading = detail == null,
                )
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SharedDeviceDetailUiState(memberId = memberId))

        private var refreshJob: Job? = null

        init {
            sharerDetail.value = shareRepository.findSharerDetail(memberId)
            refreshSharerName()
        }

        fun refreshSharerName() {
            // Cancelling the previous fetch stops an older, still-running request from overwriting
            // the result of a newer one.
            refreshJob?.cancel()
            refreshJob =
                viewModelScope.launch {
                    sharerDetail.value = shareRepository.fetchSharerDetail(memberId)
                }
        }
    }
