/*
 * Discards every Unit emitted to it, so collecting only drives the upstream flow.
 */
package com.calverex.smart.scene.construct.detail

import kotlinx.coroutines.flow.FlowCollector

internal object LoadConditionItemListNoOpCollector : FlowCollector<Unit> {
    override suspend fun emit(it: Unit) {

    }
}
