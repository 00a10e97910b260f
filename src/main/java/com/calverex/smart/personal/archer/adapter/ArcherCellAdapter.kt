package com.calverex.smart.personal.archer.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.personal.archer.IArcherGroupDecorator

/**
 * The list of shown cells: each row is bound by its own cell.
 */
abstract class ArcherCellAdapter :
    ListAdapter<IArcherGroupDecorator.Item, RecyclerView.ViewHolder>(DIFF) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).cell.onBindView(holder.itemView)
    }

    private companion object {
        // A row stays the same row while it holds the same cell; a new version rebinds it.
        val DIFF = object : DiffUtil.ItemCallback<IArcherGroupDecorator.Item>() {
            override fun areItemsTheSame(oldItem: IArcherGroupDecorator.Item, newItem: IArcherGroupDecorator.Item) =
                oldItem.cell === newItem.cell

            override fun areContentsTheSame(oldItem: IArcherGroupDecorator.Item, newItem: IArcherGroupDecorator.Item) =
                oldItem.version == newItem.version
        }
    }
}

class ArcherCellViewHolder(view: View) : RecyclerView.ViewHolder(view)
