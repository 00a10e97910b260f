package com.calverex.smart.thingmall.api

import com.calverex.smart.api.service.MicroService

/** The mall bundle's service: where the mall's user centre lives and whether it is shown there. */
abstract class ThingMallService : MicroService() {
    abstract val mallUserCenterUrl: String?

    abstract val appletMallUserCenterLink: String?

    abstract val isUserCenterShowMall: Boolean
}
