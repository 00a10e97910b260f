package com.calverex.smart.scene.core.domain.home

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingHomePlugin

/** The SDK's home plugin, looked up when first needed. */
internal fun HomeServiceLazyInit(): IThingHomePlugin = PluginManager.service(IThingHomePlugin::class.java)
