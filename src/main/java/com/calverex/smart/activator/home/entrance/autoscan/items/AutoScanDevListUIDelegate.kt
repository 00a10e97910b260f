/*
 * Shows the device result row: it accepts AutoScanDeviceResultUIBean, inflates the result layout
 * and updates an AutoScanDevResultViewHolder, while its operator wraps the registered action
 * callback in a click listener for the holder's add button.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View

import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class AutoScanDevListUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanDeviceResultUIBean, AutoScanDevResultViewHolder>(context) {

    private var mActionClickCallback: ((view: View) -> Unit)? = null

    /**
     * The wrapper passes the clicked view on unchanged, and when no callback is set the operator
     * installs no listener.
     */
    private val mOperator: IOperator<*> = IOperator<AutoScanDevResultViewHolder> { viewHolder ->
        mActionClickCallback?.let {
            viewHolder.setActionButtonClickListener(View.OnClickListener { clickView ->
                it(clickView)
            })
        }
    }

    override fun generateViewHolder(itemView: View?): AutoScanDevResultViewHolder {
        // A null itemView throws NullPointerException.
        return AutoScanDevResultViewHolder(itemView!!)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activator_auto_scan_dev_result_item
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is AutoScanDeviceResultUIBean
    }

    override fun updateViewHolder(
        viewHolder: AutoScanDevResultViewHolder?,
        dataBean: AutoScanDeviceResultUIBean
    ) {
        // Here dataBean is non-null, while a null holder simply skips the update.
        viewHolder?.update(dataBean)
    }

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    /**
     * Replaces any earlier callback.
     */
    fun setActionClickListener(clickListener: (view: View) -> Unit) {
        this.mActionClickCallback = clickListener
    }
}
