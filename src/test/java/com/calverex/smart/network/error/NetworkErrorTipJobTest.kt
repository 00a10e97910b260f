package com.calverex.smart.network.error

import android.widget.TextView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.netdiagnosis.ui.NetDiagnosisActivity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.network.error.api.AbsNetworkErrorHandlerService
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.network.error.handler.NetworkErrorTipManager
import com.calverex.smart.network.error.handler.R
import com.calverex.smart.network.error.handler.activity.NetworkUnavailableGuideActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Network error tips: the running app's error handler service shows the no-network tip,
 * whose Help opens the guide page with its guide text and the diagnosis entry, which opens the
 * diagnosis home through its route; a second tip of the same kind waits until the first is gone;
 * a business error shows the cloud's text as a toast, and none without text.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkErrorTipJobTest {

    private lateinit var server: LocalAppServer

    @Before
    fun startServers() {
        server = LocalAppServer.start()
    }

    @After
    fun stopServers() {
        // The tip manager is a process singleton: leave no tip tracked for the next test.
        while (NetworkErrorTipManager.getInstance().removeCurrentErrorTip()) Unit
        server.stop()
    }

    @Test
    fun noNetworkTipLeadsToGuideAndDiagnosis() {
        val main = AppStart.launch("", seconds = 5)
        val app = shadowOf(main.application)
        while (app.nextStartedActivity != null) Unit

        assertTrue(NetworkErrorHandler.showErrorTip(main, "103"))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.uispecs_dialog_confirm).performClick()
        val guide = app.nextStartedActivity
        assertEquals(NetworkUnavailableGuideActivity::class.java.name, guide?.component?.className)

        val page = Robolectric.buildActivity(NetworkUnavailableGuideActivity::class.java, guide).setup().get()
        val text = page.findViewById<TextView>(R.id.tv_network_unavailable_guide).text.toString()
        val segments = page.getString(R.string.network_disconnect_guide_content_ios).split("<&&>")
        assertEquals(segments.joinToString("\n\n"), text)
        val diagnose = page.findViewById<TextView>(R.id.tv_right_color)
        assertEquals(page.getString(R.string.network_diagnosis), diagnose.text.toString())
        // Its diagnosis entry opens the diagnosis home through the diagnosis module's route.
        diagnose.performClick()
        AppStart.run(1)
        assertEquals(NetDiagnosisActivity::class.java.name, app.nextStartedActivity?.component?.className)
    }

    @Test
    fun sameKindOfTipWaitsAndBusinessErrorsToast() {
        val main = AppStart.launch("", seconds = 5)
        assertTrue(NetworkErrorHandler.showErrorTip(main, "103"))
        val first = ShadowDialog.getLatestDialog()
        assertFalse(NetworkErrorHandler.showErrorTip(main, "103"))
        first.dismiss()
        AppStart.run(1)
        assertTrue(NetworkErrorHandler.showErrorTip(main, "103"))

        val toasts = ShadowToast.shownToastCount()
        assertFalse(NetworkErrorHandler.showErrorTip(main, "HOME_NOT_EXIST"))
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertTrue(NetworkErrorHandler.showErrorTip(main, "HOME_NOT_EXIST", "The home does not exist"))
        assertEquals("The home does not exist", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tipsShowAgainAfterTheHandlerServiceIsDestroyed() {
        val main = AppStart.launch("", seconds = 5)
        assertTrue(NetworkErrorHandler.showErrorTip(main, "103"))
        val first = ShadowDialog.getLatestDialog()
        MicroContext.findServiceByInterface<AbsNetworkErrorHandlerService>(AbsNetworkErrorHandlerService::class.java.name)
            .onDestroy()
        first.dismiss()
        AppStart.run(1)
        assertTrue(NetworkErrorHandler.showErrorTip(main, "103"))
    }
}
