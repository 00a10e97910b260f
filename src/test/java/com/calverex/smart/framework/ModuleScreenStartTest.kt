package com.calverex.smart.framework

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.aldano.AppStart
import com.aldano.feature.main.MainScreen
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.AddFamilyActivity
import com.calverex.smart.family.main.view.activity.FamilyManageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * From the app's start (logged in): a module screen on BaseActivity, opened by its
 * route from the running main screen, shows its toolbar title on the theme's toolbar colour, and
 * the screen it leads to shows its toast.
 */
@RunWith(RobolectricTestRunner::class)
class ModuleScreenStartTest {

    private lateinit var server: LocalAppServer

    @Before
    fun startServers() {
        server = LocalAppServer.start()
    }

    @After
    fun stopServers() = server.stop()

    @Test
    fun routedScreenShowsToolbarThemeAndToast() {
        MainScreen.logIn()
        val main = AppStart.launch("", seconds = 5)
        val app = shadowOf(main.application)
        while (app.nextStartedActivity != null) Unit

        UrlRouter.execute(main, "thingSmart://family_manage", Bundle())
        val page = Robolectric.buildActivity(FamilyManageActivity::class.java, app.nextStartedActivity).setup().get()
        val title = page.toolBar.findViewById<TextView>(R.id.toolbar_title)
        assertEquals(page.getString(R.string.family_manage), title.text.toString())
        assertEquals(page.getColor(R.color.thing_theme_color_b1), (page.toolBar.background as ColorDrawable).color)

        page.onAddFamily()
        val added = shadowOf(page).nextStartedActivity ?: app.nextStartedActivity
        val add = Robolectric.buildActivity(AddFamilyActivity::class.java, added).setup().get()
        add.findViewById<EditText>(R.id.family_create_name)?.setText("")
        add.toolBar.menu.performIdentifierAction(R.id.family_action_save, 0)
        AppStart.run(1)
        assertEquals(add.getString(R.string.family_name_not_empty), ShadowToast.getTextOfLatestToast())
    }
}
