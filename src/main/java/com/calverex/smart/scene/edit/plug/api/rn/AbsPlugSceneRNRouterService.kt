package com.calverex.smart.scene.edit.plug.api.rn

import com.calverex.smart.api.service.MicroService

/**
 * The service a plug-in registers to open its own scene pages for RN panels.
 */
abstract class AbsPlugSceneRNRouterService : MicroService(), IPlugSceneRNRouter
