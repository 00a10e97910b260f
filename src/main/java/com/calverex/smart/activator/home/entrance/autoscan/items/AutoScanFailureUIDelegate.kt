/*
 * Renders auto-scan failure rows for the list framework by recognising AutoScanErrorItemUIBean
 * items, inflating activator_auto_scan_failure_item and wrapping the view in
 * AutoScanFailureViewHolder. Each bound bean is pushed into its holder through update. The
 * operator reads the listener each time it runs, so a listener set after construction still
 * reaches holders the operator is applied to later; while none is set, the operator leaves the
 * holder untouched.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

/**
 * 自动扫描失败项 UI 渲染
 */
class AutoScanFailureUIDelegate(context: Context) : BaseUIDelegate<AutoScanErrorItemUIBean, AutoScanFailureViewHolder>(context) {
    private var mActionListener: OnAutoScanFailureItemAction? = null
    private val mOperator: IOperator<*> = IOperator { t: AutoScanFailureViewHolder -> mActionListener?.let { t.setFailureClickAction(it) } }


    override fun generateViewHolder(view: View?): AutoScanFailureViewHolder {
        // Throws if the framework passes a null view.
        return AutoScanFailureViewHolder(view!!)
    }

    override fun updateViewHolder(viewHolder: AutoScanFailureViewHolder?, dataBean: AutoScanErrorItemUIBean?) {
        // A null bean skips the update, so the holder keeps whatever it showed before.
        dataBean?.let {
            viewHolder?.update(it)
        }
    }

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    override fun getLayoutResId(): Int {
        return R.layout.activator_auto_scan_failure_item
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is AutoScanErrorItemUIBean
    }

    fun setItemActionClickListener(listener: OnAutoScanFailureItemAction) {
        this.mActionListener = listener
    }
}
