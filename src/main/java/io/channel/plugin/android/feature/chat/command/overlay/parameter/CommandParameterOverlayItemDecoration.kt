/*
 * Gives the command parameter overlay's flexbox layout a 6dp divider drawable between items, set
 * once when the decoration is built.
 */
package io.channel.plugin.android.feature.chat.command.overlay.parameter

import android.content.Context

import androidx.core.content.ContextCompat

import com.dordavel.channel.plugin.android.R

import io.channel.com.google.android.flexbox.FlexboxItemDecoration

class CommandParameterOverlayItemDecoration(
    context: Context
) : FlexboxItemDecoration(context) {
    init {
        setDrawable(ContextCompat.getDrawable(context, R.drawable.ch_divider_6dp))
    }
}
