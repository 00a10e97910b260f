package com.calverex.smart.activator

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.R
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.search.result.ui.fragment.SearchDeviceListFragment
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Result screen: after the Wi-Fi pairing, the search page hands over to the list of added
 * devices, which shows the device the home gained; "Done" ends the pairing and closes the page.
 */
@RunWith(RobolectricTestRunner::class)
class SearchDeviceListJobTest {
    private lateinit var main: Activity

    private fun idle(ms: Long) = repeat((ms / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }

    @Test
    fun theAddedDeviceIsListedAndDoneClosesThePage() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        main = AppStart.launch("", 5)
        val homeId = SDKOperateManager.getSpaceId()
        RouterOperator.goToSearchResult(main, ConfigModeEnum.AP.type, "HomeWifi", "router-pass",
            LocalCloud.get().createActivatorToken(homeId))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent = app.nextStartedActivity
        while (intent != null && intent.component?.className != SearchResultActivity::class.java.name) intent = app.nextStartedActivity
        val page: FragmentActivity = Robolectric.buildActivity(SearchResultActivity::class.java, intent!!).setup().get()
        idle(4000)

        val host = page.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is SearchDeviceListFragment)
        val list = page.findViewById<RecyclerView>(R.id.rvDeviceList)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val names = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_name)?.text?.toString() }
        assertEquals(listOf("Smart plug"), names)

        page.findViewById<View>(R.id.btnDone).performClick()
        idle(500)
        assertTrue(page.isFinishing)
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
