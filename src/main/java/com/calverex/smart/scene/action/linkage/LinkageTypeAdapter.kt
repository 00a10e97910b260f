package com.calverex.smart.scene.action.linkage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.action.databinding.LinkageTypeItemBinding
import com.calverex.smart.scene.edit.plug.api.action.bean.ActionLinkeageBean

/** The kinds of scene an action can link to, one cell each. */
class LinkageTypeAdapter(
    private val onTypeClickListener: (Int, ActionLinkeageBean) -> Unit
) : RecyclerView.Adapter<LinkageTypeViewHolder>() {

    private var data: List<ActionLinkeageBean> = emptyList()

    fun setData(list: List<ActionLinkeageBean>) {
        data = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkageTypeViewHolder =
        LinkageTypeViewHolder(
            LinkageTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onTypeClickListener
        )

    override fun onBindViewHolder(holder: LinkageTypeViewHolder, position: Int) {
        holder.binding(position, data[position])
    }

    override fun getItemCount(): Int = data.size
}
