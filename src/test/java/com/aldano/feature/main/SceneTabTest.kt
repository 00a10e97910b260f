package com.aldano.feature.main

import com.aldano.stubserver.LocalAppServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The recipes tab shows the home's automation and manual sections. */
@RunWith(RobolectricTestRunner::class)
class SceneTabTest {

  @Test
  fun theRecipesTabShowsAutomationsAndManualRecipes() {
    MainScreen.start()

    MainScreen.tap("Recipes")

    val texts = MainScreen.texts()
    assertTrue(texts.toString(), texts.containsAll(listOf("Automations", "Manual")))
    // The demo home has no recipes yet.
    assertTrue(texts.toString(), "No manual recipes yet." in texts)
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
