/*
 * Renders the BLE scan failure row: it accepts only failure beans, inflates the failure layout,
 * builds a BleSearchFailureViewHolder and passes it the bean, while the operator hands any
 * registered retry listener to each holder it runs on.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View

import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

/**
 * UI Delegate for auto scanning BLE failure item.
 */
class AutoScanBleSearchErrorUIDelegate(context: Context) : BaseUIDelegate<AutoScanBleFailureUIBean, BleSearchFailureViewHolder>(context) {

    /**
     * Stays null until setItemActionClickListener is called, and while null the operator leaves
     * the holder's retry action unset.
     */
    private var mActionListener: OnAutoScanFailureItemAction? = null

    private val mOperator: IOperator<*> = IOperator { holder: BleSearchFailureViewHolder ->
        mActionListener?.let {
            holder.setRetryClickAction(it)
        }
    }

    override fun generateViewHolder(itemView: View?): BleSearchFailureViewHolder {
        // A null itemView throws NullPointerException here.
        return BleSearchFailureViewHolder(itemView!!)
    }

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    override fun getLayoutResId(): Int {
        return R.layout.activator_auto_scan_ble_failure_item
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is AutoScanBleFailureUIBean
    }

    override fun updateViewHolder(viewHolder: BleSearchFailureViewHolder?, dataBean: AutoScanBleFailureUIBean?) {
        // If either argument is null, the update does nothing.
        dataBean ?: return
        viewHolder ?: return
        viewHolder.update(dataBean)
    }

    fun setItemActionClickListener(listener: OnAutoScanFailureItemAction) {
        this.mActionListener = listener
    }
}
