/*
 * Binds one scene execution log entry into a list row, showing message and time text, a result
 * label, connector lines and a status icon. The entry's result status decides the label colour,
 * the icon, and whether tapping the label passes the scene id to the listener. Tapping the row
 * itself passes the scene id whatever the status.
 */
package com.calverex.smart.scene.record.list

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.record.R
import com.calverex.smart.scene.record.databinding.SceneLogsItemReportBinding
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.IconView

internal class SceneLogsReportViewHolder(private val binding: SceneLogsItemReportBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * topLineIsShow and bottomLineIsShow toggle the connector lines above and below the row; with
     * a null listener, taps do nothing.
     */
    fun binding(executeLogItem: LogStatus, topLineIsShow: Boolean, bottomLineIsShow: Boolean, mOnClickListener: SceneLogItemClickListener?) {
        binding.tvContent.text = executeLogItem.executeMessage
        binding.tvTime.text = executeLogItem.date

        val textColor: Int
        var isClick = false

        // Any result other than success or running counts as failure-like, so the label takes
        // colour m2 and becomes clickable.
        if (executeLogItem.executeResult != ExecuteStatus.EXECUTE_SUCCESS_TYPE.value && executeLogItem.executeResult != ExecuteStatus.EXECUTE_RUNNING_TYPE.value) {
            textColor = ContextCompat.getColor(binding.root.context, R.color.thing_theme_color_m2)
            isClick = true
        } else {
            textColor = ContextCompat.getColor(binding.root.context, R.color.thing_theme_color_b3_n3)
        }

        // A null or empty message becomes an empty string, which gives a zero-length span.
        val execResultMsg = executeLogItem.execResultMsg.takeUnless { it == null || it.isEmpty() } ?: ""
        val spannableString = SpannableString(execResultMsg)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (isClick) {
                    mOnClickListener?.onItemClick(executeLogItem.sceneId)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = textColor
                ds.isUnderlineText = false
            }
        }

        // The start is the length minus the message length, which is 0 because the spannable wraps
        // only the message, so the span covers the whole text.
        spannableString.setSpan(clickableSpan, spannableString.length - execResultMsg.length, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvExecResult.text = spannableString
        // Without LinkMovementMethod, ClickableSpan.onClick would not fire on touch.
        binding.tvExecResult.movementMethod = LinkMovementMethod.getInstance()

        binding.viewLineTop.visibility = if (topLineIsShow) View.VISIBLE else View.GONE
        binding.viewLineBottom.visibility = if (bottomLineIsShow) View.VISIBLE else View.GONE

        // Failure-like results get the warning icon; success and running get the tick.
        if (isClick) {
            binding.ivTag.setData(IconView.IconType.WARN, ThingTheme.m2)
        } else {
            binding.ivTag.setData(IconView.IconType.TICK, ThingTheme.m3)
        }

        // This ignores isClick, so success and running rows still report their scene id when
        // tapped.
        binding.root.setOnClickListener {
            mOnClickListener?.onItemClick(executeLogItem.sceneId)
        }
    }
}
