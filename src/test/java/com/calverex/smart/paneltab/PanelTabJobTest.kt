package com.calverex.smart.paneltab

import androidx.fragment.app.FragmentActivity
import com.aldano.AppStart
import com.aldano.EntryJobs
import com.aldano.feature.auth.ComposeDriver.until
import com.calverex.smart.panel.react_native.ui.ThingPanelContainerFragment
import com.calverex.smart.panelcaller.R
import com.calverex.smart.paneltab.ui.ThingPanelTabEntranceFragment
import com.calverex.smart.paneltab.ui.ThingPanelTabStatusView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The panel tab: a page hosting the panel tab shows a device's panel in it (the panel
 * caller hands over the panel's extras instead of opening its page); a tab asked for no device
 * shows its error.
 */
@RunWith(RobolectricTestRunner::class)
class PanelTabJobTest {

    @Test
    fun panelTabShowsTheDevicesPanel() {
        EntryJobs.logInWithHome()
        AppStart.launch("", seconds = 2)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = ThingPanelTabEntranceFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        tab.shiftPanel("vdevplug0001", 0, null, null, true)
        assertTrue(until(5.0) { tab.childFragmentManager.fragments.isNotEmpty() })
        val panel = tab.childFragmentManager.fragments.single() as ThingPanelContainerFragment
        assertEquals("vdevplug0001", panel.requireArguments().getString("devId"))
        assertTrue(panel.requireView().isShown)

        tab.shiftPanel(null, 0, null, null, true)
        val status = tab.requireView().findViewById<ThingPanelTabStatusView>(R.id.paneltab_status_ui)
        assertTrue(until(3.0) { status.exceptionText()?.toString() == "deviceId or groupId must have one!!!" })
    }

    @Test
    fun statusIsShownOnTheCurrentViewWhenFirstUsedBeforeIt() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = ThingPanelTabEntranceFragment.newInstance()
        tab.hideException()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        tab.shiftPanel(null, 0, null, null, true)
        val status = tab.requireView().findViewById<ThingPanelTabStatusView>(R.id.paneltab_status_ui)
        assertTrue(until(3.0) { status.exceptionText()?.toString() == "deviceId or groupId must have one!!!" })
    }
}
