package com.calverex.stencil.base.activity

import android.os.Bundle
import android.widget.TextView
import com.calverex.smart.api.SmartInitializer
import com.calverex.smart.base.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A screen on BaseActivity finds its toolbar, shows its title in the theme's toolbar text
 * colour, and its toasts and loading dialog show.
 */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    class ToolbarScreen : BaseActivity() {
        override fun getPageName(): String = "ToolbarScreen"

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(R.layout.toolbar_top_view)
            initToolbar()
            setTitle("Kitchen")
        }
    }

    @Test
    fun screenShowsToolbarThemeToastAndDialog() {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        SmartInitializer.init(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(ToolbarScreen::class.java).setup().get()

        val title = screen.findViewById<TextView>(R.id.toolbar_title)!!
        assertEquals("Kitchen", title.text.toString())
        assertEquals(ThingTheme.B2().N1, ThingTheme.getColor(screen, R.color.thing_theme_color_b2_n1))
        assertTrue(ThingTheme.isLightColor(ThingTheme.getB2()))

        screen.showToast("Saved")
        val toastView = ShadowToast.getLatestToast().view!!
        assertEquals("Saved", toastView.findViewById<TextView>(R.id.uispecs_toast_text)!!.text.toString())

        ProgressUtils.showLoadingViewFullPage(screen)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ProgressUtils.hideLoadingViewFullPage()
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }
}
