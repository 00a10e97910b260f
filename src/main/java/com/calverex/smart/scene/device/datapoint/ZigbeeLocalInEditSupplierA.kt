/*
 * Supplies the view model's Zigbee-local-edit flag, reread from the view model on every call.
 */
package com.calverex.smart.scene.device.datapoint

internal class ZigbeeLocalInEditSupplierA(private val viewModel: ActionDatapointListViewModel) : () -> Boolean {

    override fun invoke(): Boolean {
        return viewModel.isZigbeeLocalInEdit
    }
}
