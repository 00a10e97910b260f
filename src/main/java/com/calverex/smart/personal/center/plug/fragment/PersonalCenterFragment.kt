package com.calverex.smart.personal.center.plug.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.ArcherCellInstanceManager
import com.calverex.smart.archer.ArcherConfigLoader
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.IArcherContainerControl
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.personal.PersonalCellsMerger
import com.calverex.smart.personal.archer.adapter.ArcherCellEntry
import com.calverex.smart.personal.archer.adapter.DefaultArcherCellAdapter
import com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell
import com.calverex.smart.personal.center.plug.databinding.PersonalCenterFragmentBinding
import kotlinx.coroutines.launch

/**
 * The personal centre tab: the cells of its merged cell list (head, family, devices, services,
 * customer service, ...) in their groups' order, each shown while its show() says so. The cells
 * follow the page's lifecycle and ask for their own updates.
 */
class PersonalCenterFragment : Fragment(), IArcherContainerControl {

    private var binding: PersonalCenterFragmentBinding? = null
    private val entries = ArrayList<ArcherCellEntry>()
    private val adapter = DefaultArcherCellAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PersonalCenterFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = adapter
        if (entries.isEmpty()) {
            createCells()
        }
        return binding.root
    }

    /** Makes the cells of the merged list: a service's cell of that name, else the table's. */
    private fun createCells() {
        val context = requireContext()
        val data = PersonalCellsMerger().merge(context)
        val customCells = data.cellList.associateBy { it.name }
        val table = ArcherConfigLoader.getInstance().getArcherCellInfoMap()
        for (group in data.cellConfigList) {
            for (item in group.items) {
                val type = item.cellType ?: continue
                val cell = customCells[type]?.cell
                    ?: table[type]?.let { ArcherCellInstanceManager.getInstance<IArcherCell>(it.clazz) }
                if (cell == null) {
                    L.w(TAG, "no cell for $type")
                    continue
                }
                (cell as? AbsBaseArcherCell)?.containerControl = this
                entries.add(ArcherCellEntry(Pair(group.name.orEmpty(), null), Pair(type, cell)))
            }
        }
        entries.forEach { it.cell.onCreate(context) }
        // Cells that wait for their data are shown on the first resume.
        if (entries.any { (it.cell as? DefaultArcherCell)?.getJustUpdateCellOnCreate() != false }) {
            refresh(null)
        }
    }

    /** Asks every cell whether it is shown and lists the shown ones; [changed] is bound again. */
    private fun refresh(changed: IArcherCell?) {
        lifecycleScope.launch {
            for (i in entries.indices) {
                val show = entries[i].cell.show()
                val entry = entries[i]
                entries[i] = if (entry.cell === changed) {
                    entry.copy(show = show, version = entry.version + 1)
                } else {
                    entry.also { it.show = show }
                }
            }
            adapter.submitList(entries.filter { it.show })
        }
    }

    override fun updateCell(cell: IArcherCell) = refresh(cell)

    // The page has no loading view of its own.
    override fun showLoading() {}

    override fun hideLoading() {}

    override fun onResume() {
        super.onResume()
        entries.forEach { it.cell.onResume() }
        refresh(null)
    }

    override fun onPause() {
        super.onPause()
        entries.forEach { it.cell.onPause() }
    }

    override fun onStop() {
        super.onStop()
        entries.forEach { it.cell.onStop() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        entries.forEach { it.cell.onDestroy() }
        entries.clear()
    }

    /** The tab was chosen: the cells may have changed while another tab was shown. */
    fun onEnter() {
        refresh(null)
    }

    /** Another tab was chosen. */
    fun onLeave() {}

    companion object {
        private const val TAG = "PersonalCenterFragment"

        @JvmStatic
        fun newInstance() = PersonalCenterFragment()
    }
}
