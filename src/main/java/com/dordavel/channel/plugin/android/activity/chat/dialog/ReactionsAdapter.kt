package com.dordavel.channel.plugin.android.activity.chat.dialog

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.dordavel.channel.plugin.android.view.textview.ChTextView
import io.channel.plugin.android.feature.chat.dialog.ReactionManager

/** The rows of the reactions list: each manager with the reaction they left. */
class ReactionsAdapter : RecyclerView.Adapter<ReactionsAdapter.ViewHolder>() {
    private var items: List<ReactionManager> = emptyList()

    fun setManagers(reactionManagers: List<ReactionManager>) {
        items = reactionManagers
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LinearLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.emoji.text = items[position].reaction.emojiName
        holder.name.text = items[position].manager.name
    }

    class ViewHolder(root: LinearLayout) : RecyclerView.ViewHolder(root) {
        val emoji = ChTextView(root.context).also { root.addView(it) }
        val name = ChTextView(root.context).also { root.addView(it) }
    }
}
