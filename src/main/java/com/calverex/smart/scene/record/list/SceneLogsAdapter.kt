/*
 * Displays scene execution logs as date header rows, message rows and a load-more row, chosen by
 * each LogStatus.type. submitList inserts a date header before every run of messages that share a
 * day and month, then hands the list to ListAdapter, which diffs it with SceneLogsDiff.
 * onCreateViewHolder and onBindViewHolder dispatch on the same type values, and message rows learn
 * from their neighbours whether they start or end a day's group.
 */
package com.calverex.smart.scene.record.list

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.record.databinding.SceneLogsItemDayBinding
import com.calverex.smart.scene.record.databinding.SceneLogsItemLoadmoreBinding
import com.calverex.smart.scene.record.databinding.SceneLogsItemReportBinding

internal class SceneLogsAdapter(private val mOnClickListener: SceneLogItemClickListener) :
    ListAdapter<LogStatus, RecyclerView.ViewHolder>(
        SceneLogsDiff
    ) {

    /**
     * The view type is the raw type value, so onCreateViewHolder must map these same values.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = getItem(position)
        val itemViewType = getItemViewType(position)
        if (itemViewType == LogType.TYPE_DAY.value) {
            (holder as SceneLogsDayViewHolder).binding(
                item
            )
        } else if (itemViewType == LogType.TYPE_MESSAGE.value) {
            // A message ends its group when it is the last row or the next row is not a message,
            // such as a day header or the load-more row.
            var isLastMsg = false
            val lastOne =
                itemCount - 1 == position
            when {
                lastOne -> {
                    isLastMsg = true
                }
                position + 1 < itemCount -> {
                    val next = getItem(position + 1)
                    if (next.type != LogType.TYPE_MESSAGE.value) {
                        isLastMsg = true
                    }
                }
            }
            // A message starts its group when the previous row is a day header; lists passed
            // through submitList never have a message at position 0.
            var isFirstMsg = false

            if (position > 0) {
                val next = getItem(position - 1)
                if (next.type == LogType.TYPE_DAY.value) {
                    isFirstMsg = true
                }
            }

                val isTheOnlyMsg = if (itemCount - 1 == position) {
                    true
                } else if(position + 1 < itemCount){
                    getItem(position + 1).type == LogType.TYPE_DAY.value
                } else {
                    false
                }

            (holder as SceneLogsReportViewHolder).binding(
                item,
                !isFirstMsg,
                !isLastMsg,
                mOnClickListener
            )
        } else if (itemViewType == LogType.TYPE_LOAD_MORE.value) {
            (holder as SceneLogsLoadMoreViewHolder).binding(
                item
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == LogType.TYPE_DAY.value) {
            val binding =
                SceneLogsItemDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SceneLogsDayViewHolder(
                binding
            )
        } else if (viewType == LogType.TYPE_MESSAGE.value) {
            val binding = SceneLogsItemReportBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            SceneLogsReportViewHolder(
                binding
            )
        } else {

            // Any type other than day or message, including unknown values, gets the load-more
            // layout.
            val binding = SceneLogsItemLoadmoreBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            SceneLogsLoadMoreViewHolder(binding)
        }
    }

    override fun submitList(temp: List<LogStatus>?) {
        // Null goes straight through so ListAdapter can clear the list.
        if (temp == null) {
            super.submitList(temp)
            return
        }
        val list = mutableListOf<LogStatus>()

        // lastLog holds the last inserted header, not the previous row, so non-message rows
        // between messages do not start a new header.
        var lastLog: LogStatus? = null
        for (item in temp) {
            if (item.type == LogType.TYPE_MESSAGE.value) {
                // Messages dated day 3, 3 and 4 of one month become header 3, message, message,
                // header 4, message; the weekend value is copied but never compared.
                if (lastLog == null || !TextUtils.equals(
                        item.day,
                        lastLog?.day
                    ) || !TextUtils.equals(item.month, lastLog?.month)
                ) {
                    //重新生成执行记录日
                    lastLog = LogStatus()
                    lastLog.type = LogType.TYPE_DAY.value
                    lastLog.day = item.day
                    lastLog.month = item.month
                    lastLog.weekend = item.weekend
                    list.add(lastLog)
                }
            }
            list.add(item)
        }

        super.submitList(list)
    }
}
