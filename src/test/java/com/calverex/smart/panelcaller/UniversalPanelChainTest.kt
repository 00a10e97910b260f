package com.calverex.smart.panelcaller

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.panelcaller.check.universalpanel.RCTUniversalIntentDataCheck
import com.calverex.smart.panelcaller.check.universalpanel.RNUniversalDownloadCheck
import com.calverex.smart.sdk.bean.UiInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The universal panel's chain: the download check lets a React Native UI through, the
 * intent-data check opens the panel activity with the product, UI and launch extras; a native
 * ("NA") UI stops at the download check and opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class UniversalPanelChainTest {

    private fun chain(activity: Activity, extra: Bundle?) = RNUniversalDownloadCheck(activity, null).apply {
        setNextDeal(RCTUniversalIntentDataCheck(activity, "pid1", 7L, extra, null, null))
    }

    @Test
    fun reactNativeUiOpensThePanelActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val extra = Bundle().apply { putString("from", "home") }
        val ui = UiInfo().apply { type = "RN"; ui = "ui_1.0" }

        assertEquals(1, chain(activity, extra).deal(ui))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity", started.component!!.className)
        assertEquals("pid1", started.getStringExtra("productId"))
        assertEquals(7L, started.getLongExtra("lang_timestamp", 0L))
        assertEquals("ui_1.0", started.getStringExtra("uiid"))
        assertEquals("home", started.getBundleExtra("extraInfo")!!.getString("from"))

        val native = UiInfo().apply { type = "NA" }
        assertEquals(4, chain(activity, null).deal(native))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
