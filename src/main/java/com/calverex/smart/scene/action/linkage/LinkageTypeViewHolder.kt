/*
 * Fills one row of the linkage-type list from an ActionLinkeageBean and forwards row clicks to the
 * listener supplied by the adapter. The item's enable flag chooses the title alpha and the
 * trailing icon. A positive number fills the info text, and each bind sets every field again
 * because holders are recycled.
 */
package com.calverex.smart.scene.action.linkage

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.action.R
import com.calverex.smart.scene.action.databinding.LinkageTypeItemBinding
import com.calverex.smart.scene.edit.plug.api.action.bean.ActionLinkeageBean

class LinkageTypeViewHolder(
    private val binding: LinkageTypeItemBinding,
    private val onTypeClickListener: (Int, ActionLinkeageBean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(
        position: Int,
        itemData: ActionLinkeageBean,
    ) {
        with(binding.cellLinkageType) {
            infoType = 0
            showArrow = true
            title = itemData.name
            // A disabled item gets a dimmed title and an attention icon in place of the arrow. The
            // else branch restores both because a recycled holder may still show a disabled item.
            if (!itemData.enable) {
                titleView?.alpha = 0.4f
                setArrowImage(R.drawable.scene_ic_attention)
            } else {
                titleView?.alpha = 1f
                setArrowImage(R.drawable.thing_common_cell_ic_arrow_24dp,
                    ContextCompat.getColor(context, R.color.thing_theme_color_b6_n6))
            }
            // The "will touch" format is used only when the item's name equals the localized
            // touch-smart label; otherwise "will exe" is used. For example, number 3 puts 3 into
            // that format. A zero or negative number clears the text so a recycled row keeps no
            // old count.
            if (itemData.number > 0) {
                @StringRes val strId =
                    if (context.getString(R.string.thing_touch_smart) == itemData.name) R.string.thing_will_touch else R.string.thing_will_exe
                infoText = String.format(context.getString(strId), itemData.number)
            } else {
                infoText = ""
            }
        }
        // The listener is replaced on every bind, so a recycled holder reports the position and
        // item it currently shows.
        binding.root.setOnClickListener {
            onTypeClickListener(position, itemData)
        }
    }
}
