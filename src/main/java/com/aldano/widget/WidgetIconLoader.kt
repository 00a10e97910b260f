/*
 * Downloads an image from a URL, shrinks it to fit a square bound, and keeps the results in a
 * 50-entry in-memory LRU cache keyed by URL.
 */
package com.aldano.widget

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import timber.log.Timber
import java.net.URL

object WidgetIconLoader {
    private val cache = LruCache<String, Bitmap>(50)

    /**
     * Does network I/O synchronously. The cache key ignores maxSize, so a cache hit returns
     * whatever size was stored first.
     */
    fun loadIcon(url: String, maxSize: Int = 80): Bitmap? {
        if (url.isEmpty()) return null
        cache.get(url)?.let { return it }

        return try {
            val connection = FirebasePerfUrlConnection.openStream(URL(url))
            val bitmap = BitmapFactory.decodeStream(connection)
            connection.close()
            // A failed decode returns null without caching, so the URL is fetched again on the
            // next call.
            if (bitmap == null) return null

            // Scale down to target icon size
            val scaled = if (bitmap.width > maxSize || bitmap.height > maxSize) {
                // Example: a 200x100 image with maxSize 80 gives ratio min(0.4, 0.8) = 0.4, so the
                // result is 80x40.
                val ratio = minOf(maxSize.toFloat() / bitmap.width, maxSize.toFloat() / bitmap.height)
                val scaledBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width * ratio).toInt(),
                    (bitmap.height * ratio).toInt(),
                    true
                )
                // createScaledBitmap can return the same object, so the original is recycled only
                // when a distinct bitmap came back.
                if (scaledBitmap != bitmap) bitmap.recycle()
                scaledBitmap
            } else {
                bitmap
            }

            cache.put(url, scaled)
            scaled
        } catch (e: Exception) {
            Timber.e(e, "Failed to load widget icon: $url")
            null
        }
    }
}
