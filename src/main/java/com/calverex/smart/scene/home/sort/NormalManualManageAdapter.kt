/*
 * Shows manual scene items (NormalSceneChooseItem) in a RecyclerView on the manage screen, with
 * lists diffed through ManualManageDiff. Each created card gets a fixed shared height and an
 * AnimationScheduler built on the adapter's one shake animation. Binding is delegated to
 * NormalManualManageViewHolder.binding.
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
import com.calverex.smart.scene.home.databinding.ThingSceneManualCardManageBinding
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

class NormalManualManageAdapter(
    private val listener: OnManualManageClickListener
) : ListAdapter<NormalSceneChooseItem, RecyclerView.ViewHolder>(ManualManageDiff) {
    /**
     * Loaded once per adapter; the same Animation instance is shared by every card's
     * AnimationScheduler.
     */
    private val shakeAnimation = AnimationUtils.loadAnimation(
        MicroContext.getApplication(), R.anim.scene_manage_card_shake
    )

    /**
     * The cast assumes every holder was created by onCreateViewHolder below; another holder type
     * throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bindData = getItem(position)
        L.i(
            TAG,
            "onBindViewHolder, holder.itemView: ${holder.itemView}, " + "position: $position, bindData name: ${bindData.name}"
        )
        (holder as NormalManualManageViewHolder).binding(bindData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        L.d(
            TAG,
            "onCreateViewHolder, parentId: ${parent.id}, viewType: $viewType, itemHeight: $itemHeight"
        )
        val binding =
            ThingSceneManualCardManageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        // Attached once per created view, not on each bind, since recycled holders keep it.
        binding.root.addOnAttachStateChangeListener(AnimationScheduler(shakeAnimation))
        // Overrides the inflated height so all manual cards have the same pixel height.
        binding.root.layoutParams.height = itemHeight
        return NormalManualManageViewHolder(binding, listener)
    }

    companion object {
        const val TAG = "NormalManualManageAdapter"
        /**
         * Evaluated once when the companion object is initialised; toInt truncates any fractional
         * pixels.
         */
        private val itemHeight = UIBizComponentUtils.calculateDimenExpressionPixel(
            "P3+IC4+P4+P4+T6.h+P1+T3.h+P3"
        ).toInt()
    }
}
