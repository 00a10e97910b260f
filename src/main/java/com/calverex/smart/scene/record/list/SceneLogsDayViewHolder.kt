/*
 * Binds a date header row, clearing all three labels when day or month is missing so a recycled
 * row never keeps an old date; otherwise it shows the day, the month formatted by TimeUtil and the
 * weekend text as given.
 */
package com.calverex.smart.scene.record.list

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.util.TimeUtil
import com.calverex.smart.scene.record.databinding.SceneLogsItemDayBinding

internal class SceneLogsDayViewHolder(private val binding: SceneLogsItemDayBinding):RecyclerView.ViewHolder(binding.root) {
    fun binding(executeLogItem: LogStatus) {
        if(executeLogItem.day.isNullOrEmpty()||executeLogItem.month.isNullOrEmpty()) {
            binding.tvDay.text = ""
            binding.tvMonth.text = ""
            binding.tvWeekend.text = ""
        }else{
            binding.tvDay.text = executeLogItem.day
            binding.tvMonth.text = TimeUtil.formatMonthString(executeLogItem.month!!)
            binding.tvWeekend.text = executeLogItem.weekend
        }
    }
}
