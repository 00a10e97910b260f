package com.aldano.core.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.aldano.core.network.model.ConnectionType
import com.aldano.core.network.model.NetworkState
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Keeps the default network's state in a StateFlow, fed by a default-network callback registered
 * once at construction.
 */
@Singleton
class NetworkManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : NetworkManager {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val state = MutableStateFlow(currentState())

    init {
        runCatching {
            connectivityManager.registerDefaultNetworkCallback(
                object : ConnectivityManager.NetworkCallback() {
                    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                        state.value = NetworkState.Connected(capabilities.connectionType())
                    }

                    override fun onLost(network: Network) {
                        state.value = NetworkState.Disconnected
                    }
                },
            )
        }.onFailure { Timber.w(it, "default network callback not registered") }
    }

    override fun networkState(): StateFlow<NetworkState> = state.asStateFlow()

    override fun observeNetworkState(): Flow<NetworkState> = state.asStateFlow()

    override fun isOnline(): Boolean = state.value is NetworkState.Connected

    override suspend fun isHttpReachable(): Boolean = withContext(Dispatchers.IO) {
        runCatching {
            val connection = URL(REACHABILITY_URL).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = TIMEOUT_MS
                connection.readTimeout = TIMEOUT_MS
                connection.instanceFollowRedirects = false
                connection.useCaches = false
                connection.responseCode == HttpURLConnection.HTTP_NO_CONTENT
            } finally {
                connection.disconnect()
            }
        }.getOrDefault(false)
    }

    override fun isVpnActive(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        return connectivityManager.getNetworkCapabilities(network)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }

    /**
     * Read once at construction. Capabilities are preferred; the older network info answers when
     * the platform gives no capabilities for the active network.
     */
    @Suppress("DEPRECATION")
    private fun currentState(): NetworkState {
        val network = connectivityManager.activeNetwork
        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
        if (capabilities != null) {
            return if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                NetworkState.Connected(capabilities.connectionType())
            } else {
                NetworkState.Disconnected
            }
        }
        val info = connectivityManager.activeNetworkInfo ?: return NetworkState.Disconnected
        if (!info.isConnected) return NetworkState.Disconnected
        val type = when (info.type) {
            ConnectivityManager.TYPE_WIFI -> ConnectionType.WIFI
            ConnectivityManager.TYPE_MOBILE -> ConnectionType.CELLULAR
            ConnectivityManager.TYPE_ETHERNET -> ConnectionType.ETHERNET
            else -> ConnectionType.OTHER
        }
        return NetworkState.Connected(type)
    }

    private fun NetworkCapabilities.connectionType(): ConnectionType = when {
        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.CELLULAR
        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.ETHERNET
        else -> ConnectionType.OTHER
    }

    private companion object {
        const val REACHABILITY_URL = "https://clients3.google.com/generate_204"
        const val TIMEOUT_MS = 3000
    }
}
