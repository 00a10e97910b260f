/*
 * Sealed navigation events between a struct property list and one property's detail, keyed by
 * property key.
 */
package com.calverex.smart.scene.device.datapoint

sealed class Navigation {
    class NavigateBackToStructPropertyList(
        val propertyKey: String,
        val needPopBack: Boolean
    ) : Navigation()

    class NavigateToStructPropertyDetail(
        val propertyKey: String,
        val propertyName: String
    ) : Navigation()
}
