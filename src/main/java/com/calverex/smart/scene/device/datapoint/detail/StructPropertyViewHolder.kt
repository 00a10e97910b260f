package com.calverex.smart.scene.device.datapoint.detail

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.databinding.StructPropertyItemBinding

internal class StructPropertyViewHolder(
    private val binding: StructPropertyItemBinding,
    private val onPropertyClickListener: (Int, PropertyUIData) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(data: PropertyUIData) {
        binding.cellStructProperty.apply {
            setTitle(data.propertyOption)
            setShowArrow(true)
            setInfoType(0)
            if (data.valueDisplay.isNotEmpty()) {
                setInfoTextByDynamic(data.valueDisplay)
            } else {
                // Both texts are cleared so a recycled row shows no earlier value.
                setInfoText(null)
                setCaption(null)
            }

            titleView?.alpha = 1f
            infoTextView?.alpha = 1f
        }

        binding.root.setOnClickListener {
            // The position is read at click time and is RecyclerView.NO_POSITION (-1) if the item
            // was removed.
            onPropertyClickListener(bindingAdapterPosition, data)
        }
    }
}
