/*
 * Shows a list of strings as rows and marks one row, the checked position, as selected with bold
 * text in the n1 color, while every other row uses normal text in the n3 color. A tap on a row
 * does not move the selection itself. It reports the row's position to the IHandClickCallBack
 * through leftClick. The caller then has to call setCheckedPosition to move the highlight, and
 * that call rebinds all rows.
 */
package com.calverex.smart.activator.home.entrance.devicelist.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.devicelist.interfaces.IHandClickCallBack

class ActivatorAllHandLeftAdapter : RecyclerView.Adapter<ActivatorAllHandLeftAdapter.ViewHolder> {
    private var mContext: Context? = null
    private var mStrings: ArrayList<String>? = null

    /**
     * Starts at 0, so the first row shows as selected before any setCheckedPosition call.
     */
    private var checkedPosition = 0
    private var partClickCallBack: IHandClickCallBack? = null

    constructor(
        mContext: Context?,
        mStrings: ArrayList<String>,
        partClickCallBack: IHandClickCallBack
    ) {
        this.mContext = mContext
        this.mStrings = mStrings
        this.partClickCallBack = partClickCallBack
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tvString = mStrings?.get(holder.layoutPosition)
        holder.config_left_item_tv?.text = tvString

        //选中的Item文字使用n1颜色并加粗；
        //非选中的Item文字使用n3颜色，常规字体
        if (position == checkedPosition) {
            // Both branches set the color and the typeface because recycled rows keep their last
            // styling; with checkedPosition 2, row 2 turns bold n1 and rows 0, 1 and 3 are reset
            // to normal n3.
            holder.config_left_item_tv?.setTextColor(getCheckedTextColor(holder))
            holder.config_left_item_tv?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            holder.config_left_item_tv?.setTextColor(getUncheckedTextColor(holder))
            holder.config_left_item_tv?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        holder.itemView.contentDescription =
            mContext?.getString(R.string.auto_test_catalog_mode1_list)
        // layoutPosition is read when the tap happens, not at bind time, so the callback gets the
        // row's current place in the list.
        holder.itemView.setOnClickListener { view: View? ->
            partClickCallBack?.leftClick(holder.layoutPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.activator_item_hand_left, null)
        return ViewHolder(view)
    }

    /**
     * 选中态文字颜色（n1）
     */
    @ColorInt
    private fun getCheckedTextColor(holder: ViewHolder): Int {
        // The color is resolved through the item view's context rather than mContext.
        return ContextCompat.getColor(holder.itemView.context, R.color.thing_theme_color_b_activator_n1)
    }

    /**
     * 非选中态文字颜色（n3）
     */
    @ColorInt
    private fun getUncheckedTextColor(holder: ViewHolder): Int {
        return ContextCompat.getColor(holder.itemView.context, R.color.thing_theme_color_b_activator_n3)
    }

    override fun getItemCount(): Int {
        return if (null == mStrings) {
            0
        } else {
            mStrings!!.size
        }
    }

    fun setCheckedPosition(checkedPosition: Int) {
        this.checkedPosition = checkedPosition
        // A full rebind is needed so that both the previously selected row and the newly selected
        // row restyle.
        notifyDataSetChanged()
    }

    class ViewHolder
        (itemView: View) : RecyclerView.ViewHolder(itemView) {
        var config_left_item_rel: RelativeLayout? = null
        var config_left_item_tv: AppCompatTextView? = null
        
        init {
            config_left_item_rel = itemView.findViewById(R.id.rl_config_left_item_rel)
            config_left_item_tv = itemView.findViewById(R.id.tv_config_left_item)
        }
    }
}
