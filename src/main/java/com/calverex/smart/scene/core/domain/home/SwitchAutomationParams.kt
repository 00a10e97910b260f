package com.calverex.smart.scene.core.domain.home

/** Which automation to switch, and whether to enable it. */
data class SwitchAutomationParams(val sceneId: String, val enable: Boolean)
