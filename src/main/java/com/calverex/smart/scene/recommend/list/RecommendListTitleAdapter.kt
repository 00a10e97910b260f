package com.calverex.smart.scene.recommend.list

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.theme.ThingTheme

/** The title row above a list of recommended scenes, in [titleSize] sp when given. */
class RecommendListTitleAdapter(private val titleSize: Int?) :
    ListAdapter<String, RecyclerView.ViewHolder>(TitleDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val padding = (parent.resources.displayMetrics.density * 16).toInt()
        val title = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding / 2)
            setTextColor(ThingTheme.B1().getN1())
            titleSize?.let { setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
        }
        return object : RecyclerView.ViewHolder(title) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = getItem(position)
    }

    private object TitleDiff : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }
}
