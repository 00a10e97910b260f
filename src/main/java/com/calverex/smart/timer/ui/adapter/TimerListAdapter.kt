package com.calverex.smart.timer.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.timer.ui.R
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.uispecs.component.recyclerView.BaseArrayAdapter
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.bean.AlarmDpBean
import com.alibaba.fastjson.JSON

/**
 * The timer list: each row shows the time, the repeat days, what the timer sets and its on/off
 * switch. With [enableFilter] only the timers that set one of the listed data points are shown.
 */
class TimerListAdapter(
    context: Context,
    resource: Int,
    data: List<AlarmTimerBean?>?,
    private val isAlarmMode12H: Boolean,
    private val enableFilter: Boolean
) : BaseArrayAdapter<AlarmTimerBean?, TimerListAdapter.Holder>(context, resource, data) {

    /** Told when a row's switch is turned. */
    interface OnModifyTimerListener {
        fun onSwitchChanged(timer: AlarmTimerBean, open: Boolean)
    }

    private var dpBeans: List<AlarmDpBean?> = emptyList()
    private var devId: String? = null
    private var groupId: Long = 0
    private var modifyListener: OnModifyTimerListener? = null

    fun setDpBean(list: List<AlarmDpBean?>?) {
        dpBeans = list ?: emptyList()
    }

    fun setDevId(devId: String?) {
        this.devId = devId
    }

    fun setGroupId(groupId: Long) {
        this.groupId = groupId
    }

    fun setOnModifyTimerListener(listener: OnModifyTimerListener?) {
        modifyListener = listener
    }

    override fun setData(data: List<AlarmTimerBean?>?) {
        super.setData(if (enableFilter) data?.filter { it != null && setsListedDp(it) } else data)
    }

    private fun setsListedDp(timer: AlarmTimerBean): Boolean {
        val dps = try {
            JSON.parseObject(timer.value)
        } catch (e: Exception) {
            null
        } ?: return false
        return dpBeans.any { it != null && dps.containsKey(it.dpId) }
    }

    fun deleteData(timer: AlarmTimerBean?) {
        val index = mData.indexOf(timer)
        if (index >= 0) {
            mData.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun setSwitchButtonChecked(timer: AlarmTimerBean?) {
        val index = mData.indexOf(timer)
        if (index >= 0) notifyItemChanged(index)
    }

    override fun getViewHolder(view: View): Holder = Holder(view)

    override fun bindView(holder: Holder, item: AlarmTimerBean?, position: Int) {
        if (item == null) return
        holder.time.text = showTime(item.time)
        holder.repeat.text = CommonUtil.getRepeatString(mContext, item.loops ?: "0000000")
        holder.action.text = describeAction(item.value)
        holder.switch.setCheckedNoEvent(item.status == 1)
        holder.switch.setOnCheckedChangeListener { _, isChecked ->
            modifyListener?.onSwitchChanged(item, isChecked)
        }
    }

    private fun showTime(time: String?): String {
        if (time == null || !isAlarmMode12H) return time ?: ""
        val parts = time.split(":")
        if (parts.size != 2) return time
        val hour = parts[0].toIntOrNull() ?: return time
        val shown = if (hour % 12 == 0) 12 else hour % 12
        val meridiem = mContext.getString(if (hour < 12) R.string.timer_am else R.string.timer_pm)
        return String.format("%s %d:%s", meridiem, shown, parts[1])
    }

    private fun describeAction(value: String?): String {
        val dps = try {
            JSON.parseObject(value)
        } catch (e: Exception) {
            null
        } ?: return value ?: ""
        return dps.entries.joinToString(", ") { (dpId, v) ->
            val bean = dpBeans.firstOrNull { it?.dpId == dpId }
            if (bean == null) {
                "$dpId: $v"
            } else {
                val index = bean.rangeKeys.indexOf(v.toString())
                bean.dpName + ": " + (if (index >= 0 && index < bean.rangeValues.size) bean.rangeValues[index] else v)
            }
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val time: TextView = itemView.findViewById(R.id.tv_timer_time)
        val repeat: TextView = itemView.findViewById(R.id.tv_timer_repeat)
        val action: TextView = itemView.findViewById(R.id.tv_timer_action)
        val switch: SwitchButton = itemView.findViewById(R.id.sb_timer_switch)
    }
}
