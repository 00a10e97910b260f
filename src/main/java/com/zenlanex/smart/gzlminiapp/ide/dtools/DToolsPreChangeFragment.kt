/*
 * Shows a list of mini apps, each with a checkbox for its goPre flag, or an empty-state message
 * when there is nothing to list. The fragment observes the view model's pre-change list and
 * rebuilds the adapter on every emission. When a checkbox is toggled, the new state is written
 * into that item, sent back through the view model, and a tip toast is shown.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsPreChangeData
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils

class DToolsPreChangeFragment : DToolsBaseFragment() {

    private var adapter: MyAdapter? = null

    override fun getContentView(parent: ViewGroup): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.dtools_layout_pre_change, parent, false)
    }

    override fun getTitle(): String? {
        return context?.resources?.getString(R.string.dtools_miniapp_go_pre)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.layoutManager =
            LinearLayoutManager(context)
        // Each emission builds a new adapter from the whole list instead of updating the old one.
        // Observing with the fragment as owner ties the subscription to the fragment's lifecycle.
        viewModel.preChangeListDataLD.observe(this) {
            // Null and empty lists both take the else branch. For example, an emission of an empty
            // list hides the recycler and shows the empty-state text.
            if (null != it && it.size > 0) {
                adapter = MyAdapter(it)
                requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
                requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.dtools_pre_empty)!!.visibility = View.GONE
            } else {
                requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.dtools_pre_empty)!!.visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * The adapter is an inner class so its holders can reach the fragment's viewModel when a
     * checkbox changes.
     */
    inner class MyAdapter(private val datas: ArrayList<DToolsPreChangeData>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private var data: DToolsPreChangeData? = null
            private val tv_miniapp_name: TextView = view.findViewById<TextView>(R.id.tv_miniapp_name)!!
            private val checkbox_pre_change: CheckBox = view.findViewById<CheckBox>(R.id.checkbox_pre_change)!!
            fun setData(data: DToolsPreChangeData) {
                this.data = data
                tv_miniapp_name.text = data.miniAppName
                // Holders are recycled, so the previous item's listener is removed first.
                // Otherwise setting isChecked below would fire it and post a change for the item
                // this holder showed before.
                checkbox_pre_change.setOnCheckedChangeListener(null)
                // A null goPre is shown as unchecked.
                checkbox_pre_change.isChecked = data.goPre ?: false
                // The lambda captures this bind's data object, so a toggle changes that element of
                // datas in place before posting it.
                checkbox_pre_change.setOnCheckedChangeListener { _, isChecked ->
                    data.goPre = isChecked
                    viewModel.postPreChange(data)
                    ToastUtils.show(R.string.dtools_miniapp_setting_tips)
                }

            }
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        /**
         * The cast holds because onCreateViewHolder only ever creates MyViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as MyViewHolder).setData(datas[position])
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.dtools_item_pre_change, parent, false)
            return MyViewHolder(view)
        }

    }

}
