package com.calverex.smart.activator.ui.kit.adapter

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.ui.kit.databinding.ActivatorItemInfoDisplayBinding

/** Lines of hints, each after a bullet; a line with a clickable span takes taps on it. */
class InfoDisplayAdapter : RecyclerView.Adapter<InfoDisplayAdapter.Holder>() {

    var mDataList: List<CharSequence> = emptyList()

    class Holder(val binding: ActivatorItemInfoDisplayBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ActivatorItemInfoDisplayBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.tvTitle.text = mDataList[position]
        holder.binding.tvTitle.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun getItemCount() = mDataList.size
}
