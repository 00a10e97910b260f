package com.calverex.smart.scene.construct.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.databinding.SceneDetailItemBinding
import com.calverex.smart.scene.model.condition.SceneCondition

/**
 * The scene detail's condition rows, diffed with SceneConditionDiff.
 */
class SceneConditionAdapter(
    private val onSceneDetailClickListener: OnSceneDetailClickListener,
) : ListAdapter<SceneCondition, RecyclerView.ViewHolder>(SceneConditionDiff) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SceneDetailViewHolder).bindingCondition(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SceneDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SceneDetailViewHolder(binding, onSceneDetailClickListener)
    }
}
