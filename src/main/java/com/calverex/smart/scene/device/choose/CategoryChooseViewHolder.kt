/*
 * Binds one category item in a RecyclerView. The category name is shown, with text and fill in the
 * M1 theme colours when the item is chosen and B1 neutral colours otherwise. A tap passes the
 * item's category id to the selectCategoryId callback given at construction.
 */
package com.calverex.smart.scene.device.choose

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.scene.device.R
import com.calverex.smart.scene.device.databinding.CategoriesChooseItemBinding
import com.calverex.smart.scene.model.device.CategoryChooseItem

class CategoryChooseViewHolder(
    private val binding: CategoriesChooseItemBinding,
    private val selectCategoryId: (String) -> Unit
) :
    RecyclerView.ViewHolder(binding.root) {

    fun binding(categoryChooseItem: CategoryChooseItem) {
        with(binding) {
            root.text = categoryChooseItem.categoryName
            if (categoryChooseItem.choose) {
                root.setTextColor(ContextCompat.getColor(root.context, R.color.thing_theme_color_m1))
                root.setFillColor(ContextCompat.getColor(root.context, R.color.thing_theme_color_m1_alpha_10))
            } else {
                root.setTextColor(ContextCompat.getColor(root.context, R.color.thing_theme_color_b1_n1))
                root.setFillColor(ContextCompat.getColor(root.context, R.color.thing_theme_color_b1_n9))
            }
            // The listener is replaced on every bind, so a recycled holder reports the id of the
            // item it now shows, not an earlier one.
            root.setOnClickListener {
                selectCategoryId(categoryChooseItem.categoryId)
            }
        }
    }

}
