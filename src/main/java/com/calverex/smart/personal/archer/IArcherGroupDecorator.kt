package com.calverex.smart.personal.archer

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.archer.api.group.IArcherGroup

/**
 * Decorates a grouped cell list (group headers, footers, backgrounds) around the adapter's binds.
 */
interface IArcherGroupDecorator {

    /** One row of a grouped cell list: a cell, or a group's header or footer. */
    interface Item {
        val isCell: Boolean
        var version: Int
        val isHeaderOrFooter: Boolean
        val group: IArcherGroup?
        val cellType: String
        val cell: IArcherCell
        val groupName: String?
    }

    fun onPreBindViewHolder(list: List<Item>, holder: RecyclerView.ViewHolder, position: Int)

    fun onPostBindViewHolder(list: List<Item>, holder: RecyclerView.ViewHolder, position: Int)

    fun onCurrentListChanged(adapter: RecyclerView.Adapter<*>, previousList: List<Item>, currentList: List<Item>)
}
