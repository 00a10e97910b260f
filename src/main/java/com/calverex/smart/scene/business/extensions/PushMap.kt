package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.model.constant.PushType

/** Push types by their action executor, as scene actions and the RN page name them. */
val pushMap: Map<String, PushType> = PushType.values().associateBy { it.type }
