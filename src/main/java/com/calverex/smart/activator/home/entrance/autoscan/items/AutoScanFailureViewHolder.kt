/*
 * Fills a failure row from AutoScanErrorItemUIBean. The title is always set, but the retry label,
 * help text and icon glyph are set only when present; otherwise those views keep their previous
 * contents. Help-text and retry clicks go to whichever OnAutoScanFailureItemAction is stored at
 * click time, so setFailureClickAction may run before or after update.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class AutoScanFailureViewHolder(itemView: View) : AbsTextViewHolder<AutoScanErrorItemUIBean>(itemView) {
    private var mFailureItemAction: OnAutoScanFailureItemAction? = null

    override fun update(bean: AutoScanErrorItemUIBean) {
        super.update(bean)

        itemView.findViewById<TextView>(R.id.tvTitle).text = bean.text
        bean.actionText?.let { itemView.findViewById<TextView>(R.id.btnRetry).text = it }
        bean.helpText?.let { itemView.findViewById<TextView>(R.id.tvHelpContent).text = it }
        bean.warningIcUnicode?.let {
            // A new Typeface is created from the iconFont asset on every update that carries a
            // glyph.
            itemView.findViewById<TextView>(R.id.ivSearchTimeoutIcon).typeface = Typeface.createFromAsset(itemView.context.assets, bean.iconFont)
            itemView.findViewById<TextView>(R.id.ivSearchTimeoutIcon).text = it
        }

        // Listeners are reattached on each update, and clicks do nothing while no action is set.
        itemView.findViewById<TextView>(R.id.tvHelpContent).setOnClickListener {
            mFailureItemAction?.onHelpTextClicked()
        }

        itemView.findViewById<TextView>(R.id.btnRetry).setOnClickListener {
            mFailureItemAction?.onActionButtonClicked()
        }
    }

    fun setFailureClickAction(listener: OnAutoScanFailureItemAction) {
        this.mFailureItemAction = listener
    }
}
