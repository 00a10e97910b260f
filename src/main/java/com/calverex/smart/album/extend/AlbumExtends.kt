package com.calverex.smart.album.extend

import android.content.Context
import android.content.ContextWrapper
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.webkit.MimeTypeMap
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.util.Locale

fun getTypedValueByAttribute(context: Context, attr: Int): TypedValue {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(attr, typedValue, true)
    return typedValue
}

/** Milliseconds as mm:ss (or h:mm:ss); null reads as 0. */
fun Long?.parseDuration(): String {
    val seconds = (this ?: 0L) / 1000
    val h = seconds / 3600
    val m = seconds % 3600 / 60
    val s = seconds % 60
    return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
    else String.format(Locale.US, "%02d:%02d", m, s)
}

fun File.mimeType(context: Context): String? {
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.US))
}

/** The video's length in milliseconds, 0 when it can't be read. */
fun File.duration(): Long {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(absolutePath)
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
    } catch (e: Exception) {
        0L
    } finally {
        runCatching { retriever.release() }
    }
}

/** The video's "width x height", null when it can't be read. */
fun resolution(uri: Uri, context: Context): String? {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(context, uri)
        val w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        val h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        if (w != null && h != null) "${w}x$h" else null
    } catch (e: Exception) {
        null
    } finally {
        runCatching { retriever.release() }
    }
}

fun getFragmentActivity(context: Context): FragmentActivity? {
    var c: Context? = context
    while (c is ContextWrapper) {
        if (c is FragmentActivity) return c
        c = c.baseContext
    }
    return null
}

fun View.visible() {
    visibility = View.VISIBLE
}
