package com.calverex.smart.panel.model

/**
 * Posted when the user has seen a product's red dot on the device settings.
 */
class DevPanelMoreDotEventModel(val uid: String?, val productId: String?, val show: Boolean)
