package com.zenlanex.smart.gzlminiapp

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.MicroContext
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/**
 * A native screen of the running app embeds a mini app through the fragment service of
 * the service registry; the fragment runs the check chain against this machine's mini-program
 * server; a code the server does not know shows the error inside the native screen, and a code
 * it serves shows the mini program's page there.
 */
@RunWith(RobolectricTestRunner::class)
class MiniAppEmbedJobTest {

    private var host: ActivityController<FragmentActivity>? = null

    /** Closing the native screen destroys the fragment, which takes its mini app out of the container. */
    @After
    fun stop() {
        host?.pause()?.stop()?.destroy()
        MiniAppStart.stop()
    }

    @Test
    fun unknownCodeShowsTheErrorInTheNativeScreen() {
        MiniAppStart.launch()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { this.host = it }.get()
        val fragment = MicroContext.findServiceByInterface<AbsMiniAppFragmentService>(
            AbsMiniAppFragmentService::class.java.name
        ).getMiniAppFragment("tynosuchapp02")!!
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val error = fragment.requireView().findViewById<View>(R.id.miniapp_layout_exception)
        MiniAppStart.runUntil(10) { error?.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, error?.visibility)
    }

    @Test
    fun servedCodeShowsThePageInTheNativeScreen() {
        MiniAppStart.launch()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { this.host = it }.get()
        val fragment = MicroContext.findServiceByInterface<AbsMiniAppFragmentService>(
            AbsMiniAppFragmentService::class.java.name
        ).getMiniAppFragment("demoEntrance")!!
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fun View.hasPage(): Boolean = this is WebView || (this is ViewGroup && (0 until childCount).any { getChildAt(it).hasPage() })
        // The downloads and the JS runtime run on their own threads.
        repeat(120) {
            if (!fragment.requireView().hasPage()) {
                Thread.sleep(250)
                MiniAppStart.runUntil(1) { fragment.requireView().hasPage() }
            }
        }

        assertTrue(fragment.requireView().hasPage())
    }
}
