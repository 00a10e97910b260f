/*
 * Renders a view into a new bitmap.
 */
package com.calverex.smart.plugin.tuniutilsmanager.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object ScreenshotUtil {

    fun takeScreenshot(target: View?): Bitmap? {
        // A null view, or one with zero width or height, yields null.
        if (target == null) {
            return null
        }

        var screenshot: Bitmap? = null

        if (target.height > 0 && target.width > 0) {
            // ARGB_4444 uses half the memory of ARGB_8888, but with lower colour depth.
            screenshot = Bitmap.createBitmap(target.width, target.height, Bitmap.Config.ARGB_4444)
            val c = Canvas(screenshot)
            // Shifting by the negative scroll offset puts the currently visible content at the
            // bitmap's origin.
            c.translate((-target.scrollX).toFloat(), (-target.scrollY).toFloat())
            target.draw(c)
        }

        return screenshot
    }
}
