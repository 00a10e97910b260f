/*
 * Fills the Bluetooth search failure row from AutoScanBleFailureUIBean and wires its actions to
 * OnAutoScanFailureItemAction. update sets the title, the optional retry label, subtitle and icon
 * glyph, and binds the retry button. applyHelpText may then replace the subtitle with the full
 * help sentence, in which only the help phrase is clickable. The stored action is read at click
 * time, so setRetryClickAction or direct assignment to mFailureClickAction works before or after
 * update.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class BleSearchFailureViewHolder(itemView: View)
    : AbsTextViewHolder<AutoScanBleFailureUIBean>(itemView) {
    var mFailureClickAction : OnAutoScanFailureItemAction? = null
    /**
     * One span per holder, created on first use and reused on every rebind.
     */
    private val helpClickableSpan by lazy {
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                mFailureClickAction?.onHelpTextClicked()
            }
        }
    }

    override fun update(bean: AutoScanBleFailureUIBean) {
        super.update(bean)

        itemView.findViewById<TextView>(R.id.tvTitle).text = bean.text
        bean.actionText?.let { itemView.findViewById<TextView>(R.id.btnRetry).text = it }
        bean.helpText?.let { itemView.findViewById<TextView>(R.id.tvSubtitle).text = it }
        bean.warningIcUnicode?.let {
            itemView.findViewById<TextView>(R.id.ivBleSearchErrorIcon).typeface =
                Typeface.createFromAsset(itemView.context.assets, bean.iconFont)
            itemView.findViewById<TextView>(R.id.ivBleSearchErrorIcon).text = it
        }
        itemView.findViewById<TextView>(R.id.btnRetry).setOnClickListener {
            mFailureClickAction?.onActionButtonClicked()
        }
        applyHelpText(bean)
    }

    private fun applyHelpText(data: AutoScanBleFailureUIBean) {
        // Both texts are required; otherwise the subtitle keeps the plain helpText set by update.
        if (TextUtils.isEmpty(data.helperFullText) || TextUtils.isEmpty(data.helpText)) {
            return
        }
        // Ensures indexOf below cannot return -1, which would give an invalid span range.
        if (data.helperFullText?.contains(data.helpText!!) != true) {
            return
        }
        // The offset is measured in helperFullText, and the span is placed on that same text,
        // e.g. an 8-char helpText at index 17 gives a span from 17 to 25.
        val index = data.helperFullText!!.indexOf(data.helpText!!)
        val stringBuilder = SpannableString(
            data.helperFullText!!
        )
        stringBuilder.setSpan(
            helpClickableSpan, index, index + data.helpText!!.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        // LinkMovementMethod lets the span receive taps, and the transparent highlight hides the
        // press colour.
        itemView.findViewById<TextView>(R.id.tvSubtitle).movementMethod = LinkMovementMethod.getInstance()
        itemView.findViewById<TextView>(R.id.tvSubtitle).highlightColor = Color.TRANSPARENT
        itemView.findViewById<TextView>(R.id.tvSubtitle).text = stringBuilder
    }

    fun setRetryClickAction(listener: OnAutoScanFailureItemAction) {
        this.mFailureClickAction = listener
    }
}
