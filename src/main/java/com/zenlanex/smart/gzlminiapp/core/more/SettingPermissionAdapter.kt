/*
 * Lists a mini app's permission scopes with their stored states in a RecyclerView and reports row
 * taps. updateData takes a snapshot of a map of scope name to state and hands it to an
 * AsyncListDiffer. The differ compares it with the current list off the main thread and then
 * updates the rows. onBindViewHolder and getItemCount always read the differ's current list.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.MiniAppScopeUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

class SettingPermissionAdapter(val miniAppId: String) : RecyclerView.Adapter<SettingPermissionAdapter.ViewHolder>() {

    /**
     * Holds the displayed list; items match by scope name and count as changed when their state
     * value differs, so a state change rebinds only that row.
     */
    private val mDiffer: AsyncListDiffer<MutableMap.MutableEntry<String, Int>> = AsyncListDiffer<MutableMap.MutableEntry<String, Int>>(
        this, DIFF_CALLBACK
    )

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById<TextView>(R.id.miniapp_tv_permission_title)!!
        val tvState: TextView = view.findViewById<TextView>(R.id.miniapp_tv_permission_status)!!
        val divider: View = view.findViewById<View>(R.id.miniapp_permission_item_divider)!!
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<MutableMap.MutableEntry<String, Int>> =
            object : DiffUtil.ItemCallback<MutableMap.MutableEntry<String, Int>>() {
                override fun areItemsTheSame(
                    oldItem: MutableMap.MutableEntry<String, Int>,
                    newItem:  MutableMap.MutableEntry<String, Int>
                ): Boolean {
                    return oldItem.key == newItem.key
                }

                override fun areContentsTheSame(
                    oldItem:  MutableMap.MutableEntry<String, Int>,
                    newItem:  MutableMap.MutableEntry<String, Int>
                ): Boolean {
                    return oldItem.key == newItem.key && oldItem.value == newItem.value
                }
            }
    }
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, item: MutableMap.MutableEntry<String, Int>, position: Int)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDiffer.currentList[position]
        val key = data.key
        val value = data.value
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId)
        // State 0 shows the agree label; any other value, such as -1, shows the not-agree label.
        val permissionState = if (value == 0) GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SCOPE_SELECT_AGREE")
        else GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SCOPE_SELECT_NOT_AGREE")

        holder.tvState.text = permissionState
        holder.tvTitle.text = GZLMiniAppUtil.getLangStringByKey( miniApp,MiniAppScopeUtils.getPermissionName(key, miniAppId))
        // The divider is hidden on the last row only, for example at position 2 when there are 3
        // items.
        holder.divider.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
        // The listener is read at click time, so taps before setOnItemClickListener are dropped;
        // the entry and position passed are those of this bind.
        holder.view.setOnClickListener { view:View->
            listener?.onItemClick(view,data, position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.miniapp_more_setting_permission_item, parent, false))
    }

    override fun getItemCount(): Int {
        // Follows the differ's list, which changes only after a submitted list has been diffed,
        // not at the moment updateData returns.
        return mDiffer.currentList.size
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.listener = onItemClickListener
    }

    /**
     * Entries are copied into SimpleEntry objects so the submitted list is not tied to the
     * caller's map; later changes to that map then cannot alter the items the differ compares
     * against.
     */
    fun updateData(newData: MutableMap<String, Int>) {
        val result = ArrayList<MutableMap.MutableEntry<String, Int>>()
        for (entry in newData.entries) {
            result.add(java.util.AbstractMap.SimpleEntry(entry.key, entry.value))
        }
        mDiffer.submitList(result)
    }


}
