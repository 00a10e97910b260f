package com.aldano.base

import android.app.Application
import com.aldano.base.diag.CameraDiagRecorder
import com.aldano.base.observability.ObservabilityConfigStore
import com.aldano.core.network.NetworkManager
import com.aldano.core.network.model.NetworkState
import com.aldano.core.repository.AuthRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Puts the app's state on the crash reporter's scope at start (anonymous user, session validity)
 * and keeps the network type current; installs camera diagnostics when the cached observability
 * config enables them.
 */
@Singleton
class ObservabilityStateInitializer @Inject constructor(
    private val networkManager: NetworkManager,
    private val authRepository: AuthRepository,
) {
    fun initialize(application: Application, scope: CoroutineScope) {
        SentryContextUpdater.initUser(application)
        SentryContextUpdater.setSessionValid(authRepository.isLogin)
        val camera = ObservabilityConfigStore.loadConfig(application).camera
        if (camera.isEnabled) {
            CameraDiagRecorder.install(application, camera)
        }
        scope.launch {
            networkManager.observeNetworkState().collect { state ->
                SentryContextUpdater.setNetworkType(state.label())
            }
        }
    }

    private fun NetworkState.label(): String = when (this) {
        is NetworkState.Connected -> connectionType.name.lowercase()
        NetworkState.Disconnected -> "none"
        NetworkState.Unknown -> "unknown"
    }
}
