package com.calverex.smart.scene.home.manual

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.theme.ThingTheme

/** Told when a tap-to-run card is tapped (run it) or long-pressed (open it). */
interface OnManualClickListener {
    fun executeManual(sceneId: String)

    fun launchManualDetail(sceneId: String)
}

/** A tap-to-run scene's card: its name. */
class NormalManualViewHolder(val nameView: TextView) : RecyclerView.ViewHolder(nameView)

/** The home's tap-to-run scenes, one card each. */
class NormalManualAdapter(private val listener: OnManualClickListener) :
    ListAdapter<NormalScene, NormalManualViewHolder>(NormalSceneDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalManualViewHolder {
        val padding = (parent.resources.displayMetrics.density * 16).toInt()
        return NormalManualViewHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
            setTextColor(ThingTheme.B1().getN1())
        })
    }

    override fun onBindViewHolder(holder: NormalManualViewHolder, position: Int) {
        val scene = getItem(position)
        holder.nameView.text = scene.name
        holder.itemView.setOnClickListener { listener.executeManual(scene.id) }
        holder.itemView.setOnLongClickListener {
            listener.launchManualDetail(scene.id)
            true
        }
    }
}

/** Scenes are the same when their ids are; a card is redrawn when its name or state changes. */
object NormalSceneDiff : DiffUtil.ItemCallback<NormalScene>() {
    override fun areItemsTheSame(oldItem: NormalScene, newItem: NormalScene): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: NormalScene, newItem: NormalScene): Boolean =
        oldItem.name == newItem.name && oldItem.isEnabled == newItem.isEnabled
}
