package com.dordavel.channel.plugin.android.util

import android.util.Log

/**
 * The plugin's log.
 */
object L {
    private const val TAG = "ChannelIO"

    @JvmStatic
    fun e(message: String?) {
        Log.e(TAG, message.orEmpty())
    }

    @JvmStatic
    fun i(message: String?) {
        Log.i(TAG, message.orEmpty())
    }
}
