/*
 * Displays an image from any data Coil accepts, using Landscapist's CoilImage with loading and
 * failure placeholders, and converts hex color strings to packed color values. In inspection mode
 * only the placeholder painter is drawn. Otherwise, for String URLs, a bitmap from Coil's memory
 * cache is looked up first, either under the URL itself or under the URL returned by
 * LastSuccessUrlRegistry. That bitmap becomes the loading placeholder and is also drawn under the
 * live image. Each successful load of a String URL is recorded back into the registry, which feeds
 * later lookups.
 */
package com.aldano.core.designsystem.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.memory.MemoryCache
import coil.request.ImageRequest
import com.aldano.core.designsystem.R
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.coil.CoilImage
import com.skydoves.landscapist.coil.CoilImageState
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.placeholder.placeholder.PlaceholderPlugin

/**
 * When both size and dimension are given, size wins and dimension is ignored; onError fires only
 * on the Failure state, with a possibly null throwable.
 */
@Composable
fun HejhomeImage(
    image: Any,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
    placeholder: Painter = painterResource(R.drawable.something_went_wrong),
    errorPainter: Painter = painterResource(R.drawable.something_went_wrong),
    onError: ((Throwable?) -> Unit)? = null,
    dimension: Int? = null,
    size: IntSize? = null
) {
    if (LocalInspectionMode.current) {
        // Inspection mode에서는 placeholder를 표시
        Image(
            painter = placeholder,
            contentDescription = null,
            modifier = modifier,
            colorFilter = colorFilter
        )
    } else {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current

        // 메모리 캐시에 있는 이미지(또는 마지막으로 성공한 URL의 이미지)를 로딩 중 대체 이미지로 사용
        val cachedFallbackPainter = remember(image) {
            // Non-String data such as resource ids or Uris gets no cached fallback and goes
            // straight to CoilImage.
            val url = image as? String
            if (url.isNullOrBlank()) return@remember null
            // The memory cache can be null, in which case both lookups below yield null.
            val cache = coil.Coil.imageLoader(context).memoryCache
            // The key is built from the URL string alone, so only entries stored under that exact
            // key are found.
            val exactCached = cache?.get(MemoryCache.Key(url))
            // The registry is consulted only when the exact lookup misses.
            val resolvedValue = exactCached
                ?: LastSuccessUrlRegistry.findLastSuccessUrl(url)?.let { fallbackUrl ->
                    cache?.get(MemoryCache.Key(fallbackUrl))
                }
            // Because remember is keyed on image, this lookup runs again only when the image
            // argument changes.
            resolvedValue?.let { BitmapPainter(it.bitmap.asImageBitmap()) }
        }

        // Takes the modifier as a parameter so the same CoilImage can either fill the caller's
        // modifier or overlay the fallback inside a Box.
        val renderContent = @Composable { contentModifier: Modifier ->
            CoilImage(
                imageRequest = {
                    val request = ImageRequest.Builder(context)
                        .data(image)
                        .lifecycle(lifecycleOwner)
                        .apply {
                            // Example: size = IntSize(200, 100) with dimension = 50 requests
                            // 200x100 exactly; dimension = 50 alone requests a 50x50 target.
                            when {
                                size != null -> {
                                    size(size.width, size.height)
                                    precision(coil.size.Precision.EXACT)
                                }
                                dimension != null -> {
                                    size(dimension)
                                    precision(coil.size.Precision.EXACT)
                                }
                                else -> {
                                    // With no target given, Coil may decode at a size that differs
                                    // from the view.
                                    precision(coil.size.Precision.INEXACT)
                                }
                            }
                        }
                        .build()
                    request
                },
                modifier = contentModifier,
                component = rememberImageComponent {
                    +PlaceholderPlugin.Loading(cachedFallbackPainter ?: placeholder)
                    +PlaceholderPlugin.Failure(errorPainter)
                },
                imageOptions = ImageOptions(
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit,
                    colorFilter = colorFilter
                ),
                onImageStateChanged = { state: CoilImageState ->
                    when (state) {
                        is CoilImageState.Success -> {
                            (image as? String)?.let { url ->
                                LastSuccessUrlRegistry.recordSuccessUrl(url)
                            }
                        }
                        is CoilImageState.Failure -> onError?.invoke(state.reason)
                        else -> {}
                    }
                }
            )
        }

        // Both layers use matchParentSize, so the Box takes its size from the caller's modifier
        // and the cached bitmap stays underneath while CoilImage loads on top.
        if (cachedFallbackPainter != null) {
            Box(modifier = modifier) {
                Image(
                    painter = cachedFallbackPainter,
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Fit,
                    colorFilter = colorFilter
                )
                renderContent(Modifier.matchParentSize())
            }
        } else {
            renderContent(modifier)
        }
    }
}

fun String.toColorLong(): Long {
    // A missing leading hash is added, so "FF0000" and "#FF0000" parse the same; parseColor throws
    // IllegalArgumentException for strings it cannot parse.
    val color = if (this.startsWith("#")) this else "#$this"
    return Color(android.graphics.Color.parseColor(color)).value.toLong()
}
