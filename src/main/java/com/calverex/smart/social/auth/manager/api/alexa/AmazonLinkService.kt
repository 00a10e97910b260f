package com.calverex.smart.social.auth.manager.api.alexa

import com.calverex.smart.api.service.MicroService

/**
 * The Alexa account-link service, found through the service registry.
 */
abstract class AmazonLinkService : MicroService() {
    abstract val amazonLoginInstance: IThingAmazonLogin
}
