/*
 * Hilt view model that passes the repository's whitelist config flow to the UI unchanged, with no
 * state or transformation of its own.
 */
package com.aldano.core.repository.whitelist

import androidx.lifecycle.ViewModel
import com.aldano.core.model.whitelist.WhitelistConfig
import com.aldano.core.repository.WhitelistRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class WhitelistViewModel @Inject constructor(
    repository: WhitelistRepository,
) : ViewModel() {
    val config: StateFlow<WhitelistConfig> = repository.config
}
