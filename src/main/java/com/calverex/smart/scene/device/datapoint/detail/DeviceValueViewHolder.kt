/*
 * Binds one operator row from a pair of operator key and checked flag. A tap reports the key to
 * the callback, and the checked flag switches the text colour and the highlighted background.
 */
package com.calverex.smart.scene.device.datapoint.detail

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.extensions.valueStatusMap
import com.calverex.smart.scene.device.R
import com.calverex.smart.scene.device.databinding.DeviceValueItemBinding

class DeviceValueViewHolder(private val binding: DeviceValueItemBinding,
                            private val checkOperator: (String) -> Unit): RecyclerView.ViewHolder(binding.root) {
    fun binding(valueData: Pair<String, Boolean>) {
        val (operator, check) = valueData
        binding.root.setOnClickListener {
            checkOperator.invoke(operator)
        }
        // An operator missing from valueStatusMap leaves the label text null.
        binding.tvValueStatus.text = valueStatusMap[operator]?.let { binding.tvValueStatus.context.getString(it) }
        binding.tvValueStatus.setTextColor(ContextCompat.getColor(binding.tvValueStatus.context, if (check) R.color.thing_theme_color_m1_n1 else R.color.thing_theme_color_b6_n2))
        // The background is cleared explicitly when unchecked because recycled holders may still
        // carry the checked drawable.
        binding.tvValueStatus.background = if (check) ContextCompat.getDrawable(binding.root.context, R.drawable.scene_bg_operator_checked) else null
    }
}
