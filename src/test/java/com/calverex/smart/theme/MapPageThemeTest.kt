package com.calverex.smart.theme

import android.os.Bundle
import com.aldano.feature.main.MainScreen
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.map.generalmap.ui.GeneralMapActivity
import com.calverex.smart.theme.api.AbsThemeService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The theme service the registry lists for AbsThemeService lets the map page (route
 * map_location_setting) open; the page's theme callback is held while it is open and dropped
 * when it is destroyed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class MapPageThemeTest {

  @Test
  fun mapPageOpensWithTheThemeServiceAndLetsItsCallbackGo() {
    val main = MainScreen.start()
    val service = MicroContext.findServiceByInterface<AbsThemeService>(AbsThemeService::class.java.name)!!
    val before = service.getThemeCallbacks()!!.size
    UrlRouter.execute(UrlRouter.makeBuilder(main, "map_location_setting", Bundle().apply { putString("homeId", "0") }, 24))
    MainScreen.run()

    val intent = shadowOf(main).peekNextStartedActivityForResult().intent
    val page = Robolectric.buildActivity(GeneralMapActivity::class.java, intent).setup()
    MainScreen.run()
    assertFalse(page.get().isFinishing)
    assertEquals(before + 1, service.getThemeCallbacks()!!.size)

    page.pause().stop().destroy()
    assertEquals(before, service.getThemeCallbacks()!!.size)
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
