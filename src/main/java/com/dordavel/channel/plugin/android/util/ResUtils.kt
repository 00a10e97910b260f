package com.dordavel.channel.plugin.android.util

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.dordavel.channel.plugin.android.R

object ResUtils {
    /** A colour of the plugin, as the current (day or night) theme gives it. */
    @JvmStatic
    fun getThemedColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** The name shown for a person the plugin does not know. */
    @JvmStatic
    fun getUnknown(context: Context): String = context.getString(R.string.ch_unknown)
}
