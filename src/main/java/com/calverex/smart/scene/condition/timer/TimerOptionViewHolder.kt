/*
 * Binds one weekday row: its title comes from the pair's string resource and its checkbox icon
 * from the '1' or '0' character. Corners are rounded by position so the rows read as one card, and
 * a tap reports the resource id through onOptionClickListener.
 */
package com.calverex.smart.scene.condition.timer

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.condition.databinding.TimerOptionItemBinding

class TimerOptionViewHolder(
    private val binding: TimerOptionItemBinding,
    private val onOptionClickListener: (weekDay: Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun binding(optionData: Pair<Int, Char>, itemCount: Int) {
        val (title, isSelected) = optionData

        binding.cellTimerOption.apply {
            this.title = context.getString(title)
            setInfoFunctionButtonImage(
                ContextCompat.getDrawable(
                    context,
                    if (isSelected == '1') R.drawable.scene_ic_checkbox_checked
                    else R.drawable.scene_ic_checkbox_uncheck
                )
            )

            // when takes the first match, so with a single row only the position 0 rounding
            // applies.
            when (layoutPosition) {
                0 -> setCornerRadii(floatArrayOf(
                    12.0f,
                    12.0f,
                    0.0f,
                    0.0f
                ))
                itemCount - 1 -> setCornerRadii(floatArrayOf(
                    0.0f,
                    0.0f,
                    12.0f,
                    12.0f))
                else -> setCornerRadius(0.0f)
            }
        }


        // The listener is set again on each bind, so it reports the day now bound to this holder.
        binding.root.setOnClickListener {
            onOptionClickListener(title)
        }
    }
}
