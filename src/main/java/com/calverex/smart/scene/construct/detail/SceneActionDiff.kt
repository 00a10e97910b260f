/*
 * Tells DiffUtil how to match scene actions in the action list.
 */
package com.calverex.smart.scene.construct.detail

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.action.SceneAction

internal object SceneActionDiff : DiffUtil.ItemCallback<SceneAction>() {
    /**
     * Answers false for every pair, so each new list counts as all removals and insertions and
     * every row is rebound.
     */
    override fun areItemsTheSame(oldItem: SceneAction, newItem: SceneAction): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: SceneAction, newItem: SceneAction): Boolean {
        return false
    }
}
