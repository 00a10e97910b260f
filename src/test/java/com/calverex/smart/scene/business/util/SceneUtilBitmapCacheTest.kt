package com.calverex.smart.scene.business.util

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The scene icon cache: the same icon drawn on the same color at another size comes back at that
 * size, not as the bitmap cached for the first size.
 */
@RunWith(RobolectricTestRunner::class)
class SceneUtilBitmapCacheTest {

    @Test
    fun sameIconAtAnotherSizeIsDrawnAtThatSize() {
        val icon = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)
        assertEquals(96, SceneUtil.getBitmap(96, 8, Color.WHITE, icon)!!.width)
        assertEquals(48, SceneUtil.getBitmap(48, 8, Color.WHITE, icon)!!.width)
    }
}
