package com.calverex.smart.scene.recommend.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.theme.ThingTheme

/** One recommended scene card: its name, and its description below. */
class RecommendListViewHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {

    fun bind(recommendScene: RecommendScene) {
        textView.text = listOfNotNull(recommendScene.name, recommendScene.description).joinToString("\n")
    }

    companion object {
        fun create(parent: ViewGroup): RecommendListViewHolder {
            val padding = (parent.resources.displayMetrics.density * 16).toInt()
            return RecommendListViewHolder(TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(padding, padding, padding, padding)
                setTextColor(ThingTheme.B1().getN1())
            })
        }
    }
}
