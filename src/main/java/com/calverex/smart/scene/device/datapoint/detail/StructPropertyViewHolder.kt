/*
 * Fills a struct property cell with its label, an arrow and the display value, then forwards taps
 * with the holder's position.
 */
package com.calverex.smart.scene.device.datapoint.detail

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.databinding.StructPropertyItemBinding

internal class StructPropertyViewHolder(
    private val binding: StructPropertyItemBinding,
    private val onPropertyClickListener: (Int, PropertyUIData) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(data: PropertyUIData) {
        binding.cellStructProperty.apply {
            title = data.propertyOption
            showArrow = true
            infoType = 0
            // An empty display value clears both the info text and the caption, so a recycled cell
            // does not keep the previous row's value.
            if (data.valueDisplay.isNotEmpty()) {
                infoTextByDynamic = data.valueDisplay
            } else {
                infoText = null
                caption = null
            }

            titleView?.alpha = 1f
            infoTextView?.alpha = 1f
        }

        binding.root.setOnClickListener {
            // The position is read when the tap happens, not at bind time, so it follows later
            // moves of the row.
            onPropertyClickListener(bindingAdapterPosition, data)
        }
    }
}
