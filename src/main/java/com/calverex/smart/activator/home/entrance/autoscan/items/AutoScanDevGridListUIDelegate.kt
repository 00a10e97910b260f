/*
 * Shows found devices as a grid row: it accepts AutoScanGridLayoutDevUIBean, inflates the grid
 * layout and passes each bean, together with a shared SearchedDevGridStyleAdapter, to the holder,
 * while its operator binds a per-device click callback.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.autoscan.adapter.SearchedDevGridStyleAdapter
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class AutoScanDevGridListUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanGridLayoutDevUIBean, AutoScanGridDevListViewHolder>(context) {

    /**
     * Only this constructor supplies the adapter, so a delegate built with the primary constructor
     * throws NullPointerException on its first updateViewHolder call with a non-null bean and
     * holder.
     */
    constructor(context: Context, listAdapter: SearchedDevGridStyleAdapter) : this(context) {
        this.mGridListAdapter = listAdapter
    }

    private var mActionClickCallback: ((device: ThingActivatorScanDeviceBean)->Unit)? = null
    /**
     * The callback is read when the operator runs, so a listener set after construction still
     * reaches holders processed later, and with none set nothing is bound.
     */
    private val mOperator: IOperator<*> = IOperator<AutoScanGridDevListViewHolder> { viewHolder ->
        mActionClickCallback?.let {
            viewHolder.bindDevItemClickListener(it)
        }
    }

    private var mGridListAdapter: SearchedDevGridStyleAdapter? = null

    override fun generateViewHolder(itemView: View?): AutoScanGridDevListViewHolder {
        return AutoScanGridDevListViewHolder(itemView!!)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activator_auto_scan_grid_layout
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is AutoScanGridLayoutDevUIBean
    }

    override fun updateViewHolder(
        viewHolder: AutoScanGridDevListViewHolder?,
        dataBean: AutoScanGridLayoutDevUIBean?
    ) {
        dataBean ?: return
        viewHolder ?: return
        // The same adapter instance is handed to every holder updated here.
        viewHolder.update(dataBean, mGridListAdapter!!)
    }

    override fun generateOperator(): IOperator<*>? {
        return mOperator
    }

    fun setDevItemClickListener(clickListener: (device: ThingActivatorScanDeviceBean)->Unit) {
        this.mActionClickCallback = clickListener
    }

}
