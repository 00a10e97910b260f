package com.calverex.smart.plugin.tuniimagepickermanager.utils

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException

/** Copies what the URI holds (a picked file or media-store item) into [target]. */
fun Uri.copyTo(context: Context, target: File, bufferSize: Int): File {
    target.parentFile?.mkdirs()
    val input = context.contentResolver.openInputStream(this) ?: throw FileNotFoundException(toString())
    input.use { source -> target.outputStream().use { source.copyTo(it, bufferSize) } }
    return target
}
