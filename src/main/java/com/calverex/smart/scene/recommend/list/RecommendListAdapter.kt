package com.calverex.smart.scene.recommend.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.RecommendScene

/**
 * The recommended scene cards; a tap hands the list, the scene, its position and its 1-based
 * place in the list to [onRecommendClick].
 */
class RecommendListAdapter(
    private val onRecommendClick: (recyclerView: RecyclerView?, recommend: RecommendScene, pos: Int, listSort: Int) -> Unit
) : ListAdapter<RecommendScene, RecyclerView.ViewHolder>(RecommendDiff) {

    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RecommendListViewHolder.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val recommend = getItem(position)
        (holder as RecommendListViewHolder).bind(recommend)
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: position
            onRecommendClick(recyclerView, recommend, pos, pos + 1)
        }
    }

    object RecommendDiff : DiffUtil.ItemCallback<RecommendScene>() {
        override fun areItemsTheSame(oldItem: RecommendScene, newItem: RecommendScene): Boolean =
            oldItem.recommendId == newItem.recommendId && oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: RecommendScene, newItem: RecommendScene): Boolean =
            oldItem.name == newItem.name && oldItem.description == newItem.description
    }
}
