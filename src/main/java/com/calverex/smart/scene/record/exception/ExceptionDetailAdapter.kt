package com.calverex.smart.scene.record.exception

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.record.databinding.SceneExceptionDetailItemBinding

/**
 * The details of one failed action.
 */
internal class ExceptionDetailAdapter :
    ListAdapter<LogDetail, ExceptionDetailViewHolder>(LogDetailDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExceptionDetailViewHolder =
        ExceptionDetailViewHolder(
            SceneExceptionDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: ExceptionDetailViewHolder, position: Int) {
        holder.binding(getItem(position))
    }

    private object LogDetailDiff : DiffUtil.ItemCallback<LogDetail>() {
        override fun areItemsTheSame(oldItem: LogDetail, newItem: LogDetail): Boolean =
            oldItem.detailId == newItem.detailId

        override fun areContentsTheSame(oldItem: LogDetail, newItem: LogDetail): Boolean =
            oldItem == newItem
    }
}
