/*
 * Tells a ListAdapter which option rows are the same item and when a row must be redrawn.
 */
package com.calverex.smart.scene.device.datapoint.detail

import androidx.recyclerview.widget.DiffUtil

internal object OptionsUIDataDiff : DiffUtil.ItemCallback<OptionsUIData>() {
    /**
     * Only the checked state and display text are compared, so a change in any other field alone
     * does not rebind the row.
     */
    override fun areContentsTheSame(
        oldItem: OptionsUIData,
        newItem: OptionsUIData
    ): Boolean =
        (oldItem.checked == newItem.checked) && (oldItem.optionDisplay == newItem.optionDisplay)

    override fun areItemsTheSame(oldItem: OptionsUIData, newItem: OptionsUIData): Boolean =
        oldItem.optionKey == newItem.optionKey
}
