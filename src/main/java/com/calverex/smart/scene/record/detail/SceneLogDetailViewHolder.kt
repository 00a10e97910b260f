/*
 * Binds one execution log detail into a list cell. The cell shows the entity name on one
 * ellipsized line, an icon, and the error message as its caption. The caption carries a clickable
 * span that passes the entry's actionId to the listener given at construction, but only when the
 * entry has a non-empty detail. Otherwise the text keeps the same color but is not underlined and
 * ignores taps.
 */
package com.calverex.smart.scene.record.detail

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.extensions.cloudIcon
import com.calverex.smart.scene.business.extensions.localIcon
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.record.R
import com.calverex.smart.scene.record.databinding.SceneLogDetailDialogItemBinding

internal class SceneLogDetailViewHolder(
    private val binding: SceneLogDetailDialogItemBinding,
    internal val logDetailClickListener: (String) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Called for each bound row and rebuilds the caption span every time, so a recycled holder
     * never keeps the previous entry's click target.
     */
    fun binding(executeLogDetail: ExecuteLogDetail) {
        binding.cellLog.apply {
            title = executeLogDetail.actionEntityName
            titleView?.maxLines = 1
            titleView?.ellipsize = TextUtils.TruncateAt.END
            showMainFunctionButton = true
            // The error text is clickable and underlined only when there are details to open
            val hasParams = !executeLogDetail.detail.isNullOrEmpty()
            // A null message becomes an empty caption rather than a null one.
            val errorMsg = executeLogDetail.errorMsg ?: ""
            val errorMsgSpanString = SpannableString(errorMsg).apply {
                val errorMsgClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (hasParams) {
                            // Even with details present, a null actionId makes the tap do nothing.
                            executeLogDetail.actionId?.let { logDetailClickListener(it) }
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(context, R.color.thing_theme_color_m2)
                        // The theme color is applied either way, and only the underline signals
                        // that the text can be tapped.
                        ds.isUnderlineText = hasParams
                    }
                }
                // The string holds only errorMsg, so the start is always 0 and the span covers the
                // whole text, e.g. "Timeout" gives 0..7.
                setSpan(
                    errorMsgClickableSpan,
                    length - errorMsg.length,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            caption = errorMsgSpanString
            // Without LinkMovementMethod the caption TextView would not send taps to the
            // ClickableSpan.
            captionView?.movementMethod = LinkMovementMethod.getInstance()
            // The cloud icon wins when present, and the local icon is the fallback.
            if (executeLogDetail.cloudIcon != null) {
                setMainFunctionButtonImage(executeLogDetail.cloudIcon)
            } else {
                setMainFunctionButtonImage(executeLogDetail.localIcon)
            }
        }
    }
}
