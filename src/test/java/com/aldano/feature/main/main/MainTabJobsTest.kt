package com.aldano.feature.main.main

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.aldano.core.base.analytics.AnalyticsHelper
import com.aldano.core.base.error.NetworkErrorNotifier
import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HRoomBean
import com.aldano.core.network.NetworkManager
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.AppPreferenceRepository
import com.aldano.core.repository.CountryCodeRepository
import com.aldano.core.repository.HomeContentRepository
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.MessageRepository
import com.aldano.core.repository.PanelRepository
import com.aldano.core.repository.ShareRepository
import com.aldano.core.repository.SystemRepository
import com.aldano.core.repository.cache.DialogExposureTracker
import java.io.File
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The home tab's view model joined to in-memory repositories: homes and the current home id come
 * from flows the test drives; every repository command is recorded.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabJobsTest {

    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private val homes = MutableStateFlow<List<HHomeBean>?>(null)
    private val currentHomeId = MutableStateFlow(0L)
    private val answers = mutableMapOf<String, (List<Any?>) -> Any?>()

    /** An interface answered from [answers]; unanswered flows are empty, commands succeed. */
    private inline fun <reified T : Any> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, m, raw ->
            val args = raw?.filter { it !is Continuation<*> } ?: emptyList()
            when (m.name) {
                "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
                "equals" -> return@newProxyInstance proxy === args.firstOrNull()
                "toString" -> return@newProxyInstance "fake ${T::class.java.simpleName}"
            }
            calls += m.name to args
            answers[m.name]?.let { return@newProxyInstance it(args) }
            val suspending = raw?.lastOrNull() is Continuation<*>
            when {
                suspending -> AppResult.Success(Unit)
                m.returnType == java.lang.Boolean.TYPE -> false
                m.returnType == Integer.TYPE -> 0
                m.returnType == java.lang.Long.TYPE -> 0L
                Flow::class.java.isAssignableFrom(m.returnType) &&
                    !kotlinx.coroutines.flow.StateFlow::class.java.isAssignableFrom(m.returnType) -> emptyFlow<Any>()
                else -> null
            }
        } as T

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun viewModel(): MainTabViewModel {
        val context = RuntimeEnvironment.getApplication()
        answers["observeHomeSummaries"] = { homes }
        answers["getCurrentHomeId"] = { currentHomeId }
        answers["observeEditMode"] = { MutableStateFlow(true) }
        answers["networkState"] = { MutableStateFlow(com.aldano.core.network.model.NetworkState.Unknown) }
        answers["loadHomeContent"] = { throw IllegalStateException("no home content in this test") }
        val file = File(context.filesDir, "main_tab_test_${System.nanoTime()}.preferences_pb")
        val tracker = DialogExposureTracker(
            PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO)) { file },
            Json,
        )
        return MainTabViewModel(
            fake<HomeRepository>(), fake<PanelRepository>(), fake<MessageRepository>(),
            fake<HomeContentRepository>(), tracker, fake<NetworkManager>(), fake<NetworkErrorNotifier>(),
            fake<PerformanceTracer>(), fake<AppPreferenceRepository>(), fake<AnalyticsHelper>(),
            fake<AccountRepository>(), fake<CountryCodeRepository>(), fake<ShareRepository>(),
            context, fake<SystemRepository>(),
        )
    }

    private fun device(id: String, roomId: Long) = HDeviceBean(
        isOnline = true, id = id, name = "Lamp $id", iconUrl = "", deviceCategory = "dj",
        roomId = roomId, operableDps = emptyList(),
    )

    private fun home(id: Long, devices: List<HDeviceBean>, inviteName: String? = null, status: Int = 2) = HHomeBean(
        id = id, name = "Home $id", isAdmin = true, inviteName = inviteName, homeStatus = status, role = 2,
        rooms = listOf(HRoomBean(1, "Living room"), HRoomBean(2, "Kitchen")),
        devices = devices, sharedDevices = emptyList(), scenes = emptyList(),
    )

    @Test
    fun homeTabShowsTheCurrentHomesDevicesByRoom() {
        val vm = viewModel()
        homes.value = listOf(home(7, listOf(device("a", 1), device("b", 2))), home(8, emptyList()))
        currentHomeId.value = 7
        idle()
        val state = vm.uiState.value
        assertEquals(7L, state.currentHome?.id)
        vm.selectRoom(2)
        assertEquals(listOf("b"), vm.uiState.value.currentHome!!.devices.filter { it.roomId == vm.uiState.value.selectedRoomId }.map { it.id })
        // The current home's details are synced once it shows up.
        assertTrue(calls.any { it.first == "syncHomeDetails" && it.second == listOf(7L) })
    }

    @Test
    fun noHomesEndsLoadingWithAnEmptyHome() {
        val vm = viewModel()
        homes.value = emptyList()
        idle()
        assertFalse(vm.uiState.value.isLoadingRemoteData)
        assertEquals(null, vm.uiState.value.currentHome)
    }

    @Test
    fun choosingAnotherHomeInTheDropdownMakesItCurrent() {
        val vm = viewModel()
        homes.value = listOf(home(7, emptyList()), home(8, emptyList()))
        currentHomeId.value = 7
        idle()
        vm.setCurrentHome(home(8, emptyList()))
        idle()
        assertTrue(calls.any { it.first == "renameHome" && it.second == listOf(8L, "Home 8") })
    }

    @Test
    fun aFailedToggleIsHandedBackForRollback() {
        val vm = viewModel()
        val failed = mutableListOf<DPRequest>()
        answers["controlDevice"] = { AppResult.Failure(com.aldano.core.model.error.AppError.Unknown("RuntimeException", "offline")) }
        val request = DPRequest("a", "1", true, isPowerToggle = true)
        val job = kotlinx.coroutines.MainScope().launch { vm.dpRequestEvents.collect { failed += it } }
        idle()
        vm.sendDp(request)
        idle()
        job.cancel()
        assertTrue(calls.any { it.first == "controlDevice" && it.second.first() == request })
        assertEquals(listOf(request), failed)
        assertTrue(vm.loadingDeviceIds.value.isEmpty())
    }

    @Test
    fun acceptingAnInvitationJoinsTheHomeAndReloadsHomes() {
        val vm = viewModel()
        val invited = home(9, emptyList(), inviteName = "Kim", status = 1)
        homes.value = listOf(home(7, emptyList()), invited)
        currentHomeId.value = 7
        idle()
        vm.checkPendingInvitation()
        assertEquals(9L, vm.invitation.value?.id)
        vm.respondToInvitation(invited, accept = true)
        idle()
        assertTrue(calls.any { it.first == "processHomeInvitation" && it.second == listOf(9L, "Home 9", true) })
        assertTrue(calls.any { it.first == "refreshHomes" })
        assertFalse(9L in vm.uiState.value.pendingInvitationHomeIds)
    }

    @Test
    fun automationToggleGoesToTheRepository() {
        val vm = viewModel()
        vm.controlSceneToggle("scene-1", false)
        idle()
        assertTrue(calls.any { it.first == "setSceneEnabled" && it.second == listOf("scene-1", false) })
    }

    @Test
    fun renamingTheSharerSavesTheTrimmedNameForTheCurrentHome() {
        answers["getCurrentHomeId"] = { currentHomeId }
        answers["fetchSharerDetail"] = { null }
        answers["addSharer"] = { true }
        currentHomeId.value = 7
        val vm = com.aldano.feature.main.share.SharedMemberNameEditViewModel(
            androidx.lifecycle.SavedStateHandle(mapOf("memberId" to "m1")),
            fake<HomeRepository>(), fake<ShareRepository>(),
        )
        idle()
        vm.setName("  Mom  ")
        vm.save()
        idle()
        assertTrue(calls.any { it.first == "addSharer" && it.second == listOf(7L, "m1", "Mom") })
        assertFalse(vm.saving.value)
    }
}
