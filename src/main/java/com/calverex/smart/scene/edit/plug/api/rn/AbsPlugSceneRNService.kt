package com.calverex.smart.scene.edit.plug.api.rn

import com.calverex.smart.api.service.MicroService

/**
 * The service a plug-in registers to answer RN panels' scene data requests.
 */
abstract class AbsPlugSceneRNService : MicroService(), IPlugSceneRNApi
