package com.calverex.smart.activator.device.guide.ui.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.device.guide.databinding.ActivatorWifiChangeConfigWayItemPopupWindowBinding
import com.calverex.smart.activator.device.guide.databinding.ActivatorWifiChangeConfigWayPopupWindowBinding

/**
 * Pop-up list of a product's link modes on the reset guide; the chosen row is ticked and its index
 * is handed to the click listener.
 */
class SwitchConfigWayWindow(
    context: Context,
    private val list: List<ConfigMode>,
    private var selectedPosition: Int
) : PopupWindow(context) {

    /** One link mode of the product: its title, description and link mode type. */
    data class ConfigMode(val title: String, val desc: String, val linkMode: Int)

    private var onClickListener: ((Int) -> Unit)? = null

    private val binding = ActivatorWifiChangeConfigWayPopupWindowBinding.inflate(LayoutInflater.from(context))

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
        binding.rvChangeConfigWay.layoutManager = LinearLayoutManager(context)
        binding.rvChangeConfigWay.adapter = Adapter()
    }

    fun setOnClickListener(listener: (Int) -> Unit) {
        onClickListener = listener
    }

    fun show(anchor: View) {
        binding.rvChangeConfigWay.adapter?.notifyDataSetChanged()
        showAsDropDown(anchor)
    }

    private inner class Holder(val item: ActivatorWifiChangeConfigWayItemPopupWindowBinding) :
        RecyclerView.ViewHolder(item.root)

    private inner class Adapter : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            ActivatorWifiChangeConfigWayItemPopupWindowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val mode = list[position]
            holder.item.tvTitle.text = mode.title
            holder.item.tvDesc.text = mode.desc
            holder.item.tvDesc.visibility = if (mode.desc.isEmpty()) View.GONE else View.VISIBLE
            holder.item.ivHook.visibility = if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
            holder.item.root.setOnClickListener {
                val index = holder.bindingAdapterPosition
                if (index == RecyclerView.NO_POSITION) return@setOnClickListener
                selectedPosition = index
                dismiss()
                onClickListener?.invoke(index)
            }
        }
    }
}
