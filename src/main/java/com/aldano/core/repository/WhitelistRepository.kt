/*
 * Exposes the WhitelistConfig through a StateFlow, which always holds a value, beside a suspending
 * refresh.
 */
package com.aldano.core.repository

import com.aldano.core.model.whitelist.WhitelistConfig
import kotlinx.coroutines.flow.StateFlow

interface WhitelistRepository {
    val config: StateFlow<WhitelistConfig>
    suspend fun refresh()
}
