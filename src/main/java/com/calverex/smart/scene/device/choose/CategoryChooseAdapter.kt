package com.calverex.smart.scene.device.choose

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.scene.device.databinding.CategoriesChooseItemBinding
import com.calverex.smart.scene.model.device.CategoryChooseItem

/** The category filter of one room. */
class CategoryChooseAdapter(
    private val selectCategoryId: (String) -> Unit
) : ListAdapter<CategoryChooseItem, CategoryChooseViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryChooseViewHolder(
        CategoriesChooseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        selectCategoryId
    )

    override fun onBindViewHolder(holder: CategoryChooseViewHolder, position: Int) {
        holder.binding(getItem(position))
    }

    private object Diff : DiffUtil.ItemCallback<CategoryChooseItem>() {
        override fun areItemsTheSame(oldItem: CategoryChooseItem, newItem: CategoryChooseItem) = oldItem.categoryId == newItem.categoryId
        override fun areContentsTheSame(oldItem: CategoryChooseItem, newItem: CategoryChooseItem) = oldItem == newItem
    }
}
