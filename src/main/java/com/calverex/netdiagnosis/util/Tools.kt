/*
 * Collects standalone helpers for the diagnosis screens: copying text to the clipboard, tinting
 * drawables, hashing a file, reading the status bar height and app version, and handing a log to
 * an email app. They share no state, and the clipboard and email helpers report their outcome or
 * failure through a toast rather than throwing.
 */
package com.calverex.netdiagnosis.util

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.PersistableBundle
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import com.calverex.netdiagnosis.R
import com.calverex.smart.uispecs.component.toast.ThingToast
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.math.BigInteger
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.security.MessageDigest

fun copy2ClipBoard(context: Context, content: String) {
    val clip = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    try {
        val clipData = ClipData.newPlainText("text", content)
        val persistableBundle = PersistableBundle()
        // Marks the clip as sensitive so system clipboard previews can hide the copied text.
        persistableBundle.putBoolean("android.content.extra.IS_SENSITIVE", true)
        clipData.description.extras = persistableBundle
        clip.setPrimaryClip(clipData)
        ThingToast.show(context,
            context.getString(R.string.copy_2_clipboard)
        )
    } catch (e: Throwable) {
        // Failures while building or setting the clip are shown as a toast, falling back to
        // "error" when there is no message; the service lookup above sits outside this guard.
        ThingToast.show(context, e.message ?: "error")
    }
}
fun Drawable.tint(@ColorInt color: Int): Drawable {
    // Wrapping lets the tint apply on older API levels; callers must use the returned drawable,
    // which may differ from this one.
    val mDrawable = DrawableCompat.wrap(this)
    DrawableCompat.setTintList(mDrawable, ColorStateList.valueOf(color))
    return mDrawable
}
@Throws(FileNotFoundException::class)
fun getFileMd5(file: File): String {
    // Opening the stream sits outside the try, so a missing file throws FileNotFoundException
    // while later failures return an empty string.
    val inputStream = FileInputStream(file)
    return try {
        val buffer: MappedByteBuffer =
            inputStream.channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length())
        val md5 = MessageDigest.getInstance("MD5")
        md5.update(buffer)
        // Signum 1 keeps the value positive. Leading zeros are padded back, so a digest starting
        // with 0x0a still gives 32 hex digits.
        BigInteger(1, md5.digest()).toString(16).padStart(32, '0')
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    } finally {
        try {
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

fun getStatusBarHeight(context: Context): Int {
    var result = 0
    val resources: Resources = context.getResources()
    val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
    // A positive id means the platform defines the dimension; otherwise 24dp is used, e.g. 48 px
    // at density 2.0.
    result = if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 24f,
            Resources.getSystem().getDisplayMetrics()
        ).toInt()
    }
    return result
}

fun getVersionName(context: Context): String {
    // get packages manager
    val packageManager: PackageManager = context.applicationContext.packageManager
    // get package info of this application's package
    val packageInfo = packageManager.getPackageInfo(
        context.applicationContext.packageName,
        0
    )
    // return versionName
    return packageInfo.versionName
}

/**
 * Send Email with the network diagnosis log subject
 *
 * @param context        context
 * @param content        content
 * @param emailAddress   target recipient email address
 */
fun sendEmail(context: Context, content: String, emailAddress: String? = null) {
    // SENDTO with a bare mailto: URI limits matching apps to email clients.
    val emailIntent = Intent(Intent.ACTION_SENDTO)
    val data: Uri = Uri.parse("mailto:")
    emailIntent.setData(data)
    // With no address, the recipient field is left for the user to fill in.
    emailAddress?.let {
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(it))
    }
    emailIntent.putExtra(Intent.EXTRA_CC, arrayOf(""))
    emailIntent.putExtra(Intent.EXTRA_BCC, arrayOf(""))
    emailIntent.putExtra(
        Intent.EXTRA_SUBJECT,
        context.getString(R.string.network_diagnosis_log)
    )
    emailIntent.putExtra(Intent.EXTRA_TEXT, content)
    try {
        // The chooser lets the user pick a client each time; when nothing can handle it, a toast
        // says there is no email client.
        context.startActivity(
            Intent.createChooser(
                emailIntent,
            context.getString(R.string.choose_email_client)
            )
        )
    } catch (e: ActivityNotFoundException) {
        ThingToast.show(context, context.getString(R.string.no_email_client))
    }
}
