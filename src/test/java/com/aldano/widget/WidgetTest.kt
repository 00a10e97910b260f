package com.aldano.widget

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.aldano.core.base.analytics.AnalyticsHelper
import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HGroupBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HSwitchDp
import com.aldano.core.model.ui.HSwitchType
import com.aldano.core.repository.AuthRepository
import com.aldano.core.repository.HomeRepository
import com.aldano.widget.di.WidgetEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Home-screen widgets, the branches the from-start WidgetJobTest does not take: a failed
 * control shows a toast, and a recipe tap runs the scene. Broadcasts go through the manifest
 * receivers as the launcher sends them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WidgetTest.App::class)
class WidgetTest {

    /** Hands the widget code its entry point, as the Hilt singleton component does in the app. */
    class App : Application(), GeneratedComponentManager<Any> {
        val calls = CopyOnWriteArrayList<Pair<String, List<Any?>>>()  // written from the widget's coroutines
        var controlResult: AppResult<Unit> = AppResult.Success(Unit)
        var currentHomeId = 1L
        val home = HHomeBean(
            id = 1L, name = "Home", isAdmin = true, inviteName = null, homeStatus = 2, role = 2,
            rooms = emptyList(),
            devices = listOf(
                HDeviceBean(isOnline = true, id = "plug", name = "Plug", iconUrl = "", deviceCategory = "cz",
                    switchDp = HSwitchDp(HSwitchType.NORMAL, false, "1"), operableDps = emptyList(), homeDisplayOrder = 2),
                HDeviceBean(isOnline = true, id = "sensor", name = "Sensor", iconUrl = "", deviceCategory = "ywbj",
                    operableDps = emptyList(), homeDisplayOrder = 1),
            ),
            sharedDevices = emptyList(),
            groups = listOf(
                HGroupBean(id = 7L, name = "Lights", iconUrl = "", deviceCategory = "dj",
                    homeDisplayOrder = 1, switchDp = HSwitchDp(HSwitchType.NORMAL, true, "20")),
            ),
            scenes = emptyList(),
        )

        private inline fun <reified T> fake(crossinline answer: (String, List<Any?>) -> Any?): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
                val a = args?.toList().orEmpty()
                calls += m.name to a
                answer(m.name, a)
            } as T

        private val component = object : WidgetEntryPoint, GeneratedComponent {
            val homes = fake<HomeRepository> { name, _ ->
                when (name) {
                    "observeHomes" -> flowOf(listOf(home))
                    "getCurrentHomeId" -> MutableStateFlow(currentHomeId)  // a stored setting: never completes
                    "observeScenes" -> flowOf(emptyList<Any>())
                    "observeSelectedHomeId" -> flowOf(1L)
                    "controlDevice", "controlGroup" -> controlResult
                    "executeScene" -> AppResult.Success(Unit)
                    else -> Unit
                }
            }
            val auth = fake<AuthRepository> { name, _ -> if (name == "isLogin") true else null }
            val analytics = fake<AnalyticsHelper> { _, _ -> null }
            override fun homeRepository() = homes
            override fun authRepository() = auth
            override fun analyticsHelper() = analytics
        }

        override fun generatedComponent(): Any = component
    }

    private val app = RuntimeEnvironment.getApplication() as App
    private val context: Context = app

    private fun send(intent: Intent) {
        context.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun awaitTrue(check: () -> Boolean) {
        val until = System.currentTimeMillis() + 5_000
        while (!check() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(check())
    }

    private fun toggle(deviceId: String, value: Boolean, groupId: Long? = null) = send(
        Intent(context, DeviceWidgetReceiver::class.java).apply {
            action = "com.aldano.widget.ACTION_TOGGLE_DEVICE"
            putExtra("deviceId", deviceId)
            putExtra("dpId", "1")
            putExtra("value", value)
            putExtra("isOffline", false)
            groupId?.let { putExtra("groupId", it) }
        },
    )

    @Test
    fun failedControlShowsToast() {
        app.controlResult = AppResult.Failure(AppError.Network)
        // Another device: a tap blocks its own key for a while, whatever the test order.
        toggle("lamp", value = true)

        awaitTrue { ShadowToast.shownToastCount() > 0 }
        assertTrue("lamp" !in WidgetPreferences.getCheckedDeviceIds(context))
    }

    @Test
    fun recipeListWhoseCurrentHomeIsGoneStopsWaiting() {
        // The stored current home is none of the account's homes.
        app.currentHomeId = 2L
        val factory = RecipeWidgetFactory(context)
        val load = thread(isDaemon = true) { factory.onDataSetChanged() }

        load.join(15_000)
        assertFalse(load.isAlive)
        assertEquals(0, factory.count)
    }

    @Test
    fun recipeTapRunsScene() {
        send(
            Intent(context, RecipeWidgetReceiver::class.java).apply {
                action = "com.aldano.widget.ACTION_EXECUTE_RECIPE"
                putExtra("homeId", 1L)
                putExtra("sceneId", "scene-1")
            },
        )

        awaitTrue { app.calls.any { it.first == "executeScene" } }
        assertEquals(listOf(1L, "scene-1"), app.calls.first { it.first == "executeScene" }.second.take(2))
    }
}
