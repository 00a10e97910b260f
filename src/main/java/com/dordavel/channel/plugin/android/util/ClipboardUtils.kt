package com.dordavel.channel.plugin.android.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.dordavel.channel.plugin.android.ChannelIO

object ClipboardUtils {
    /** Puts the text on the clipboard of the app the plugin was initialized with. */
    @JvmStatic
    fun copyToClipBoard(text: String?) {
        val clipboard = ChannelIO.application?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
