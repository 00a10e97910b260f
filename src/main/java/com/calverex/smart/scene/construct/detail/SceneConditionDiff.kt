/*
 * Tells DiffUtil when two scene conditions are the same entry and when a row must be redrawn.
 * Identity rests on equality or a shared non-null id. Contents are compared in a fixed order, with
 * title and subtitle resolved through the application context and icons checked last.
 */
package com.calverex.smart.scene.construct.detail

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.cloudIcon
import com.calverex.smart.scene.business.extensions.localIcon
import com.calverex.smart.scene.business.extensions.subtitle
import com.calverex.smart.scene.business.extensions.title
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.deviceTypeConditionArray

object SceneConditionDiff : DiffUtil.ItemCallback<SceneCondition>() {
    override fun areItemsTheSame(oldItem: SceneCondition, newItem: SceneCondition): Boolean {
        if (oldItem == newItem) {
            return true
        }
        // A null id never matches, so two conditions without ids match only when they are equal.
        if (oldItem.id != null && oldItem.id == newItem.id) {
            return true
        }

        return false
    }

    override fun areContentsTheSame(oldItem: SceneCondition, newItem: SceneCondition): Boolean {
        // Conditions whose entity type is in deviceTypeConditionArray always count as changed, but
        // only after entity type, sub ids, title and subtitle have matched.
        val needRefresh = newItem.entityType in deviceTypeConditionArray
        if (oldItem.entityType != newItem.entityType) {
            return false
        }
        if (oldItem.entitySubIds != newItem.entitySubIds) {
            return false
        }

        if (oldItem.title(MicroContext.getApplication()) != newItem.title(MicroContext.getApplication())) {
            return false
        }
        if (oldItem.subtitle(MicroContext.getApplication()) != newItem.subtitle(MicroContext.getApplication())) {
            return false
        }
        if (needRefresh) {
            return false
        }

        // Dynamic Icon
        if (oldItem.cloudIcon != newItem.cloudIcon) {
            return false
        }

        // An equal, non-null cloud icon settles the match, so localIcon is only compared when both
        // cloud icons are null.
        if (newItem.cloudIcon != null) {
            return true
        }

        if (oldItem.localIcon != newItem.localIcon) {
            return false
        }

        return true
    }
}
