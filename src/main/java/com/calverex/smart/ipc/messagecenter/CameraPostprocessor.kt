/*
 * Fresco postprocessor that scales a decoded bitmap to a custom size and/or flips it according to
 * CameraFlipMode. The two-argument process makes a copy: a scaled one when customRes holds two
 * positive values, or a plain one when only a flip is needed. It flips that copy in place and
 * returns it. Otherwise it falls back to the base class path, which ends in the one-argument
 * process. The cache key combines mirror and size, so differently processed results are cached
 * separately.
 */
package com.calverex.smart.ipc.messagecenter

import android.graphics.Bitmap
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.facebook.imagepipeline.request.BasePostprocessor
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode

class CameraPostprocessor(
    // 镜像模式
    var mirror: CameraFlipMode = CameraFlipMode.CLOSE,
    //  自定义缩略图的显示尺寸
    var customRes: IntArray? = null
) : BasePostprocessor() {
    override fun process(bitmap: Bitmap) {
        // A positive custom size means the two-argument process already scaled and flipped the
        // copy, so skipping here avoids flipping it twice.
        if (customRes?.let { it[0] > 0 && it[1] > 0 } == true) {
            return
        }
        processMirror(bitmap)
    }

    override fun getName(): String {
        return "MirrorPostprocessor"
    }

    private fun processMirror(bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height
        // Holds the whole image as ints; for example, 1920x1080 gives 2,073,600 entries.
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        if (mirror == CameraFlipMode.VERTICAL) {
            // 上下镜像
            for (x in 0 until width) {
                for (y in 0 until height) {
                    val index1 = y * width + x
                    val index2 = (height - y - 1) * width + x
                    // Swapping only when index1 < index2 exchanges each pair once. With height 4,
                    // rows 0↔3 and 1↔2 swap, and rows 2 and 3 are skipped.
                    if (index1 < index2) {
                        val temp = pixels[index1]
                        pixels[index1] = pixels[index2]
                        pixels[index2] = temp
                    }
                }
            }
        } else if (mirror == CameraFlipMode.HORIZONTAL) {
            // 左右镜像
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val index1 = y * width + x
                    // With width 5, x=0↔4 and x=1↔3 swap; the middle column x=2 stays put.
                    val index2 = y * width + (width - x - 1)
                    if (index1 < index2) {
                        val temp = pixels[index1]
                        pixels[index1] = pixels[index2]
                        pixels[index2] = temp
                    }
                }
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    }

    override fun process(
        sourceBitmap: Bitmap, bitmapFactory: PlatformBitmapFactory
    ): CloseableReference<Bitmap> {
        var destBitmap: CloseableReference<Bitmap>? = null
        // If customRes is non-null but, say, [0, 0], this yields null and the base path runs; the
        // one-argument process then still applies the flip.
        destBitmap = if (customRes != null) {
            customRes?.let {
                customRes?.let {
                    if (it[0] > 0 && it[1] > 0) {
                        bitmapFactory.createScaledBitmap(sourceBitmap,
                            it[0], it[1], true)
                    } else null
                }
            }
        } else {
            if (needProcessMirror()) bitmapFactory.createBitmap(sourceBitmap) else null
        }
        if (destBitmap != null) {
            if (needProcessMirror()) {
                processMirror(destBitmap.get())
            }
            // The clone gives the caller its own reference before the local one is closed, so the
            // bitmap outlives this method.
            val result = CloseableReference.cloneOrNull(destBitmap)
            CloseableReference.closeSafely(destBitmap)
            if (result != null) {
                return result
            }
        }
        return super.process(sourceBitmap, bitmapFactory)
    }

    private fun needProcessMirror(): Boolean {
        return mirror == CameraFlipMode.HORIZONTAL || mirror == CameraFlipMode.VERTICAL
    }

    /**
     * The cache key reflects the mirror mode and the custom size.
     */
    override fun getPostprocessorCacheKey(): CacheKey {
        // For example, mirror set to HORIZONTAL with customRes [320, 180] gives
        // "mirror-HORIZONTAL-320x180" if the mode prints as its name.
        return SimpleCacheKey("mirror-$mirror" + (customRes?.let { "-${it.joinToString("x")}" } ?: ""))
    }
}
