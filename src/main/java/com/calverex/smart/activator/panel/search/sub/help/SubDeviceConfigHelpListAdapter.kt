/*
 * Binds each entry's icon URI and name into a row and reports taps to one optional callback by
 * adapter position. It holds the caller's list and not a copy, so the owner changes that list and
 * must call a notify method before the rows update.
 */
package com.calverex.smart.activator.panel.search.sub.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.panel.search.R

class SubDeviceConfigHelpListAdapter(mDataSource: List<CategoryLevelThirdBean>) :
    RecyclerView.Adapter<SubDeviceConfigHelpListAdapter.ViewHolder>() {
    private val mDataSource: List<CategoryLevelThirdBean>
    private var mOnItemClickListener: ((Int) -> Unit)? = null

    init {
        this.mDataSource = mDataSource
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivIcon: SimpleDraweeView = itemView.findViewById(R.id.ivIcon)
        var tvName: TextView = itemView.findViewById(R.id.tvName)
    }

    /**
     * The click lambda captures the bound position. It reads mOnItemClickListener at click time,
     * so a listener set after binding is still called.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDataSource[position]
        holder.ivIcon.setImageURI(bean.icon)
        holder.tvName.setText(bean.name)
        holder.itemView.setOnClickListener { view ->
            if (null != mOnItemClickListener) {
                mOnItemClickListener!!.invoke(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.config_item_device_config_help, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataSource.size
    }

    /**
     * Passing null removes the callback, and later taps do nothing.
     */
    fun setOnItemClickListener(listener: ((Int) -> Unit)?) {
        mOnItemClickListener = listener
    }
}
