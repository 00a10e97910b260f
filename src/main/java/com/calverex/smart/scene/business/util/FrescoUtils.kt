/*
 * Loads bitmaps through the Fresco image pipeline and evicts cached scene icons. The asynchronous
 * loader checks the memory bitmap cache first and otherwise starts a decode whose result reaches
 * the callbacks on the UI thread. The blocking loader checks the cache by key and otherwise waits
 * for a decode. Version tracking compares the installed version code with one kept in secure
 * preferences and stores the new value. Icon eviction removes resource URIs from the pipeline
 * caches at most once per loaded object, guarded by an atomic flag.
 */
package com.calverex.smart.scene.business.util

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.WorkerThread
import androidx.core.content.pm.PackageInfoCompat
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.common.util.UriUtil
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.core.ImagePipeline
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.generateConstructActionList
import com.calverex.smart.scene.business.extensions.getAIAction
import com.calverex.smart.scene.business.extensions.getArmedStateAction
import com.calverex.smart.scene.business.extensions.getBatchControlAction
import com.calverex.smart.scene.business.extensions.getDefaultConditionMap
import com.calverex.smart.scene.business.extensions.getDefaultStatusConditionsMap
import com.calverex.smart.scene.model.action.ActionItem
import java.util.concurrent.atomic.AtomicBoolean

object FrescoUtils {

    private const val VERSION_CODE = "scene_fresco_version_code"
    /**
     * Starts false; evictSceneUriImage flips it with compareAndSet, so eviction runs a single time
     * for as long as this object lives.
     */
    private val isCacheEvicted = AtomicBoolean(false)

    private fun evictFromCache(imagePipeline: ImagePipeline, uri: Uri) {
        L.d("FrescoUtils", "evict uri{ $uri } from Cache.")
        imagePipeline.evictFromCache(uri)
    }

    private fun getVersionCode(context: Context): Long {
        return ThingSecurityPreferenceGlobalUtil.getLong(VERSION_CODE)
    }

    private fun saveLastVersionCode(context: Context, versionCode: Long) {
        ThingSecurityPreferenceGlobalUtil.set(VERSION_CODE, versionCode)
    }

    fun checkVersionChange(): Boolean {
        val context = MicroContext.getApplication()
        var isVersionChange = false
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val currentCode = PackageInfoCompat.getLongVersionCode(packageInfo)
            val lastCode = getVersionCode(context)
            // A current code of zero never counts as a change. For example, stored 41 and
            // installed 42 gives true and saves 42, so a second call then returns false.
            isVersionChange = currentCode != 0L && currentCode != lastCode
            if (isVersionChange) saveLastVersionCode(context, currentCode)
        } catch (e: PackageManager.NameNotFoundException) {
            L.e("FrescoUtils", e.message, e)
        }
        return isVersionChange
    }

    fun downloadCachedBitmap(
        context: Context,
        url: String,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit = { }
    ) {
        // If no request can be built from the string, the method returns without calling either
        // callback.
        val request = ImageRequest.fromUri(url) ?: return
        val imagePipeline = Fresco.getImagePipeline()
        // Only the memory bitmap cache is probed here, so the result is either available at once
        // or null.
        val bitmapCache = imagePipeline.fetchImageFromBitmapCache(request, context)
        try {
            val ref = bitmapCache.result
            if (ref != null) {
                try {
                    val image = ref.get()
                    if (image is CloseableBitmap) {
                        onSuccess(image.underlyingBitmap)
                    } else {
                        onFail()
                    }
                } finally {
                    // Releases this holder's reference to the cached image whether or not a
                    // callback threw.
                    CloseableReference.closeSafely(ref)
                }
                // A cache hit ends here; the outer finally still closes the cache-probe source.
                return
            }
            val ds = imagePipeline.fetchDecodedImage(request, context)

            // The subscriber only hands over bitmap results; a null bitmap is reported as a
            // failure rather than a success.
            val dataSubscriber = object : BaseBitmapDataSubscriber() {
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

            }
            // Both callbacks are delivered on the UI thread, via the immediate UI-thread executor.
            ds.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance())
        } finally {
            // Closes only the cache-probe source; the decode source ds is left to the
            // subscription.
            bitmapCache.close()
        }
    }

    /**
     * Blocks the calling thread until the image is decoded, so it is annotated for worker threads.
     */
    @WorkerThread
    fun downloadCachedBitmapSync(context: Context, url: String): Bitmap? {
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setProgressiveRenderingEnabled(true).build()
        // The same key is used for both hasCachedImage and getCachedImage, so the cache lookups
        // agree on which entry they mean.
        val key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, context)
        if (Fresco.getImagePipeline().hasCachedImage(key)) {
            L.d("FrescoUtils", "use cache, key: $key, url: $url")
            // use closes the reference once the bitmap is taken out; a null reference or a
            // non-bitmap image yields null.
            return Fresco.getImagePipeline().getCachedImage(key).use { ref ->
                ref?.get().let {
                    if (it is CloseableBitmap) {
                        return@let it.underlyingBitmap
                    } else {
                        return@let null
                    }
                }
            }
        }
        val source = Fresco.getImagePipeline().fetchDecodedImage(request, context)
        try {
            // waitForFinalResult blocks until the source finishes; a failed fetch surfaces as an
            // exception thrown from here.
            return DataSources.waitForFinalResult(source).use { ref ->
                ref?.get().let {
                    if (it is CloseableBitmap) {
                        return@let it.underlyingBitmap
                    } else {
                        return@let null
                    }
                }
            }
        } finally {
            // The data source is closed on both the success and the exception path.
            source.close()
        }
    }

    fun evictSceneUriImage() {
        // Only the first caller sees the flag go from false to true; later or concurrent callers
        // skip the whole body.
        if (isCacheEvicted.compareAndSet(false, true)) {
            val imagePipeline = Fresco.getImagePipeline()
            getDefaultConditionMap().values.forEach {
                val conditionIcon = UriUtil.getUriForResourceId(it.conditionIcon)
                evictFromCache(imagePipeline, conditionIcon)
            }
            getDefaultStatusConditionsMap().values.forEach {
                val conditionIcon = UriUtil.getUriForResourceId(it.conditionIcon)
                evictFromCache(imagePipeline, conditionIcon)
            }
            // Gathers the constructed action list plus the batch-control, armed-state and AI
            // actions so their icons are evicted too.
            val actionList = arrayListOf<ActionItem>().apply {
                addAll(generateConstructActionList(true, null))
                add(getBatchControlAction(true, false))
                add(getArmedStateAction(true, false))
                add(getAIAction(true))
            }
            actionList.forEach {
                val actionIcon = UriUtil.getUriForResourceId(it.actionIcon)
                evictFromCache(imagePipeline, actionIcon)
            }
            val context = MicroContext.getApplication()
            arrayListOf(
                "scene_ic_member_avatar",
                "scene_ic_manual_icon",
                "scene_ic_lightscene",
                "scene_ic_automation",
                "scene_ic_device_group",
                "scene_ic_message",
                "scene_ic_phone",
                "scene_ic_sms",
                "scene_ic_shopping_cart",
                "scene_ic_sort"
            ).forEach {
                // getIdentifier returns 0 when the app package has no drawable with that name, and
                // such names are skipped below.
                val resId = context.resources.getIdentifier(
                    it,
                    "drawable",
                    context.packageName
                )
                if (resId != 0) {
                    val uri = UriUtil.getUriForResourceId(resId)
                    evictFromCache(imagePipeline, uri)
                }
            }
        }
    }

}
