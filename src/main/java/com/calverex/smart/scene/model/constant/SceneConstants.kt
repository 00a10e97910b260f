package com.calverex.smart.scene.model.constant

/**
 * conditionGenre of a trigger condition (as opposed to a status condition).
 */
const val CONDITION_STYLE_TRIGGER = 1

/**
 * conditionGenre of a status condition (the effect scope's conditions that must hold).
 */
const val CONDITION_STYLE_STATUS = 2

/**
 * Action executors that enable or disable an automation.
 */
val automationTypeArray: Array<String> = arrayOf("ruleEnable", "ruleDisable")

/**
 * Action executors that send a notification.
 */
val pushTypeArray: Array<String> = PushType.entries.map { it.type }.toTypedArray()

/**
 * Action executors that act on another scene.
 */
val sceneTypeArray: Array<String> = arrayOf("ruleTrigger", "ruleEnable", "ruleDisable")

/**
 * Action executors that command a device.
 */
val deviceTypeActionArray: Array<String> = arrayOf("dpIssue", "irIssue", "irIssueVii", "energyDpIssue", "toggle", "dpStep")

/**
 * Condition entity types that watch a device.
 */
val deviceTypeConditionArray: Array<Int> = arrayOf(1, 7, 28, 30)

/**
 * Condition entity types that exclude one another: schedule, geofence, sunrise/sunset timer.
 */
val specialConditionTypeArray: Array<Int> = arrayOf(6, 10, 16)
