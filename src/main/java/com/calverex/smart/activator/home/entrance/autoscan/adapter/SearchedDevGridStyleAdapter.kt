/*
 * Keeps a grid of devices found during scanning, keyed by uniqueId, so a repeat report replaces
 * the existing entry instead of adding another. insertDataAtLast only changes the list and records
 * the added id, leaving the caller to notify. insertDataAtLastAndRefreshUi notifies the exact
 * inserted or changed position but records no id. A bound item whose uniqueId matches the recorded
 * id pops in with a scale animation and shows its name only when the animation ends;
 * resetSelectedDev clears that record, and updateData swaps the whole list.
 */
package com.calverex.smart.activator.home.entrance.autoscan.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.widget.ThingSimpleDraweeView

class SearchedDevGridStyleAdapter(val context : Context) :
    RecyclerView.Adapter<SearchedDevGridStyleAdapter.SearchedDevViewHolder>() {

    companion object {
        const val ITEM_WIDTH = 110
        const val ITEM_MARGIN = 28
    }

    class SearchedDevViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        var icDev: ThingSimpleDraweeView? = itemView.findViewById(R.id.iv_scan_dev_icon)
        var tvDevName: TextView? = itemView.findViewById(R.id.tv_scan_dev_name)
    }

    /**
     * uniqueId of the last device added through insertDataAtLast; the item carrying this id is
     * animated when bound.
     */
    private var mInsertedDevId = ""
    private var mDataList = mutableListOf<ThingActivatorScanDeviceBean>()

    //外部事件处理
    private var mItemClickListener : ((ThingActivatorScanDeviceBean)->Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchedDevViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.activator_auto_scan_recycle_dev_item,parent,false)
        return SearchedDevViewHolder(view)
    }

    override fun onBindViewHolder(holder: SearchedDevViewHolder, position: Int) {
        val dataBean = mDataList[position]
        val icon = dataBean.icon

        // A blank or missing icon falls back to a bundled drawable: devices whose supported modes
        // include LIGHTNING get config_bitmap, all others the default BLE icon.
        if (icon.isNullOrBlank()) {
            if (dataBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.LIGHTNING)) {
                holder.icDev?.setActualImageResource(R.drawable.config_bitmap)
            } else {
                holder.icDev?.setActualImageResource(R.drawable.config_popup_default_ble_icon)
            }
        } else {
            holder.icDev?.setImageURI(dataBean.icon)
        }

        // Clears the name first so a recycled holder never shows the previous device's name while
        // the animation runs.
        holder.tvDevName?.text = ""

        // The listener is replaced on every bind and captures this position's bean, so a click
        // reports the device currently shown.
        holder.itemView.setOnClickListener {
            mItemClickListener?.invoke(dataBean)
        }

        //刚被插入的item才做动画处理
        if (TextUtils.equals(mInsertedDevId,dataBean.uniqueId)) {
                // Grows the whole item from zero to full size around its own center over 500 ms.
                val scale = ScaleAnimation(
                    0f, 1f,
                    0f, 1f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                scale.duration = 500
                scale.interpolator = AccelerateDecelerateInterpolator()
                scale.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // The name appears only after the pop-in finishes; an empty name is shown
                        // as "New Device".
                        holder.tvDevName?.text = if (TextUtils.isEmpty(dataBean.name)) "New Device" else dataBean.name
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
                holder.itemView.startAnimation(scale)

        } else {
            holder.tvDevName?.text = if (TextUtils.isEmpty(dataBean.name)) "New Device" else dataBean.name
        }

    }

    /**
     * Empties the list and the insert marker without notifying, so the view keeps showing old
     * items until the caller refreshes.
     */
    fun clearData() {
        resetSelectedDev()
        mDataList.clear()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * 根据id判断新增设备还是修改设备
     */
    fun insertDataAtLast(dataBean: ThingActivatorScanDeviceBean) {
        val existDev = mDataList.find {
            TextUtils.equals(dataBean.uniqueId,it.uniqueId)
        }
        logi("insertDataAtLast: ${dataBean.name}, existDev: ${existDev?.name}")
        if (existDev == null) {
            mDataList.add(dataBean)
            mInsertedDevId = dataBean.uniqueId
        } else {
            //数据被修改过才刷新
            val existDevKeyIndex = mDataList.indexOf(existDev)
            // Replaces an existing entry only when its toString differs from the incoming bean's,
            // so an identical repeat report changes nothing.
            if (existDevKeyIndex != RecyclerView.NO_POSITION && !TextUtils.equals(mDataList[existDevKeyIndex].toString(), dataBean.toString())) {
                mDataList[mDataList.indexOf(existDev)] = dataBean
            }
        }

    }

    fun insertDataAtLastAndRefreshUi(dataBean: ThingActivatorScanDeviceBean) {
        logi("insertDataAtLastAndRefreshUi: ${dataBean.name}")
        val existDev = mDataList.find {
            TextUtils.equals(dataBean.uniqueId,it.uniqueId)
        }
        if (existDev == null) {
            mDataList.add(dataBean)
            // The new item is appended, so its position is the last index.
            notifyItemInserted(mDataList.size - 1)
        } else {
            //数据被修改过才刷新
            val existDevKeyIndex = mDataList.indexOf(existDev)
            if (existDevKeyIndex != RecyclerView.NO_POSITION && !TextUtils.equals(mDataList[existDevKeyIndex].toString(), dataBean.toString())) {
                mDataList[mDataList.indexOf(existDev)] = dataBean
                // Only the changed position is rebound. The insert marker is untouched, so the
                // item animates only if its id already matched it.
                notifyItemChanged(existDevKeyIndex)
            }
        }
    }

    /**
     * 重置本次插入的标记
     */
    fun resetSelectedDev() {
        mInsertedDevId = ""
    }

    fun setOnDevItemClickListener(callback : (ThingActivatorScanDeviceBean)->Unit) {
        this.mItemClickListener = callback
    }

    fun updateData(list: List<ThingActivatorScanDeviceBean>) {
        // Clears and refills the same mutable list, then redraws everything while keeping the
        // insert marker.
        mDataList.clear()
        mDataList.addAll(list)
        notifyDataSetChanged()
    }
}
