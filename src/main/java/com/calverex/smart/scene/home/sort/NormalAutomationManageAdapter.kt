/*
 * Shows automation items (NormalSceneChooseItem) in a RecyclerView on the manage screen.
 * ListAdapter diffs each submitted list with AutomationManageDiff. onCreateViewHolder inflates a
 * card, forces it to one shared height and attaches an AnimationScheduler built on the adapter's
 * single shake animation. onBindViewHolder hands all view filling to
 * NormalAutomationManageViewHolder.binding.
 */
package com.calverex.smart.scene.home.sort

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.ThingSceneAutoCardManageBinding
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

class NormalAutomationManageAdapter(private val listener: OnAutomationManageClickListener) :
    ListAdapter<NormalSceneChooseItem, RecyclerView.ViewHolder>(AutomationManageDiff) {
    /**
     * Loaded once per adapter from the application context; every card's AnimationScheduler
     * receives this same Animation object.
     */
    private val shakeAnimation = AnimationUtils.loadAnimation(
        MicroContext.getApplication(), R.anim.scene_manage_card_shake
    )

    /**
     * The cast assumes each holder came from onCreateViewHolder below; any other holder type
     * throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bindData = getItem(position)
        L.i(
            TAG,
            "onBindViewHolder, holder.itemView: ${holder.itemView}, " + "position: $position, bindData name: ${bindData.name}"
        )
        (holder as NormalAutomationManageViewHolder).binding(bindData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        L.d(
            TAG,
            "onCreateViewHolder, parentId: ${parent.id}, viewType: $viewType, itemHeight: $itemHeight"
        )
        val binding =
            ThingSceneAutoCardManageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        // Added once per created view rather than per bind, because recycled holders keep their
        // listener.
        binding.root.addOnAttachStateChangeListener(AnimationScheduler(shakeAnimation))
        // Replaces the inflated layout height, so every card has the same pixel height whatever
        // the layout XML says.
        binding.root.layoutParams.height = itemHeight
        return NormalAutomationManageViewHolder(binding, listener)
    }

    companion object {
        const val TAG = "NormalAutomationManageAdapter"
        /**
         * Computed once when the companion object is initialised; toInt drops any fractional
         * pixels.
         */
        private val itemHeight = UIBizComponentUtils.calculateDimenExpressionPixel(
            "P4+T7.h+T7.h+T3.h+P4+P4+I5+P4"
        ).toInt()
    }
}
