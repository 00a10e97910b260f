package com.calverex.smart.scene.record.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.record.databinding.SceneLogDetailDialogItemBinding

/**
 * The actions of one scene execution; a failed action with details opens them through the
 * listener with its action id.
 */
internal class SceneLogDetailAdapter(
    private val logDetailClickListener: (String) -> Unit
) : ListAdapter<ExecuteLogDetail, SceneLogDetailViewHolder>(ExecuteLogDetailDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneLogDetailViewHolder =
        SceneLogDetailViewHolder(
            SceneLogDetailDialogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            logDetailClickListener
        )

    override fun onBindViewHolder(holder: SceneLogDetailViewHolder, position: Int) {
        holder.binding(getItem(position))
    }

    private object ExecuteLogDetailDiff : DiffUtil.ItemCallback<ExecuteLogDetail>() {
        override fun areItemsTheSame(oldItem: ExecuteLogDetail, newItem: ExecuteLogDetail): Boolean =
            oldItem.actionId == newItem.actionId

        override fun areContentsTheSame(oldItem: ExecuteLogDetail, newItem: ExecuteLogDetail): Boolean =
            oldItem == newItem
    }
}
