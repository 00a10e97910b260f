/*
 * Compares SceneAction items for DiffUtil, matching no old action with any new one.
 */
package com.calverex.smart.scene.recommend.detail

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.action.SceneAction

private object RecommendActionDiff : DiffUtil.ItemCallback<SceneAction>() {
    /**
     * False here means each update removes every old row and inserts every new one.
     */
    override fun areItemsTheSame(oldItem: SceneAction, newItem: SceneAction): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: SceneAction, newItem: SceneAction): Boolean {
        return false
    }
}
