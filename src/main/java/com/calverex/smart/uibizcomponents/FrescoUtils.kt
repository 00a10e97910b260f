/*
 * Delivers a Bitmap for a URL through Fresco's image pipeline by way of callbacks. It first checks
 * the in-memory bitmap cache synchronously; on a hit it calls onSuccess or onFail before
 * returning. On a miss it starts a full decode fetch and reports the result on the UI thread
 * executor. If ImageRequest.fromUri returns null, the method returns without calling either
 * callback.
 */
package com.calverex.smart.uibizcomponents

import android.content.Context
import android.graphics.Bitmap
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest

object FrescoUtils {
    fun downloadCachedBitmap(context: Context, url: String, onSuccess: (Bitmap) -> Unit, onFail: () -> Unit = {}) {
        val imageRequest = ImageRequest.fromUri(url) ?: return
        val imagePipeline = Fresco.getImagePipeline()
        // This only looks in the bitmap memory cache, so its result is available at once and is
        // null on a miss.
        val dataSource = imagePipeline.fetchImageFromBitmapCache(imageRequest, context)
        try {
            val fetchedBitmap = dataSource.result
            if (fetchedBitmap != null) {
                try {
                    val image = fetchedBitmap.get()
                    // If a cached image is not a bitmap, onFail is called.
                    if (image is CloseableBitmap) {
                        // The reference that holds this bitmap is closed as soon as onSuccess
                        // returns.
                        onSuccess(image.underlyingBitmap)
                    } else {
                        onFail()
                    }
                } finally {
                    CloseableReference.closeSafely(fetchedBitmap)
                }
            } else {
                // UiThreadImmediateExecutorService runs these callbacks on the main thread, and
                // runs them immediately when the result arrives there.
                imagePipeline.fetchDecodedImage(imageRequest, context).subscribe(object : BaseBitmapDataSubscriber() {
                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        onFail()
                    }

                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        if (bitmap != null) {
                            onSuccess(bitmap)
                        } else {
                            onFail()
                        }
                    }

                }, UiThreadImmediateExecutorService.getInstance())
            }
        } finally {
            // Closes the cache lookup data source whether or not the cache was hit.
            dataSource.close()
        }
    }
}
