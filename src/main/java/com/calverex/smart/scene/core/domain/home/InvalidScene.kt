package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.model.NormalScene

/** A scene that can do nothing any more: it has actions and the devices of all of them were removed. */
internal fun NormalScene.isInvalid(): Boolean =
    !actions.isNullOrEmpty() && actions.all { it.isDevDelMark }
