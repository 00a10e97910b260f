package com.calverex.smart.archer

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.IArcherContainerControl
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.cell.IArcherCell
import kotlinx.coroutines.launch

/**
 * Shows a page's cells in its RecyclerView: each item of the sorted groups is made from the cell
 * table, created with the activity, shown when its show() says so, and told the page's lifecycle,
 * results and permission answers.
 */
class ArcherListManager private constructor(
    private val activity: AppCompatActivity,
    recyclerView: RecyclerView,
    groups: List<ArcherConfigGroupData>,
) : IArcherContainerControl {

    private val cells = ArrayList<IArcherCell>()

    private val shownCells = ArrayList<IArcherCell>()

    private val adapter = CellAdapter()

    init {
        val table = ArcherConfigLoader.getInstance().getArcherCellInfoMap()
        for (group in groups) {
            for (item in group.items) {
                val info = table[item.cellType]
                val cell = info?.let { ArcherCellInstanceManager.getInstance<IArcherCell>(it.clazz) }
                if (cell == null) {
                    LogUtil.e(TAG, "no cell for ${item.cellType}")
                    continue
                }
                (cell as? AbsBaseArcherCell)?.containerControl = this
                cells.add(cell)
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        cells.forEach { it.onCreate(activity) }
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = cells.forEach { it.onResume() }

            override fun onPause(owner: LifecycleOwner) = cells.forEach { it.onPause() }

            override fun onStop(owner: LifecycleOwner) = cells.forEach { it.onStop() }

            override fun onDestroy(owner: LifecycleOwner) = cells.forEach { it.onDestroy() }
        })
        refresh()
    }

    /** Asks every cell again whether it is shown, then binds the shown ones. */
    private fun refresh() {
        activity.lifecycleScope.launch {
            val shown = cells.filter { it.show() }
            shownCells.clear()
            shownCells.addAll(shown)
            adapter.notifyDataSetChanged()
        }
    }

    override fun updateCell(cell: IArcherCell) = refresh()

    // The list has no loading view of its own.
    override fun showLoading() {}

    override fun hideLoading() {}

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        cells.forEach { it.onActivityResult(requestCode, resultCode, data) }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        cells.forEach { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }

    private inner class CellAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = shownCells.size

        // Each cell makes its own view, so the view type is the cell's place in the page.
        override fun getItemViewType(position: Int) = cells.indexOf(shownCells[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = cells[viewType].onCreateView(parent) ?: View(parent.context)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            shownCells[position].onBindView(holder.itemView)
        }
    }

    class Builder {
        private var activity: AppCompatActivity? = null
        private var recyclerView: RecyclerView? = null
        private var sortList: List<ArcherConfigGroupData> = emptyList()

        fun setActivity(activity: AppCompatActivity) = apply { this.activity = activity }

        fun setRecyclerView(recyclerView: RecyclerView) = apply { this.recyclerView = recyclerView }

        fun setArcherSortList(list: List<ArcherConfigGroupData>) = apply { sortList = list }

        fun build() = ArcherListManager(activity!!, recyclerView!!, sortList)
    }

    private companion object {
        const val TAG = "ArcherListManager"
    }
}
