package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

/** The spinning body shown while the Bluetooth search runs. */
class AutoScanLoadingBodyUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanLoadingUIBean, AutoScanLoadingBodyUIDelegate.LoadingBodyViewHolder>(context) {

    class LoadingBodyViewHolder(itemView: View) : AbsTextViewHolder<AutoScanLoadingUIBean>(itemView) {
        override fun update(bean: AutoScanLoadingUIBean) {
            super.update(bean)
            bean.text?.let { itemView.findViewById<TextView>(R.id.tvTitle).text = it }
            val icon = itemView.findViewById<ImageView>(R.id.ivSearchingBigIcon)
            icon.startAnimation(AnimationUtils.loadAnimation(itemView.context, R.anim.rorate_circle_progress).apply {
                interpolator = LinearInterpolator()
            })
        }
    }

    override fun generateViewHolder(itemView: View?): LoadingBodyViewHolder {
        return LoadingBodyViewHolder(itemView!!)
    }

    override fun updateViewHolder(viewHolder: LoadingBodyViewHolder?, dataBean: AutoScanLoadingUIBean?) {
        dataBean ?: return
        viewHolder?.update(dataBean)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activator_auto_scan_ble_search_item
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is AutoScanLoadingUIBean
    }
}
