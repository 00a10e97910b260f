package com.calverex.smart.personal

import com.calverex.smart.home.sdk.ThingHomeSdk

/**
 * The personal centre's handle on the SDK's router service, whose domain (the account's region
 * API domain) relative paths of the app's cell list are resolved against.
 */
object ThingSmartPersonalCenterPlugin {

    class RouterService {
        val domain: String
            get() = ThingHomeSdk.getUserInstance().user?.domain?.mobileApiUrl.orEmpty()
    }

    class ServiceHolder<T>(val service: T)

    val mRouterService = ServiceHolder(RouterService())
}
