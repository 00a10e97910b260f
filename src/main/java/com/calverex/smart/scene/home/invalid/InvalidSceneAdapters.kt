package com.calverex.smart.scene.home.invalid

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.theme.ThingTheme

/** Told when an invalid tap-to-run scene is tapped. */
interface OnInvalidManualClickListener {
    fun launchManualDetail(normalScene: NormalScene)
}

/** Told when an invalid automation is tapped, by its id. */
interface OnInvalidAutomationClickListener {
    fun launchAutomationDetail(sceneId: String)
}

/** The cards of invalid tap-to-run scenes: the scene's name; a tap opens it. */
class InvalidManualAdapter(private val listener: OnInvalidManualClickListener) :
    ListAdapter<NormalScene, RecyclerView.ViewHolder>(InvalidSceneDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = invalidCard(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val scene = getItem(position)
        (holder.itemView as TextView).text = scene.name
        holder.itemView.setOnClickListener { listener.launchManualDetail(scene) }
    }
}

/** The cards of invalid automations: the scene's name; a tap opens it. */
class InvalidAutomationAdapter(private val listener: OnInvalidAutomationClickListener) :
    ListAdapter<NormalScene, RecyclerView.ViewHolder>(InvalidSceneDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = invalidCard(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val scene = getItem(position)
        (holder.itemView as TextView).text = scene.name
        holder.itemView.setOnClickListener { listener.launchAutomationDetail(scene.id) }
    }
}

/** An invalid scene's card: its name, dimmed. */
private fun invalidCard(parent: ViewGroup): RecyclerView.ViewHolder {
    val padding = (parent.resources.displayMetrics.density * 16).toInt()
    return object : RecyclerView.ViewHolder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(padding, padding, padding, padding)
        setTextColor(ThingTheme.B1().getN1())
        alpha = 0.6f
    }) {}
}

private object InvalidSceneDiff : DiffUtil.ItemCallback<NormalScene>() {
    override fun areItemsTheSame(oldItem: NormalScene, newItem: NormalScene): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: NormalScene, newItem: NormalScene): Boolean = oldItem.name == newItem.name
}
