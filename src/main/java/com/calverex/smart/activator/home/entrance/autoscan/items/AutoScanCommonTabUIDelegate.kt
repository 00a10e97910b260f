package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

/**
 * The gateway, Bluetooth and Wi-Fi rows of the automatic scan; a tap on a row hands its item to
 * the tab click listener.
 */
class AutoScanCommonTabUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanTabBean, AutoScanCommonTabViewHolder>(context) {

    private var mTabClickListener: ((bean: IUIItemBean) -> Unit)? = null

    private val mOperator: IOperator<*> = IOperator { holder: AutoScanCommonTabViewHolder ->
        holder.itemView.setOnClickListener {
            val bean = holder.itemView.tag as? AutoScanTabBean ?: return@setOnClickListener
            mTabClickListener?.invoke(bean)
        }
    }

    override fun generateViewHolder(itemView: View?): AutoScanCommonTabViewHolder {
        return AutoScanCommonTabViewHolder(itemView!!)
    }

    override fun updateViewHolder(viewHolder: AutoScanCommonTabViewHolder?, dataBean: AutoScanTabBean?) {
        dataBean ?: return
        viewHolder ?: return
        viewHolder.itemView.tag = dataBean
        viewHolder.update(dataBean)
    }

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    override fun getLayoutResId(): Int {
        return R.layout.activator_auto_scan_common_tab_item
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is AutoScanTabBean
    }

    fun setOnTabClickListener(listener: (bean: IUIItemBean) -> Unit) {
        this.mTabClickListener = listener
    }
}
