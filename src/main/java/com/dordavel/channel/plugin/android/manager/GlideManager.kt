package com.dordavel.channel.plugin.android.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import android.widget.ImageView
import java.net.URL
import java.util.concurrent.Executors

/**
 * Loads the plugin's images (files, avatars, covers) from their URLs into image views, off the
 * main thread. A request that keeps the origin keeps the decoded image in memory for the next one.
 */
object GlideManager {
    private val executor = Executors.newFixedThreadPool(2)
    private val originCache = LruCache<String, Bitmap>(32)

    @JvmStatic
    fun <T> with(context: Context): ImageRequest<T> = ImageRequest()

    class ImageRequest<T> internal constructor() {
        private var url: String? = null
        private var cacheOrigin = false

        fun load(url: String?): ImageRequest<T> = apply { this.url = url }

        fun cacheOrigin(): ImageRequest<T> = apply { cacheOrigin = true }

        /** Images are set as they arrive, without a cross-fade. */
        fun dontAnimate(): ImageRequest<T> = this

        fun into(view: ImageView) {
            val url = url ?: return run { view.tag = null; view.setImageDrawable(null) }
            view.tag = url
            originCache.get(url)?.let { return view.setImageBitmap(it) }
            executor.execute {
                val bitmap = runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
                    ?: run {
                        view.post { if (view.tag == url) view.setImageDrawable(null) }
                        return@execute
                    }
                if (cacheOrigin) originCache.put(url, bitmap)
                view.post { if (view.tag == url) view.setImageBitmap(bitmap) }
            }
        }
    }
}
