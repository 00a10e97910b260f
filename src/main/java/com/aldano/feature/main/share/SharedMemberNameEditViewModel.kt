/*
 * Edits the display name of one shared member, whose id comes from the "memberId" saved-state
 * entry, or is empty if absent. The name is first seeded from the repository's cached detail, then
 * replaced once by a fetched value. Saving trims the name, waits for a current home id, stores the
 * sharer, clears the saving flag and emits a completion event.
 */
package com.aldano.feature.main.share

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.ShareRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class SharedMemberNameEditViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val homeRepository: HomeRepository,
    private val shareRepository: ShareRepository,
) : ViewModel() {

    val memberId: String = savedStateHandle.get<String>("memberId") ?: ""

    private val _name = MutableStateFlow(
        shareRepository.findSharerDetail(memberId)?.accountName.orEmpty()
    )
    val name: StateFlow<String> = _name.asStateFlow()

    private val _saving = MutableStateFlow(false)
    val saving: StateFlow<Boolean> = _saving.asStateFlow()

    private val _saveEvents = MutableSharedFlow<Unit>()
    val saveEvents: SharedFlow<Unit> = _saveEvents.asSharedFlow()

    init {
        val seededName = _name.value
        viewModelScope.launch {
            val fetchedName = shareRepository.fetchSharerDetail(memberId)?.accountName.orEmpty()
            // 사용자가 그 사이에 편집한 경우 덮어쓰지 않음
            if (_name.value == seededName) {
                _name.value = fetchedName
            }
        }
    }

    fun setName(name: String) { _name.value = name }

    fun save() {
        if (_saving.value) return
        viewModelScope.launch {
            _saving.value = true
            try {
                val trimmed = _name.value.trim()
                // A blank or whitespace-only name skips the write, but the save event below is
                // still emitted.
                if (trimmed.isNotEmpty()) {
                    // first suspends until the home id flow yields something other than 0, so a
                    // home id of 0 is never written.
                    val currentHomeId = homeRepository.getCurrentHomeId().first { it != 0L }
                    shareRepository.addSharer(currentHomeId, memberId, trimmed)
                }
            } finally {
                _saving.value = false
            }
            // Runs after the finally block only when nothing above threw; this shared flow has no
            // replay, so the event is lost if no one is collecting.
            _saveEvents.emit(Unit)
        }
    }
}
