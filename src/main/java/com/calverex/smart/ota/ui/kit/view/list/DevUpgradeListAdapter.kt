package com.calverex.smart.ota.ui.kit.view.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean

/**
 * The rows of the device upgrade list: each device with the versions it can take and its upgrade
 * button, whose text follows the device's upgrade state. A tap on the button asks [onUpgrade]; a
 * tap on the row opens the device's firmware page through the item click listener.
 */
class DevUpgradeListAdapter(
    private val onUpgrade: (UpgradeDevUIBean) -> Unit,
) : ListAdapter<UpgradeDevUIBean, DevUpgradeListAdapter.Holder>(DIFF) {

    private var onItemClick: ((String) -> Unit)? = null

    fun setOnItemClick(listener: (String) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.ota_item_device_upgrade, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = getItem(position)
        val context = holder.itemView.context
        holder.name.text = bean.devName ?: bean.devId
        holder.version.text = bean.otaVersionInfo?.trim()
        val warning = bean.warningRemind
        holder.warning.visibility = if (warning.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.warning.text = warning
        holder.action.text = context.getString(
            when (bean.otaStatus) {
                2 -> R.string.ota_btn_upgrading
                4 -> R.string.ota_btn_retry
                13, 100 -> R.string.ota_btn_pending
                else -> R.string.ota_btn_upgrade
            }
        )
        // Only an idle or failed device can be started again.
        val idle = bean.otaStatus == 1 || bean.otaStatus == 4
        holder.action.isEnabled = idle
        holder.action.alpha = if (idle && bean.canUpgrade) 1f else 0.5f
        holder.action.setOnClickListener { if (idle) onUpgrade(bean) }
        holder.itemView.setOnClickListener { onItemClick?.invoke(bean.devId) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.ota_item_dev_name)
        val version: TextView = view.findViewById(R.id.ota_item_version)
        val warning: TextView = view.findViewById(R.id.ota_item_warning)
        val action: TextView = view.findViewById(R.id.ota_item_action)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<UpgradeDevUIBean>() {
            override fun areItemsTheSame(oldItem: UpgradeDevUIBean, newItem: UpgradeDevUIBean) =
                oldItem.devId == newItem.devId

            override fun areContentsTheSame(oldItem: UpgradeDevUIBean, newItem: UpgradeDevUIBean) =
                oldItem == newItem
        }
    }
}
