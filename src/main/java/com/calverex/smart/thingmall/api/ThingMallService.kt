package com.calverex.smart.thingmall.api

import com.calverex.smart.api.service.MicroService

/** The mall bundle's service: where the mall's user centre lives. */
abstract class ThingMallService : MicroService() {
    abstract val mallUserCenterUrl: String?
}
