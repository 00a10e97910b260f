/*
 * Turns the current home's shared members into screen state and lets the screen hand one member
 * back to the share repository. The home id flow drives uiState, switching to that home's member
 * stream, while removeSharedMember waits for a usable id and sets removing around the call.
 */
package com.aldano.feature.main.share

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.model.ui.SharedMember
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.ShareRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class SharedDeviceListViewModel @Inject constructor(
    private val homeRepository: HomeRepository,
    private val shareRepository: ShareRepository,
) : ViewModel() {

    private val _removing = MutableStateFlow(false)
    val removing: StateFlow<Boolean> = _removing.asStateFlow()

    val uiState: StateFlow<SharedListUiState> = homeRepository.getCurrentHomeId()
        .flatMapLatest { homeId ->
            if (homeId == 0L) {
                flowOf(SharedListUiState.Loading)
            } else {
                shareRepository.observeSharedMembers(homeId)
                    .map { members -> SharedListUiState.Content(members) }
            }
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            SharedListUiState.Loading,
        )

    fun removeSharedMember(member: SharedMember) {
        viewModelScope.launch {
            _removing.value = true
            try {
                // first suspends until a non-zero id appears, so the update never targets home 0.
                val homeId = homeRepository.getCurrentHomeId().first { it != 0L }
                shareRepository.updateSharedMember(homeId, member)
            } catch (e: Exception) {
                Timber.e(e, "Failed to remove shared member: ${member.memberId}")
            } finally {
                // Reset in finally so removing drops back to false on success or failure.
                _removing.value = false
            }
        }
    }
}
