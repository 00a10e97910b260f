package io.channel.plugin.android.extension

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view by the system bars' insets, at the top, the bottom or both, on top of the padding
 * it has from its layout.
 */
fun View.applyWindowSystemBarPadding(applyTop: Boolean, applyBottom: Boolean) {
    val top = paddingTop
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(
            view.paddingLeft,
            if (applyTop) top + bars.top else top,
            view.paddingRight,
            if (applyBottom) bottom + bars.bottom else bottom,
        )
        insets
    }
}
