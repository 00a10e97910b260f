/*
 * Fills one RecyclerView row's cell view from a ConditionItem and passes taps on the row to a
 * callback the adapter supplies. The binding method picks one of two paths by condition type: one
 * takes the title and icon from the item's extendItem, the other uses the item's own string
 * resource and icon and dims disabled items. Both paths set the background, title colour, arrow,
 * alpha, title and icon every time, so a recycled holder shows nothing left over from its previous
 * row.
 */
package com.calverex.smart.scene.construct.detail

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.DetailConditionItemBinding
import com.calverex.smart.scene.model.condition.ConditionItem

class DetailConditionViewHolder(
    private val binding: DetailConditionItemBinding,
    private val onConditionClickListener: (ConditionItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * May run many times on the same holder; each call replaces the click listener, so taps always
     * report the item bound most recently.
     */
    fun binding(conditionItem: ConditionItem) {
        // Conditions of this type take their title and icon from the extend item
        if (conditionItem.type == 32768) {
            binding.cellDetailCondition.apply {
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.thing_theme_color_b4
                    )
                )
                titleView?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.thing_theme_color_b4_n1
                    )
                )

                setArrowImage(
                    R.drawable.thing_common_cell_ic_arrow_24dp,
                    ContextCompat.getColor(
                        context,
                        R.color.thing_theme_color_b4_n6
                    )
                )
                // A null extendItem or a null title falls back to an empty string instead of
                // failing.
                title = conditionItem.extendItem?.title ?: ""

                setIcon(conditionItem.extendItem?.iconUrl ?: "")
                // Alpha is reset here because a recycled cell may still carry the 0.4 set for a
                // disabled row in the other branch.
                setAlpha(1f)

            }
        } else {
            binding.cellDetailCondition.apply {
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.thing_theme_color_b4
                    )
                )
                titleView?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.thing_theme_color_b4_n1
                    )
                )
                // Disabled rows drop to 40% opacity and show the attention image instead of the
                // arrow, but they stay clickable because the listener below is set either way.
                if (conditionItem.disable) {
                    setAlpha(0.4f)
                    setArrowImage(R.drawable.scene_ic_attention)
                } else {
                    setArrowImage(
                        R.drawable.thing_common_cell_ic_arrow_24dp,
                        ContextCompat.getColor(
                            context,
                            R.color.thing_theme_color_b4_n6
                        )
                    )
                    setAlpha(1f)
                }
                // conditionName is used as a string resource id and resolved through the cell's
                // own context.
                title = context.getString(conditionItem.conditionName)
                setIcon(conditionItem.conditionIcon)
            }
        }


        // The lambda captures this call's conditionItem.
        binding.root.setOnClickListener {
            onConditionClickListener.invoke(conditionItem)
        }

    }

}
