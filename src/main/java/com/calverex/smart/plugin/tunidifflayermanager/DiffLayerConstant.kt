/*
 * Event name under which the onEvent extension posts native diff-layer events on TUNIEventBus.
 */
package com.calverex.smart.plugin.tunidifflayermanager

const val NATIVE_EVENT_NAME = "TUNIDiffLayerManager.onNativeEvent"
