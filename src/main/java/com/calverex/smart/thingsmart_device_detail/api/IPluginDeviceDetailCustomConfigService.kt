package com.calverex.smart.thingsmart_device_detail.api

import com.calverex.smart.api.service.MicroService

/** A plug-in's say over the device detail pages: whether it decides who is admin, and its answer. */
abstract class IPluginDeviceDetailCustomConfigService : MicroService() {
    abstract fun isConfigAdmin(): Boolean

    abstract fun isAdmin(): Boolean
}
