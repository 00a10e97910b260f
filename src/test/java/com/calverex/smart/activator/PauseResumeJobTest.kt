package com.calverex.smart.activator

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.R
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.input.wifi.InputWifiActivity
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.search.result.ui.fragment.SearchFailureFragment
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView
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
 * Result screen, cancel and resume: an AP pairing given a wrong Wi-Fi password pauses
 * when the plug cannot join its router; the page asks for the Wi-Fi again with its name filled,
 * and the right password resumes the pairing into the home. Closing that Wi-Fi page instead
 * cancels the pairing: the failure page, and the plug still waits. A wrong Wi-Fi name lists the
 * networks the plug sees; the one picked, with its password, resumes the pairing.
 */
@RunWith(RobolectricTestRunner::class)
class PauseResumeJobTest {

    private fun idle(ms: Long) = repeat((ms / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }

    private fun inHome(homeId: Long) = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).any { it.devId == "vdevplug0002" }

    /** Logged in, the search result page paired with a wrong password (on [ssid]), and the Wi-Fi page it opens. */
    private fun pausedPairing(ssid: String = "HomeWifi"): Triple<Long, FragmentActivity, InputWifiActivity> {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", 5)
        val homeId = SDKOperateManager.getSpaceId()
        RouterOperator.goToSearchResult(main, ConfigModeEnum.AP.type, ssid, "wrong-pass",
            LocalCloud.get().createActivatorToken(homeId))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent = app.nextStartedActivity
        while (intent.component?.className != SearchResultActivity::class.java.name) intent = app.nextStartedActivity
        val page = Robolectric.buildActivity(SearchResultActivity::class.java, intent).setup().get()
        idle(2000)
        assertFalse(inHome(homeId))
        intent = app.nextStartedActivity
        while (intent.component?.className != InputWifiActivity::class.java.name) intent = app.nextStartedActivity
        val input = Robolectric.buildActivity(InputWifiActivity::class.java, intent).setup().get()
        idle(200)
        return Triple(homeId, page, input)
    }

    @Test
    fun theRightPasswordResumesThePairing() {
        val (homeId, _, input) = pausedPairing()
        val wifi = input.findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView)
        assertEquals("HomeWifi", wifi.ssid)
        wifi.password = "router-pass"
        input.findViewById<View>(R.id.tvConfirm).performClick()
        idle(3000)
        assertTrue(inHome(homeId))
    }

    @Test
    fun aWrongWifiNameListsTheNetworksAndThePickedOneResumes() {
        val (homeId, _, input) = pausedPairing("OtherWifi")
        val shown = AppStart.screenTexts(input.window.decorView)
        assertTrue(shown.toString(), "HomeWifi" in shown && "HomeWiFi" in shown && "OtherWifi" !in shown)
        input.findViewById<RecyclerView>(R.id.rvWifiList).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(200)
        val wifi = input.findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView)
        assertEquals("HomeWifi", wifi.ssid)
        wifi.password = "router-pass"
        input.findViewById<View>(R.id.tvConfirm).performClick()
        idle(3000)
        assertTrue(inHome(homeId))
    }

    @Test
    fun closingTheWifiPageCancelsThePairing() {
        val (homeId, page, input) = pausedPairing()
        @Suppress("DEPRECATION") input.onBackPressed()
        idle(2000)
        val current = (page.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment
        assertTrue(current is SearchFailureFragment)
        assertFalse(inHome(homeId))
        assertEquals("vdevplug0002", LocalCloud.get().pairableWithId("vdevplug0002"))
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
