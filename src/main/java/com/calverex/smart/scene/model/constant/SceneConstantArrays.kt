@file:JvmName("SceneConstantArrays")

package com.calverex.smart.scene.model.constant

fun getDeviceTypeActionArray(): Array<String> = deviceTypeActionArray

fun getDeviceTypeConditionArray(): Array<Int> = deviceTypeConditionArray

fun getAutomationTypeArray(): Array<String> = automationTypeArray
