/*
 * Key selector that returns null for whatever item it receives.
 */
package com.aldano.feature.main.scene

internal object SceneAutomationGridItemsKeyNull : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
