package com.dordavel.channel.plugin.android.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dordavel.channel.plugin.android.activity.webview.ChWebViewActivity
import com.dordavel.channel.plugin.android.enumerate.LinkType

/**
 * Runs the messenger's link actions: a URL opens in the plugin's in-app browser.
 */
object Executor {
    @JvmStatic
    fun executeLinkAction(context: Context, url: String, linkType: LinkType) {
        when (linkType) {
            LinkType.URL -> start(context, Intent(context, ChWebViewActivity::class.java).putExtra("url", url))
        }
    }

    @JvmStatic
    fun openExternalBrowser(context: Context, url: String?) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
