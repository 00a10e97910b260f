package com.aldano

import com.aldano.core.base.error.NetworkErrorNotifier
import com.aldano.core.model.version.VersionConfig
import com.aldano.core.network.NetworkManager
import com.aldano.core.network.model.NetworkState
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.AppPreferenceRepository
import com.aldano.core.repository.AuthRepository
import com.aldano.core.repository.VersionCheckRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The splash's version check: the version file decides between the forced-update prompt,
 * the update recommendation and nothing.
 */
@RunWith(RobolectricTestRunner::class)
class MainViewModelVersionCheckTest {
    private val preferences = mutableMapOf<String, Any?>()

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private fun viewModel(config: VersionConfig) = MainViewModel(
        fake<AuthRepository>(),
        fake<AccountRepository>(),
        fake<AppPreferenceRepository> { name, args ->
            when (name) {
                "getLastRecommendUpdateVersion" -> preferences["dismissed"]
                "setLastRecommendUpdateVersion" -> preferences.put("dismissed", args[0]).let { Unit }
                else -> null
            }
        },
        object : VersionCheckRepository {
            override suspend fun fetchVersionConfig(): VersionConfig = config
        },
        fake<NetworkManager> { name, _ ->
            if (name == "networkState") MutableStateFlow<NetworkState>(NetworkState.Unknown) else null
        },
        fake<NetworkErrorNotifier>(),
    )

    @Test
    fun versionBelowMinimumForcesTheUpdate() = runBlocking {
        val model = viewModel(VersionConfig(minRequiredVersion = "2.0.0", latestVersion = "2.1.0"))
        model.runVersionCheck("1.9.9")
        assertEquals(UpdateState.ForceUpdate, model.updateState.value)
    }

    @Test
    fun dismissedRecommendationStaysHiddenUntilANewerVersion() = runBlocking {
        preferences["dismissed"] = "2.1.0"
        val model = viewModel(VersionConfig(minRequiredVersion = "1.0.0", latestVersion = "2.1.0"))
        model.runVersionCheck("2.0.0")
        assertEquals(UpdateState.None, model.updateState.value)

        val newer = viewModel(VersionConfig(minRequiredVersion = "1.0.0", latestVersion = "2.2.0"))
        newer.runVersionCheck("2.0.0")
        assertEquals(UpdateState.RecommendUpdate, newer.updateState.value)
    }
}
