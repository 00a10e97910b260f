/*
 * Tells ListAdapter how to match and compare log rows between lists. Day headers and the load-more
 * row count as the same item whenever their types match, so a changed date updates the existing
 * row, while messages must also share an eventId.
 */
package com.calverex.smart.scene.record.list

import androidx.recyclerview.widget.DiffUtil

internal object SceneLogsDiff : DiffUtil.ItemCallback<LogStatus>() {
    override fun areItemsTheSame(oldItem: LogStatus, newItem: LogStatus): Boolean {
        return if (newItem.type == LogType.TYPE_DAY.value) {
            oldItem.type==newItem.type
        } else if (newItem.type == LogType.TYPE_LOAD_MORE.value) {
            oldItem.type==newItem.type
        } else {
            oldItem.type == newItem.type && oldItem.eventId==newItem.eventId
        }

    }

    /**
     * Only called for pairs that areItemsTheSame accepted, so checking the type on newItem is
     * enough; collapse and last-data flags are compared so toggling them rebinds the row.
     */
    override fun areContentsTheSame(oldItem: LogStatus, newItem: LogStatus): Boolean {

        return if (newItem.type == LogType.TYPE_DAY.value) {//执行记录的分组天，
            oldItem.day==newItem.day&& oldItem.month ==newItem.month&& oldItem.weekend ==newItem.weekend
        } else if (newItem.type == LogType.TYPE_LOAD_MORE.value) {//加载更多
            oldItem.loadMoreStatus ==newItem.loadMoreStatus
        } else {
            oldItem.executeMessage == newItem.executeMessage &&oldItem.date==newItem.date
                &&
                    oldItem.execResultMsg == newItem.execResultMsg
                        &&newItem.actionExecuteLogs==oldItem.actionExecuteLogs
                    &&oldItem.isCollapse==newItem.isCollapse&&oldItem.isLastData==newItem.isLastData
        }
    }
}
