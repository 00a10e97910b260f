/*
 * Renders the searching-title row by recognising SearchingTitleBean items, inflating
 * activator_auto_scan_searching_title and forwarding each bean to a SearchingTitleViewHolder.
 * Every holder the operator is applied to receives the same click listener. That listener reads
 * the callback from setHighlightTextClickListener only when clicked, so the callback can be set or
 * replaced later and does nothing while unset.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

/**
 * 自动扫描正在扫描中的标题 UI 渲染
 */
class AutoScanSearchingTitleUIDelegate  (context: Context) : BaseUIDelegate<SearchingTitleBean, SearchingTitleViewHolder>(context) {

    private var mHighlightTextClickCallback: (()->Unit)? = null

    private val mDefaultRichTextClickListener = View.OnClickListener {
        mHighlightTextClickCallback?.invoke()
    }

    private val mOperator: IOperator<*> = IOperator { t: SearchingTitleViewHolder ->
        t.setHighlightTextClickListener(mDefaultRichTextClickListener)
    }

    override fun generateViewHolder(view: View?): SearchingTitleViewHolder {
        // Throws if the framework passes a null view.
        return SearchingTitleViewHolder(view!!)
    }

    override fun updateViewHolder(viewHolder: SearchingTitleViewHolder?, dataBean: SearchingTitleBean?) {
        dataBean?.let {
            viewHolder?.update(it)
        }
    }

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    override fun getLayoutResId(): Int {
        return R.layout.activator_auto_scan_searching_title
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return  bean is SearchingTitleBean
    }

    fun setHighlightTextClickListener(clickListener: () -> Unit) {
        this.mHighlightTextClickCallback = clickListener
    }
}
