package com.calverex.smart.personal.center.plug

import com.calverex.smart.api.router.UrlRouter

/**
 * The uri the router takes for a page of the personal centre.
 */
object RouterConstants {
    @JvmStatic
    fun getUri(path: String): String = UrlRouter.getScheme() + "://" + path
}
