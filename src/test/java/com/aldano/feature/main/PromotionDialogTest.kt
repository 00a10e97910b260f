package com.aldano.feature.main

import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The back office's home content (a promotion dialog and a banner) shows on the
 * home; after "Don't show today" the dialog stays away when the app's main screen starts again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class PromotionDialogTest {

  @Test
  fun dontShowTodayKeepsThePromotionAwayForTheDay() {
    MainScreen.start()
    MainScreen.run(3000)
    assertTrue(MainScreen.texts().toString(), "Don't show today" in MainScreen.texts() && "1/1" in MainScreen.texts())

    MainScreen.tap("Don't show today")
    assertFalse(MainScreen.texts().toString(), "Don't show today" in MainScreen.texts())

    AppStart.launch("", 8)
    MainScreen.run(3000)
    assertTrue(MainScreen.texts().toString(), "1/1" in MainScreen.texts())
    assertFalse(MainScreen.texts().toString(), "Don't show today" in MainScreen.texts())
  }

  companion object {
    private lateinit var server: LocalAppServer

    @JvmStatic
    @BeforeClass
    fun startServers() {
      // The server's files, with home content that offers one promotion dialog and one banner.
      val root = Files.createTempDirectory("app-server").toFile()
      LocalAppServer.DEFAULT_ROOT.copyRecursively(root)
      server = LocalAppServer.start(root)
      ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", File(root, "promo.png"))
      File(root, "api/v1/mobile/home-content/default.json").writeText(
        """{"banners": [{"id": "b1", "imageUrl": "${server.baseUrl}promo.png", "linkUrl": "${server.baseUrl}b1"}],
          "dialogs": [{"id": "d1", "imageUrl": "${server.baseUrl}promo.png", "linkUrl": "${server.baseUrl}d1"}]}""",
      )
    }

    @JvmStatic
    @AfterClass
    fun stopServers() = server.stop()
  }
}
