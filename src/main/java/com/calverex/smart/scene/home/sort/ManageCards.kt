package com.calverex.smart.scene.home.sort

import android.view.View
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.ThingSceneManualCardManageBinding
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem

/** Told when a tap-to-run scene's card on the management page is tapped, by the scene's id. */
interface OnManualManageClickListener {
    fun clickManual(id: String?)
}

/** Told when an automation's card on the management page is tapped, by the scene's id. */
interface OnAutomationManageClickListener {
    fun clickAutomation(id: String?)
}

/** Shakes a card while it is on screen, as cards do while they are being managed. */
class AnimationScheduler(private val animation: Animation) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.startAnimation(animation)
    }

    override fun onViewDetachedFromWindow(v: View) {
        v.clearAnimation()
    }
}

/** A tap-to-run scene's card on the management page: its name and whether it is chosen. */
class NormalManualManageViewHolder(
    private val binding: ThingSceneManualCardManageBinding,
    private val listener: OnManualManageClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(chooseItem: NormalSceneChooseItem) {
        binding.root.alpha = if (chooseItem.isEnabled) 1f else 0.9f
        binding.tvTitle.text = chooseItem.name.orEmpty()
        binding.cbLinkage.hasStroke = false
        binding.cbLinkage.setStrokeColor(ContextCompat.getColor(binding.root.context, R.color.thing_theme_color_b3_n7))
        binding.cbLinkage.setChecked(chooseItem.checked)
        binding.root.setOnClickListener { listener.clickManual(chooseItem.id) }
    }
}

/** Two choice items are the same scene by id, and look alike while all their fields match. */
internal object ManualManageDiff : DiffUtil.ItemCallback<NormalSceneChooseItem>() {
    override fun areItemsTheSame(oldItem: NormalSceneChooseItem, newItem: NormalSceneChooseItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: NormalSceneChooseItem, newItem: NormalSceneChooseItem): Boolean =
        oldItem == newItem
}

/** As [ManualManageDiff], for automations. */
internal object AutomationManageDiff : DiffUtil.ItemCallback<NormalSceneChooseItem>() {
    override fun areItemsTheSame(oldItem: NormalSceneChooseItem, newItem: NormalSceneChooseItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: NormalSceneChooseItem, newItem: NormalSceneChooseItem): Boolean =
        oldItem == newItem
}
