package com.calverex.smart.familylist.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.aldano.EntryJobs
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Homes: a mini program asks to switch home (TUNIHomeDataManager.switchHome), the
 * family-switch popup lists the account's homes, and tapping one makes it the current home.
 */
@RunWith(RobolectricTestRunner::class)
class FamilySwitchJobTest {

    @Test
    fun switchesTheCurrentHomeThroughTheFamilyListPopup() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        ThingHomeSdk.init(page.application)
        EntryJobs.logInWithHome()
        var cabin = 0L
        ThingHomeSdk.getHomeManagerInstance().createHome("Cabin", 0.0, 0.0, "", listOf("Loft"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { cabin = bean.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        TUNIPluginCalls.loadConfig(page.application)
        val family = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        val other = if (family.currentHomeId == cabin) "Home" else "Cabin"

        val (opened, _) = TUNIPluginCalls.call(TUNIContext(page, TUNIChannelType.MiniAppWeb), "TUNIHomeDataManager", "switchHome", "")
        assertEquals(1, opened.size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val roots = WindowManagerGlobal.getInstance().let { w -> w.viewRootNames.map { w.getRootView(it) } }
        val row = roots.firstNotNullOf { find(it, other) }.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(other, family.currentHomeName)
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
