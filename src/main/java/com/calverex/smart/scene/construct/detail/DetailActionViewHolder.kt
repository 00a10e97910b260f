/*
 * Binds one ActionItem into a cell row, setting its colours, title, icon, arrow and a click
 * callback. Disabled items, and manual items of type appPushTrigger, are dimmed and get an
 * attention icon. Because holders are recycled, every bind resets each visual property instead of
 * relying on the previous state.
 */
package com.calverex.smart.scene.construct.detail

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.DetailActionItemBinding
import com.calverex.smart.scene.model.action.ActionItem

class DetailActionViewHolder(
    private val binding: DetailActionItemBinding,
    private val onActionClickListener: (ActionItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(actionItem: ActionItem) {
        val cellDetailAction = binding.cellDetailAction
        cellDetailAction.setBackgroundColor(
            ContextCompat.getColor(
                cellDetailAction.context,
                R.color.thing_theme_color_b4
            )
        )
        cellDetailAction.titleView?.setTextColor(
            ContextCompat.getColor(
                cellDetailAction.context,
                R.color.thing_theme_color_b4_n1
            )
        )
        // Both branches set the arrow and all three alphas. This stops a dimmed row from staying
        // dimmed after it is reused for an enabled item.
        if ((actionItem.isManual && actionItem.actionType == "appPushTrigger") || actionItem.disable) {
            cellDetailAction.setArrowImage(R.drawable.scene_ic_attention)
            cellDetailAction.titleView?.alpha = 0.4f
            cellDetailAction.iconView?.alpha = 0.4f
            cellDetailAction.findViewById<View>(R.id.arrowView)?.alpha = 0.4f
        } else {
            cellDetailAction.setArrowImage(
                R.drawable.thing_common_cell_ic_arrow_24dp,
                ContextCompat.getColor(
                    cellDetailAction.context,
                    R.color.thing_theme_color_b4_n6
                )
            )
            cellDetailAction.titleView?.alpha = 1f
            cellDetailAction.iconView?.alpha = 1f
            cellDetailAction.findViewById<View>(R.id.arrowView)?.alpha = 1f
        }
        // clientCommon items take their title and icon URL from extendItem, which can leave them
        // null. Other items use the actionName string resource and actionIcon.
        if (actionItem.actionType == "clientCommon") {
            cellDetailAction.title = actionItem.extendItem?.title
            cellDetailAction.setIcon(actionItem.extendItem?.iconUrl)
        } else {
            cellDetailAction.title = cellDetailAction.context.getString(actionItem.actionName)
            cellDetailAction.setIcon(actionItem.actionIcon)
        }
        // The listener is replaced on each bind so it reports the item now shown, not one from an
        // earlier bind.
        binding.root.setOnClickListener {
            onActionClickListener.invoke(actionItem)
        }
    }
}
