/*
 * Shows a list of permission entries as rows and sends taps back through an optional listener.
 * Each row shows the entry's title and content string resources, an icon-font glyph or a location
 * icon chosen by the entry's type, and a warning icon. Tapping a row calls one of three listener
 * callbacks, chosen by the same type check. Taps do nothing until a listener has been registered.
 */
package com.calverex.smart.activator.matter.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.matter.ui.databinding.ActivatorPermissionDismissTabItemBinding

class PermissionDisplayAdapter(val context: Context) :
    RecyclerView.Adapter<PermissionDisplayViewHolder>() {

    /**
     * Callers replace this list directly. getItemCount and onBindViewHolder both read it, so a new
     * list only appears once RecyclerView is told the data changed.
     */
    var mDataList: List<PermissionDisplayInfo> = ArrayList()

    private var onPermissionItemClickListener: OnPermissionItemClickListener? = null

    override fun onBindViewHolder(holder: PermissionDisplayViewHolder, position: Int) {
        val info = mDataList[position]

        holder.tvTabTitle.text = context.getString(info.titleRes)

        holder.tvTabContent.text = context.getString(info.contentRes)

        // Both visibility flags are set again before the type check because a recycled holder
        // keeps whatever the previous row left in place.
        holder.ivTabSecondIcon.typeface = Typeface.createFromAsset(context.assets, "iconfont.ttf")
        holder.ivTabSecondIcon.visibility = View.VISIBLE
        holder.ivLocationIcon.visibility = View.GONE
        // Only types 101 and 102 get a glyph. Any other value, unknown ones included, hides the
        // glyph and shows the location icon.
        if (info.type == 101) {
            holder.ivTabSecondIcon.text = "\uf351"
        } else if (info.type == 102) {
            holder.ivTabSecondIcon.text = "\uf352"
        } else {
            holder.ivTabSecondIcon.visibility = View.GONE
            holder.ivLocationIcon.visibility = View.VISIBLE
        }

        holder.ivFirstIcWarning.visibility = View.VISIBLE

        // The callback is chosen the same way: 101 asks for Bluetooth, 102 for Wi-Fi, and anything
        // else for location. If no listener is set, the null-aware call drops the tap.
        holder.itemView.setOnClickListener {
            if (info.type == 101) {
                onPermissionItemClickListener?.onClickBluetoothPermissionRequest()
            } else if (info.type == 102) {
                onPermissionItemClickListener?.onClickWifiPermissionRequest()
            } else {
                onPermissionItemClickListener?.onClickLocationPermissionRequest()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionDisplayViewHolder {
        val viewBinding = ActivatorPermissionDismissTabItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PermissionDisplayViewHolder(viewBinding)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * Replaces any earlier listener. Rows bound earlier also use the new one, because the click
     * lambda reads this field when the tap happens.
     */
    fun setOnPermissionItemClickListener(listener: OnPermissionItemClickListener) {
        this.onPermissionItemClickListener = listener
    }

}
