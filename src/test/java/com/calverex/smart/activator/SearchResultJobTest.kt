package com.calverex.smart.activator

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.aldano.AppStart
import com.aldano.R
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.search.result.ui.fragment.SearchFailureFragment
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Pair by Wi-Fi AP, result: the hotspot page's route to the search result page starts
 * the AP pairing with the Wi-Fi and token; the device waiting near the phone joins the home and
 * the page takes its success step.
 * With no device answering, the pairing fails and the failure
 * page tells of the time-out.
 */
@RunWith(RobolectricTestRunner::class)
class SearchResultJobTest {
    private lateinit var main: Activity

    /** The main looper's clock [ms] on, with real time passing for the app's threads. */
    private fun idle(ms: Long) = repeat((ms / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }

    /** Logged in, the app running: the home the pairing token is for. */
    private fun logIn(): Long {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        main = AppStart.launch("", 5)
        return SDKOperateManager.getSpaceId()
    }

    /** The route the hotspot page takes, with the Wi-Fi and a token of the home: the search result page. */
    private fun openSearch(homeId: Long): FragmentActivity {
        val token = LocalCloud.get().createActivatorToken(homeId)
        RouterOperator.goToSearchResult(main, ConfigModeEnum.AP.type, "HomeWifi", "router-pass", token)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent = app.nextStartedActivity
        while (intent != null && intent.component?.className != SearchResultActivity::class.java.name) intent = app.nextStartedActivity
        return Robolectric.buildActivity(SearchResultActivity::class.java, intent!!).setup().get()
    }

    private fun currentPage(page: FragmentActivity) =
        (page.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    @Test
    fun apPairingPutsTheWaitingDeviceIntoTheHome() {
        val homeId = logIn()
        assertFalse(ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).any { it.devId == "vdevplug0002" })
        openSearch(homeId)
        idle(3000)
        assertTrue(ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).any { it.devId == "vdevplug0002" })
        // The page's last step after the success: the Wi-Fi password is kept for the next pairing.
        assertEquals("router-pass", ThingSecurityPreferenceGlobalUtil.getString("THING_WIFI_PASSWDHomeWifi"))
    }

    @Test
    fun noDeviceAnsweringLeadsToTheTimeoutPage() {
        val homeId = logIn()
        // The only device that waited near the phone is already someone's.
        LocalCloud.get().bindPairable("vdevplug0002", homeId)
        val page = openSearch(homeId)
        idle(2000)
        assertTrue(currentPage(page) is SearchFailureFragment)
        assertEquals("thing_activator_add_device_timeout", page.findViewById<TextView>(R.id.tv_response).text.toString())
    }

    companion object {
        private lateinit var server: LocalAppServer

        @JvmStatic
        @BeforeClass
        fun startServers() {
            server = LocalAppServer.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServers() = server.stop()
    }
}
