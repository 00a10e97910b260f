package com.calverex.smart.timer.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.timer.ui.R
import com.calverex.smart.uispecs.component.recyclerView.BaseArrayAdapter
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.bean.AlarmDpBean

/**
 * The data points a timer sets, each with the value chosen; a tap offers the point's values.
 */
class TimerDpListAdapter(context: Context, resource: Int, data: List<AlarmDpBean>?) :
    BaseArrayAdapter<AlarmDpBean, TimerDpListAdapter.Holder>(context, resource, data) {

    override fun getViewHolder(view: View): Holder = Holder(view)

    override fun bindView(holder: Holder, item: AlarmDpBean, position: Int) {
        holder.name.text = item.dpName
        holder.value.text = item.rangeValues.getOrNull(item.selected) ?: ""
        holder.itemView.setOnClickListener {
            FamilyDialogUtils.showBottomChooseDialog(mContext, item.rangeValues) { chosen ->
                item.selected = chosen
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_dp_name)
        val value: TextView = itemView.findViewById(R.id.tv_dp_value)
    }
}
