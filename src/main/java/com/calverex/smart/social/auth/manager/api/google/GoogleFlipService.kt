package com.calverex.smart.social.auth.manager.api.google

import com.calverex.smart.api.service.MicroService

/**
 * The Google Home account-link service, found through the service registry.
 */
abstract class GoogleFlipService : MicroService() {
    abstract fun isSupportBindGoogleFlip(callback: IThingGoogleFlipDpLink)
}
