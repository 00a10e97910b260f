package com.calverex.smart.scene.home.automation

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.manual.NormalSceneDiff
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.theme.ThingTheme

/** Told when an automation card is tapped (open it) or its switch is flipped. */
interface OnAutomationClickListener {
    fun launchAutomationDetail(sceneId: String)

    fun switchEnable(sceneId: String)
}

/** An automation's card: its name and its on/off switch. */
class NormalAutomationViewHolder(itemView: LinearLayout, val nameView: TextView, val enableSwitch: Switch) :
    RecyclerView.ViewHolder(itemView)

/** The home's automations, one card each. */
class NormalAutomationAdapter(private val listener: OnAutomationClickListener) :
    ListAdapter<NormalScene, NormalAutomationViewHolder>(NormalSceneDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalAutomationViewHolder {
        val padding = (parent.resources.displayMetrics.density * 16).toInt()
        val name = TextView(parent.context).apply { setTextColor(ThingTheme.B1().getN1()) }
        val switch = Switch(parent.context)
        val card = LinearLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(switch)
        }
        return NormalAutomationViewHolder(card, name, switch)
    }

    override fun onBindViewHolder(holder: NormalAutomationViewHolder, position: Int) {
        val scene = getItem(position)
        holder.nameView.text = scene.name
        holder.enableSwitch.isChecked = scene.isEnabled
        holder.enableSwitch.setOnClickListener { listener.switchEnable(scene.id) }
        holder.itemView.setOnClickListener { listener.launchAutomationDetail(scene.id) }
    }
}
