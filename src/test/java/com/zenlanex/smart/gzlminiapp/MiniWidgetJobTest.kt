package com.zenlanex.smart.gzlminiapp

import android.app.Dialog
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.api.AbsThemeService
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppWidgetDialogCB
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetCreatorBuilder
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetDeployCreatorBuilder
import com.zenlanex.smart.gzlminiapp.widget.pop.GZLWidgetDialogActivity
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Mini widgets, through the widget service of the service registry in the running app:
 * a widget dialog opens on its own screen and is handed to the caller; a widget view is created
 * for a host screen (the personal centre) from an entrance code of this machine's mini-program
 * server, and an entrance code the server does not know gives no widget. A destroyed widget no
 * longer listens to theme changes.
 */
@RunWith(RobolectricTestRunner::class)
class MiniWidgetJobTest {

    private val widgets
        get() = MicroContext.findServiceByInterface<AbsMiniWidgetService>(AbsMiniWidgetService::class.java.name)

    @After
    fun stop() = MiniAppStart.stop()

    @Test
    fun widgetDialogOpensAndIsHandedToTheCaller() {
        val main = MiniAppStart.launch()
        var shown: Dialog? = null
        widgets.showMiniWidgetDialog(main, "godzilla://demoMiniApp/pages/index/index", object : IMiniAppWidgetDialogCB {
            override fun result(result: Dialog) {
                shown = result
            }
            override fun unSupport(dialog: Dialog) {}
        })

        val started = shadowOf(main.application).nextStartedActivity
        assertEquals(GZLWidgetDialogActivity::class.java.name, started?.component?.className)
        Robolectric.buildActivity(GZLWidgetDialogActivity::class.java, started).setup()
        MiniAppStart.runUntil(3) { shown != null }
        assertTrue(shown?.isShowing == true)
    }

    @Test
    fun widgetViewIsCreatedForAKnownEntranceCodeOnly() {
        val main = MiniAppStart.launch()
        fun widgetFor(code: String) = widgets.createMiniWidgetView(
            WidgetCreatorBuilder.newInstance()
                .addDeployCreatorBuilder(WidgetDeployCreatorBuilder.newInstance().buildWithEntryCode(code))
                .build(main)
        )

        assertNotNull(widgetFor("demoEntrance")?.widgetView)
        assertNull(widgetFor("noSuchEntrance"))
    }

    @Test
    fun anUnknownEntranceCodeDoesNotDropTheOtherWidgets() {
        val main = MiniAppStart.launch()
        val widget = widgets.createMiniWidgetView(
            WidgetCreatorBuilder.newInstance()
                .addDeployCreatorBuilder(WidgetDeployCreatorBuilder.newInstance().buildWithEntryCode("noSuchEntrance"))
                .addDeployCreatorBuilder(WidgetDeployCreatorBuilder.newInstance().buildWithEntryCode("demoEntrance"))
                .build(main)
        )

        assertEquals(1, widget?.widgetSize)
    }

    @Test
    fun aDestroyedWidgetStopsListeningToThemeChanges() {
        val main = MiniAppStart.launch()
        val themes = MicroContext.findServiceByInterface<AbsThemeService>(AbsThemeService::class.java.name)
        val listening = themes.getThemeCallbacks()!!.size
        val widget = widgets.createMiniWidgetView(
            WidgetCreatorBuilder.newInstance()
                .addDeployCreatorBuilder(WidgetDeployCreatorBuilder.newInstance().buildWithEntryCode("demoEntrance"))
                .build(main)
        ) as GodzillaMiniWidget
        assertNotNull(widget.widgetView)
        assertEquals(listening + 1, themes.getThemeCallbacks()!!.size)

        widget.setOneLoad(true) // as the widget page's onLoad event does
        widget.onDestroy()
        assertEquals(listening, themes.getThemeCallbacks()!!.size)
    }
}
