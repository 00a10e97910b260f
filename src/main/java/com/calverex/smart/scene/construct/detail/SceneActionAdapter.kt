/*
 * Shows scene actions in a RecyclerView through ListAdapter, which compares submitted lists with
 * SceneActionDiff. Each row is a SceneDetailViewHolder built on an inflated SceneDetailItemBinding
 * and given the constructor's click listener. Binding passes the action at that position to its
 * holder.
 */
package com.calverex.smart.scene.construct.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.subtitle
import com.calverex.smart.scene.business.extensions.title
import com.calverex.smart.scene.construct.databinding.SceneDetailItemBinding
import com.calverex.smart.scene.model.action.SceneAction

class SceneActionAdapter(
    private val onSceneDetailClickListener: OnSceneDetailClickListener,
) :
    ListAdapter<SceneAction, RecyclerView.ViewHolder>(SceneActionDiff) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val action = getItem(position)
        // Logs every bind with the action's title and subtitle, both resolved through the
        // application context.
        L.i("SceneActionAdapter", "position: $position, holder: $holder, bind action: ${action.title(MicroContext.getApplication())} - ${action.subtitle(MicroContext.getApplication())}")
        // This cast holds because onCreateViewHolder only returns SceneDetailViewHolder, and any
        // other holder type would throw ClassCastException.
        holder as SceneDetailViewHolder
        holder.bindingAction(action)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SceneDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SceneDetailViewHolder(binding, onSceneDetailClickListener)
    }


}
