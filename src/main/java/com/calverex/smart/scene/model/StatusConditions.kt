package com.calverex.smart.scene.model

/**
 * The status conditions of the scene being edited (conditions that must hold, as opposed to
 * triggers).
 */
class StatusConditions<T>(val conditions: List<T>?)
