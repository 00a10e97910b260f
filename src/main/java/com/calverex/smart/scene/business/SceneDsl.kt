package com.calverex.smart.scene.business

import androidx.fragment.app.Fragment
import com.calverex.smart.api.router.UrlRouter

/** Shortcuts of the scene pages. */
object SceneDsl {

    /** Opens the help centre, where the user reaches customer service. */
    fun toCustomerService(fragment: Fragment) {
        val context = fragment.context ?: return
        UrlRouter.execute(context, "${UrlRouter.getScheme()}://helpCenter")
    }
}
