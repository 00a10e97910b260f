package com.zenlanex.smart.gzlminiapp.open.api

import android.app.Activity
import com.calverex.smart.api.service.MicroService

/**
 * Service that opens a mini app with an opening animation.
 */
abstract class AbsMiniAppService : MicroService() {
    abstract fun openMiniAppWithAnimationType(activity: Activity, url: String, type: Int, defaultUriStr: String?)
}
