package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter

/** Opens help and manual pages in the app's web container (route "thingweb"). */
object UrlUtil {

    private const val WEB_ROUTE = "thingweb"

    @JvmStatic
    fun gotoHelpUrl(context: Context?, url: String?, title: String?) {
        open(context, url, title, "bottom_to_top")
    }

    @JvmStatic
    fun gotoWebUrl(context: Context?, url: String?, title: String?) {
        open(context, url, title, null)
    }

    private fun open(context: Context?, url: String?, title: String?, transition: String?) {
        if (context == null || url.isNullOrEmpty()) return
        val bundle = Bundle()
        bundle.putString("Uri", url)
        if (!title.isNullOrEmpty()) bundle.putString("Title", title)
        if (transition != null) bundle.putString("transition_type", transition)
        UrlRouter.execute(UrlRouter.makeBuilder(context, WEB_ROUTE, bundle))
    }
}
