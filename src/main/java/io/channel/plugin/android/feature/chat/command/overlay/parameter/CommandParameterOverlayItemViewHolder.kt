/*
 * Binds one command parameter definition into an overlay item, showing its name beside an icon
 * that marks whether the parameter is required.
 */
package io.channel.plugin.android.feature.chat.command.overlay.parameter

import androidx.core.content.ContextCompat

import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.databinding.ChViewCommandParameterOverlayItemBinding

import io.channel.plugin.android.base.view.BaseViewHolder
import io.channel.plugin.android.model.api.ParamDefinition
import io.channel.plugin.android.model.color.ColorSpec

class CommandParameterOverlayItemViewHolder(
    binding: ChViewCommandParameterOverlayItemBinding
) : BaseViewHolder<ChViewCommandParameterOverlayItemBinding>(binding) {

    fun bind(parameterDefinition: ParamDefinition) {
        // Required parameters get an orange asterisk and optional ones a dark plus icon; both
        // branches set drawable and tint, so a recycled holder never keeps the previous item's
        // icon.
        if (parameterDefinition.required) {
            binding.chImageCommandParameterOverlayItemRequirement.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ch_icon_asterisk_small))
            binding.chImageCommandParameterOverlayItemRequirement.setTint(ColorSpec.Semantic(R.color.ch_bgtxt_orange_normal))
        } else {
            binding.chImageCommandParameterOverlayItemRequirement.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ch_icon_plus_bold))
            binding.chImageCommandParameterOverlayItemRequirement.setTint(ColorSpec.Semantic(R.color.ch_txt_black_dark))
        }
        binding.chImageCommandParameterOverlayItemName.text = parameterDefinition.name
    }
}
