package com.calverex.smart.dynamic

import android.content.res.Configuration
import android.view.LayoutInflater
import android.widget.TextView
import com.aldano.AppStart
import com.aldano.R
import com.aldano.feature.auth.ComposeDriver.clickTag
import com.aldano.feature.auth.ComposeDriver.clickText
import com.aldano.feature.auth.ComposeDriver.hasTag
import com.aldano.feature.auth.ComposeDriver.until
import com.aldano.feature.main.MainScreen
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.api.MicroContext
import com.calverex.smart.dynamic.resource.AppConfigurationSwitchUtil
import com.calverex.smart.dynamic.resource.DynamicResource
import com.calverex.smart.dynamic.resource.MMKVTool
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService
import com.calverex.smart.dynamic.string.debug.DebugTool
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

/**
 * Remote language packs: the start pipeline sets up the dynamic strings and, logged
 * out, fetches the language bucket's string package (named by the cloud stand-in, served by the
 * app server stand-in), whose string then stands in for the app's own on a screen inflated
 * through the dynamic resources; logged in, login fetches it and logout drops the stored package.
 */
@RunWith(RobolectricTestRunner::class)
class DynamicStringJobTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun dropStrings() {
        DynamicResource.getStringRepository()?.clearString()
    }

    private fun packageStored(): Boolean =
        until(20.0) { MMKVTool.getString(context, "en").contains("image_load_failure") }

    @Test
    fun aLoggedOutStartFetchesThePackageAScreenShows() {
        val activity = AppStart.launch("", seconds = 5)
        assertTrue(packageStored())
        val screen = LayoutInflater.from(DynamicResource.wrapper(activity)).inflate(R.layout.error_content_ly, null) as TextView
        assertEquals("Image could not be loaded", screen.text.toString())
        assertEquals("Image failed to load", activity.getString(R.string.image_load_failure))
    }

    @Test
    fun theDebugToggleSetsEntryNamesWithoutARestart() {
        AppStart.launch("", seconds = 5)
        val debug = MicroContext.findServiceByInterface<AbsLanguageDebugService>(AbsLanguageDebugService::class.java.name)
        debug.toggleShowStringEntryName(true)
        assertTrue(DebugTool.getInstance().showStringEntryName())
        debug.toggleShowStringEntryName(false)
        assertEquals(false, DebugTool.getInstance().showStringEntryName())
    }

    @Test
    fun aLanguageSwitchAfterTheFirstCheckIsApplied() {
        AppStart.launch("", seconds = 5)
        val app = DynamicResource.getAppCtx()
        val system = Locale.getDefault()
        try {
            Locale.setDefault(Locale.FRANCE)
            AppConfigurationSwitchUtil.switchLanguage()
            assertEquals(Locale.FRANCE, app.resources.configuration.locales.get(0))
        } finally {
            Locale.setDefault(system)
            AppConfigurationSwitchUtil.switchLanguage()
            val restored = Configuration(app.resources.configuration)
            AppConfigurationSwitchUtil.updateLocale(restored, system)
            app.resources.updateConfiguration(restored, app.resources.displayMetrics)
        }
    }

    @Test
    fun loginFetchesThePackageAndLogoutDropsIt() {
        MainScreen.logIn()
        AppStart.launch("", seconds = 5)
        assertTrue(packageStored())
        assertTrue(until(20.0) { hasTag("main_tab_profile") })
        clickTag("main_tab_profile", 2.0)
        assertTrue(until(5.0) { hasTag("profile_settings_button") })
        clickTag("profile_settings_button", 2.0)
        clickTag("setting_logout")
        clickText(context.getString(R.string.logout), 3.0)
        assertEquals("", MMKVTool.getString(context, "en"))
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
