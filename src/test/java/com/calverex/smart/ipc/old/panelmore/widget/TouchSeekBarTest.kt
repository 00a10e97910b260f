package com.calverex.smart.ipc.old.panelmore.widget

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import com.calverex.smart.camera.ui.old.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The seek bar of the old camera panel reads its thumb radius as a dimension, given as a
 * reference, and its range as literal numbers.
 */
@RunWith(RobolectricTestRunner::class)
class TouchSeekBarTest {

    @Test
    fun sizesAndRangeAreReadFromLiteralsAndReferences() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.pointRadius, "@dimen/thing_dp_30")
            .addAttribute(R.attr.progressMin, "5")
            .addAttribute(R.attr.progressMax, "90")
            .build()
        val bar = TouchSeekBar(activity, attrs)
        val radius = activity.resources.getDimensionPixelSize(R.dimen.thing_dp_30).toFloat()
        bar.layout(0, 0, (radius * 2 + 200).toInt(), 60)
        val reported = mutableListOf<Int>()
        bar.setOnProgressChangedListener { _, progress -> reported += progress }

        for (x in listOf(radius / 2, radius + 100, radius * 2.5f + 200)) {
            val now = SystemClock.uptimeMillis()
            bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 30f, 0))
            bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 30f, 0))
        }

        assertEquals(listOf(5, 50, 90), reported)
    }
}
