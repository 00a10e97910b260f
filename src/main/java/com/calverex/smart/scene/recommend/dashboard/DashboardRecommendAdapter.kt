package com.calverex.smart.scene.recommend.dashboard

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.recommend.list.RecommendListAdapter
import com.calverex.smart.scene.recommend.list.RecommendListViewHolder

/**
 * The recommended scene cards of the scene dashboard: a tap opens the scene, a long press says the
 * user dislikes it ([newDislikeRecommend] with its id and source, or the older [unlikeRecommend]
 * with its numeric id).
 */
class DashboardRecommendAdapter(
    private val unlikeRecommend: ((recommendId: Long) -> Unit)? = null,
    private val newDislikeRecommend: ((recommendId: String, recommendJumpType: String) -> Unit)? = null,
    private val onRecommendClick: (RecommendScene) -> Unit
) : ListAdapter<RecommendScene, RecyclerView.ViewHolder>(RecommendListAdapter.RecommendDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RecommendListViewHolder.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val recommend = getItem(position)
        (holder as RecommendListViewHolder).bind(recommend)
        holder.itemView.setOnClickListener { onRecommendClick(recommend) }
        holder.itemView.setOnLongClickListener {
            newDislikeRecommend?.invoke(recommend.recommendId.orEmpty(), recommend.recommendSource.orEmpty())
                ?: unlikeRecommend?.invoke(recommend.id)
            true
        }
    }
}
