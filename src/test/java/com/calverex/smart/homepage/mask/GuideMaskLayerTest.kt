package com.calverex.smart.homepage.mask

import android.view.View
import android.view.ViewGroup
import com.aldano.AppStart
import com.calverex.smart.home.api.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The home's guide mask: guides show one at a time in priority order over the page; a
 * tap on a guide shows the next, and a guide once tapped is not shown again in a later run.
 */
@RunWith(RobolectricTestRunner::class)
class GuideMaskLayerTest {

    @Test
    fun guidesShowInPriorityOrderOnceEach() {
        val activity = AppStart.launch("", seconds = 2)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val scene = View(activity).apply { id = R.id.iv_menu_second; tag = "scene" }
        val ipc = View(activity).apply { id = R.id.iv_menu_ipc; tag = "ipc" }
        content.addView(scene)
        content.addView(ipc)
        fun guide(target: View) = GuideView.Builder.DefaultConfig.with(activity, target).build()
        fun run(): List<String> {
            val layer = GuideMaskLayer.Builder()
                .addGuideView(Priority.ADD_DEVICE_OR_SCENE, guide(scene))
                .addGuideView(Priority.IPC, guide(ipc)).build()
            layer.start()
            val shown = mutableListOf<String>()
            while (true) {
                val showing = GuideMaskLayer.isShowingGuideMaskLayer(activity) ?: break
                assertSame(layer, showing)
                val view = (activity.window.decorView as ViewGroup).let { d -> (0 until d.childCount).map(d::getChildAt) }
                    .filterIsInstance<GuideView>().single()
                shown.add(view.targetView.tag as String)
                view.performClick()
            }
            return shown
        }

        assertEquals(listOf("ipc", "scene"), run())
        assertEquals(emptyList<String>(), run())
        assertNull(GuideMaskLayer.isShowingGuideMaskLayer(activity))
    }
}
