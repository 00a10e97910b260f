/*
 * Adapter that gives each distinct cellType a RecyclerView view type on first sight and remembers
 * the cell that first produced it. onCreateViewHolder asks that cell for its view. The optional
 * group decorator is called before and after each bind and on every list change, and receives the
 * current list each time.
 */
package com.calverex.smart.personal.archer.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.personal.archer.IArcherGroupDecorator

/**
 * 支持分组的adapter
 *
 */
open class DefaultArcherCellAdapter(
    private val groupDecorator: IArcherGroupDecorator? = null
) : ArcherCellAdapter() {

    /**
     * Next view type to hand out; it starts at 0 and only grows, so the first type seen gets 0,
     * the next 1, and so on.
     */
    private var index: Int = 0;

    private val cellTypeToViewType = mutableMapOf<String, Int>()

    /**
     * One cell per view type, taken from the first item of that type; later items of the same type
     * never replace it.
     */
    private val viewTypeToCell = mutableMapOf<Int, IArcherCell>()

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val cellType = item.cellType
        var type = cellTypeToViewType[cellType]
        // The first lookup of a cellType registers both maps, which onCreateViewHolder relies on,
        // because RecyclerView asks for the view type before creating a holder.
        if (type == null) {
            type = index
            index += 1
            cellTypeToViewType[cellType] = type
            viewTypeToCell[type] = item.cell
            return type
        }
        return type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The decorator runs on both sides of the base bind, so it can prepare the holder and then
        // adjust what the cell bound.
        groupDecorator?.onPreBindViewHolder(currentList, holder, position)
        super.onBindViewHolder(holder, position)
        groupDecorator?.onPostBindViewHolder(currentList, holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cell = viewTypeToCell[viewType]?.onCreateView(parent)
        // If the cell is missing or returns no view, an empty View is used so creation still
        // yields a holder.
        if (cell == null) {
            val view = View(parent.context)
            return ArcherCellViewHolder(view)
        }
        return ArcherCellViewHolder(cell)
    }

    override fun onCurrentListChanged(
        previousList: MutableList<IArcherGroupDecorator.Item>,
        currentList: MutableList<IArcherGroupDecorator.Item>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // The base handling runs first, then the decorator gets the adapter and both lists.
        groupDecorator?.onCurrentListChanged(this, previousList, currentList)
    }

}
