@file:JvmName("ViewUtilKt")

package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlin.math.roundToInt

/** Dips to pixels with the system's display density. */
fun Int.dp2px(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

/**
 * Shows [content] with the first occurrence of [highlight] underlined and clickable; a tap on it
 * runs [onClick].
 */
fun TextView.setRichTextClick(content: String?, highlight: String?, onClick: () -> Unit) {
    if (content == null || highlight.isNullOrEmpty()) {
        text = content
        return
    }
    val start = content.indexOf(highlight)
    if (start < 0) {
        text = content
        return
    }
    val spannable = SpannableString(content)
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = currentTextColor
        }
    }, start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
}

/** Darkens [parent] with a black overlay of the given alpha (0..1). */
fun applyDim(parent: ViewGroup, dimAmount: Float) {
    val dim = ColorDrawable(Color.BLACK)
    dim.setBounds(0, 0, parent.width, parent.height)
    dim.alpha = (255 * dimAmount).toInt()
    parent.overlay.add(dim)
}

fun clearDim(parent: ViewGroup) {
    parent.overlay.clear()
}

@JvmName("screenWidthOf")
fun getScreenWidth(context: Context): Int = context.getScreenWidth()
